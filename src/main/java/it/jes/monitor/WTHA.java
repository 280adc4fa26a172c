/*
 * Diagnostic entry point whose behavior is picked by the first argument. "0" prints the OS name,
 * the SNAP variable and how the current directory relates to the home and snap directories. "1" to
 * "4" try to start a program through Runtime.exec and show a dialog with the error and the command
 * when that throws. Without arguments, or with any other first argument, nothing is done.
 */
package it.jes.monitor;

import java.io.File;

import javax.swing.JOptionPane;

public class WTHA {

	/**
	 * Null when the SNAP environment variable is unset, which mode "0" then prints as "null".
	 */
	private static final String snap = System.getenv("SNAP");
	private static final String osys = System.getProperty("os.name");

     public static void main(String[] args) {

		
		if (args.length > 0) { if (args[0].equals("0")) {
			// PWD comes from the environment, not from Java, and is set only when a shell provides
			// it; without a shell, Java's working directory stands in.
			String pwd  = System.getenv("PWD");
			if (pwd == null) { pwd = System.getProperty("user.dir"); }
			String home = System.getProperty("user.home");
			// On Linux this is "/snap/smonitor"; the checks below look for it as a substring
			// anywhere in the working directory.
			String comp = File.separator + "snap" + File.separator + "smonitor";

			System.out.println("OSYS: "+osys);
			System.out.println("SNAP: "+snap);
			System.out.println("comp: "+comp);
			
			System.out.println("PWD:  "+pwd);
			System.out.println("HOME: "+home);
			System.out.println("------------------");
			
			if (!pwd.contains(comp)) {  System.out.println("pwd NOT contains comp (IF !)");  System.out.println(pwd+"|"+comp); }
			else                     {  System.out.println("pwd contains comp (ELSE)");     System.out.println(pwd+"|"+comp); }
			
			System.out.println("------------------");
			
			if (pwd.contains(home))  {  System.out.println("pwd contains home (IF)");        System.out.println(pwd+"|"+home); }
			else                     {  System.out.println("pwd NOT contains home (ELSE)"); System.out.println(pwd+"|"+home); }
			
			System.out.println("------------------");
			
			// True only for a directory inside the snap path but outside home, e.g.
			// "/snap/smonitor/12" with home "/home/u".
			if ( pwd.contains(comp) && !pwd.contains(home) )     // App NUR WENN NICHT IN SMONITOR-SNAP verzeichnis|home
					 { System.out.println("[ELSE -> App] !pwd.contains(comp) || pwd.contains(home)");}
			else     { System.out.println("[IF -> PopUp] !pwd.contains(comp) || pwd.contains(home)");}
			System.out.println("------------------");
		}}

		if (args.length > 0) { if (args[0].equals("1")) { // normal
			// The VORH and NACH lines bracket the call, so output with VORH followed by a FEHL
			// line shows that the launch threw.
			try {
				System.out.println("VORH: Runtime.exec :: snap/bin/smonitor");
				// A relative command, so it is resolved against the process's working directory.
				Runtime.getRuntime().exec("snap/bin/smonitor");
				System.out.println("NACH: Runtime.exec :: snap/bin/smonitor");
			}
			catch (Exception ex) {
				System.out.println("FEHL: Runtime.exec :: snap/bin/smonitor");
				JOptionPane.showMessageDialog(null, "\n" +
					 ex.getLocalizedMessage() 						+ "  \n\n"									+
					 "Runtime.getRuntime().exec('snap/bin/smonitor');"	+ "  \n\n"									);
			}
		}}

		if (args.length > 0) { if (args[0].equals("2")) { // normal
			try {
				System.out.println("VORH: Runtime.exec :: $SNAP/SMonitor");
				Runtime.getRuntime().exec("$SNAP/SMonitor");
				System.out.println("NACH: Runtime.exec :: $SNAP/SMonitor");
			}
			catch (Exception ex) {
				System.out.println("FEHL: Runtime.exec :: $SNAP/SMonitor");
				JOptionPane.showMessageDialog(null, "\n" +
					 ex.getLocalizedMessage() 						+ "  \n\n"									+
					 "Runtime.getRuntime().exec('$SNAP/SMonitor');"	+ "  \n\n"									);
			}
		}}

		if (args.length > 0) { if (args[0].equals("3")) { // get param
			// Without a second argument the snap launcher path is used; otherwise the second
			// argument is the whole command, e.g. "3 /usr/bin/xterm".
			String variabel = ""; if (args.length == 1) { variabel = "/snap/bin/smonitor"; } else if  (args.length > 1)   { variabel = args[1]; }
			try {
				System.out.println("INFO: Runtime.exec :: 'variabel'");
				System.out.println("VORH: Runtime.exec :: "+variabel);
				// Runtime.exec with one string splits it at whitespace into program and arguments,
				// so a quoted second argument "smonitor -c LAN" runs smonitor with two arguments.
				Runtime.getRuntime().exec(variabel);
				System.out.println("NACH: Runtime.exec :: "+variabel);
			}
			catch (Exception ex) {
				System.out.println("FEHL: Runtime.exec :: "+variabel);
				JOptionPane.showMessageDialog(null, "\n" +
					 ex.getLocalizedMessage() 						+ "  \n\n"									+
					 "Runtime.getRuntime().exec('"+variabel+"');"	+ "  \n\n"									);
			}
		}}

		if (args.length > 0) { if (args[0].equals("4")) { // get param - nun mit KONSOLE
			// The command is wrapped to run inside a separate konsole window, e.g. "4 smonitor"
			// gives "konsole --separate --nofork --noclose -e smonitor".
			String variabel = ""; if (args.length == 1) { variabel = "konsole --separate --nofork --noclose -e smonitor -snap";  } else if  (args.length > 1)   { variabel = "konsole --separate --nofork --noclose -e " + args[1]; }
			try {
				System.out.println("INFO: Runtime.exec :: konsole --separate --nofork --noclose -e 'variabel'");
				System.out.println("VORH: Runtime.exec :: "+variabel);
				Runtime.getRuntime().exec(variabel);
				System.out.println("NACH: Runtime.exec :: "+variabel);
			}
			catch (Exception ex) {
				System.out.println("FEHL: Runtime.exec :: "+variabel);
				JOptionPane.showMessageDialog(null, "\n" +
					 ex.getLocalizedMessage() 						+ "  \n\n"									+
					 "Runtime.getRuntime().exec('"+variabel+"');"	+ "  \n\n"									);
			}
		}}

	}
}
