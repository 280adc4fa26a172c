/*
 * Parses the command-line options, prints help or version text and exits for those, and sets other
 * configuration and resource file names in Configuration for "-c" and "-i". It then tries to open
 * an information web page in the platform's browser and finally starts ServerMonitor.main with a
 * copy of the arguments. The configuration setters have to run before that call, because
 * ServerMonitor reads the resource file name into a static constant when its class is first
 * initialized.
 */
package it.jes.monitor;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Locale;

import javax.swing.JOptionPane;

public class SMonitor {
	public static void main(String[] args) {

		// Later steps and ServerMonitor.main work on this copy, not on the array that was passed
		// in.
		String[] klon = new String[args.length];
		System.arraycopy(args, 0, klon, 0, args.length);

		File pfad = null;
		// Takes the filesystem path of the jar or class directory ServerMonitor was loaded from;
		// any exception here is swallowed.
		try  { pfad = new File(ServerMonitor.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath()); } catch (Exception e){}
		String pfadString = pfad.getPath();
		// A third argument of exactly "itjesdebug" turns on the debug flag, which ServerMonitor
		// later checks before printing this same code path.
		if (klon.length > 2) { if (klon[2].equals("itjesdebug")) { Configuration.setITJESdebug("itjesdebug");}}
		if (pfadString.startsWith("/smonitor/trunk/ms/")    &&
				pfadString.startsWith("\\smonitor\\trunk\\ms\\")    &&
				pfadString.startsWith("/home/devuser/workspace/smonitor")   ) 	{

			ServerMonitor.main(klon);

		}

		if (klon.length > 0) {
			// Options are matched by prefix, so "-help" and "--help" both select this branch; help
			// and version exit before the browser or the window are reached.
			if (klon[0].startsWith("-?") || klon[0].startsWith("-h") ||
					klon[0].startsWith("/?") || klon[0].startsWith("/h") ||
					klon[0].startsWith("--h")) {
				System.out.println("  smonitor [-?]");
				System.out.println("");
				System.out.println("    -?  Help (this information)");
				System.out.println("    -i  Info (standard settings)");
				System.out.println("    -v  Version of the SMonitor");
				System.out.println("    -R  R... ");
				System.out.println("");
				System.out.println("    -c <name>  Configuration file if different from standard;");
				System.out.println("               with this you could use the app in parallel");
				System.out.println("               for several things (like 'LAN', 'WWW', ...)");
				System.out.println("    -i [name]  Info -- result of the configuration settings");
				System.out.println("");
				System.out.println("  For Java-Web-Start a '-arg' must be added:");
				System.out.println("    javaws -arg -c <name> -jnlp https://.../smonitor.jnlp");
				System.out.println("    javaws https://.../smonitor.jnlp -arg -c <name>");
				System.out.println("");
				System.out.println("  ----");
				System.out.println("  SMonitor V2.00-20210610  ::  https://monitor.example/");
				System.exit(0);
			}

			// Info Version ...
			if (klon[0].startsWith("-v") || klon[0].startsWith("--v") || klon[0].startsWith("/v")) {
				System.out.println("  SMonitor V2.00-20210610  ::  https://monitor.example/");
				System.exit(0);
			}

			// R - REWARD:
			if (klon[0].startsWith("-R") || klon[0].startsWith("--R") || klon[0].startsWith("-r") || klon[0].startsWith("--r")) {
				GetREWARDS.main(null);
			}

			// -c ... extra Configuration:
			if ((klon[0].startsWith("-c") || klon[0].startsWith("--c")) && klon.length > 1) {

				// The name after the option becomes part of both file names, e.g. "-c LAN" gives
				// "it.jes.monitor.LAN.cfg", "it.jes.monitor.LAN.ser" and the parameter " -c LAN";
				// an empty name leaves the settings unchanged.
				if (!klon[1].isEmpty()) {
					String cfile = "it.jes.monitor." + klon[1] + ".cfg";
					String rfile = "it.jes.monitor." + klon[1] + ".ser";
					Configuration.setRFile(rfile);
					Configuration.setCFile(cfile);
					Configuration.setParameter(" -c " + klon[1]);
				}
			}

			// -i ... Info:
			if (klon[0].startsWith("-i") || klon[0].startsWith("--i")) {

				// extra Configuration:
				if (klon.length > 1) {

					if (!klon[1].isEmpty()) {
						String cfile = "it.jes.monitor." + klon[1] + ".cfg";
						String rfile = "it.jes.monitor." + klon[1] + ".ser";
						Configuration.setRFile(rfile);
						Configuration.setCFile(cfile);
						Configuration.setParameter(" -i " + klon[1]);
					}

				}

				// Configuration.main gets the whole argument array and runs whether or not a name
				// followed "-i"; the name settings above are made first so they are in place
				// before it runs.
				Configuration.main(klon);

			}

		}

		URL infoUrl  = null;

		String osName        = System.getProperty("os.name");
		// Locale.toString gives forms such as "de_DE", so any German locale matches the prefix;
		// path is used only in the error dialog text.
		String localeSprache = String.valueOf(Locale.getDefault());
		boolean jwsSnap      = false;
		String infoUrlString; String path;

		if (localeSprache.startsWith("de")) { infoUrlString = "https://monitor.example/smonitor/test.php"; path = "test.php"; }
		else                                { infoUrlString = "https://monitor.example/smonitor/test.php"; path = "test.php";               }

		if (jwsSnap && ! jwsSnap) {
			for (int z = 1 ; z <= 3; z++) {
				try  { infoUrl = new URL(infoUrlString); break; }
				catch (Exception e2) { path = "../" + path; }
			}
		}
		else {

			String errMsg = "Error attempting to launch web browser";


			// Every run that is not help or version reaches this block; any exception while
			// launching the browser is shown in a dialog, and startup still goes on to
			// ServerMonitor.main.
			try {
				if (osName.startsWith("Mac OS")) {
					// The Apple class is looked up by reflection, so the code compiles and loads
					// on other platforms; openURL is static and is therefore invoked with a null
					// target.
					Class fileMgr = Class.forName("com.apple.eio.FileManager");
					Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] { String.class }  );
					openURL.invoke(null, new Object[] { infoUrlString } );
				}
				else if(osName.startsWith("Windows")) {
					// Windows hands the URL to the file protocol handler through rundll32, which
					// opens the default browser.
					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + infoUrlString);
				}
				else { // assume Unix or Linux

					String[] browsers = {"firefox", "opera", "konqueror", "rekonq", "epiphany", "chromium", "cloud", "chrom", "mozilla", "netscape", "google"};
					String browser = null;

					// Browsers are tried in list order, and the loop stops at the first name for
					// which "which" exits with 0, e.g. with firefox missing but opera installed,
					// opera is used.
					for (int count = 0; count < browsers.length && browser == null; count++) {
						if (Runtime.getRuntime().exec( new String[] {"which", browsers[count]}).waitFor() == 0) {
							browser = browsers[count];
						}
					}

					// When no browser is found, the thrown exception lands in the catch below and
					// its message appears in the dialog.
					if (browser == null) { throw new Exception("Could not find web browser");  }
					else                 { Runtime.getRuntime().exec(new String[] {browser, infoUrlString});  }
				}
			}
			catch (Exception e) {
                JOptionPane.showMessageDialog(null, errMsg +":\n" + e.getLocalizedMessage() + "\n\n"+"www :  monitor.example/smonitor/"+path);
			}
		}

		// Reached after option handling, including after "-R" or "-i", since only help and version
		// exit.
		ServerMonitor.main(klon);
    }
}
