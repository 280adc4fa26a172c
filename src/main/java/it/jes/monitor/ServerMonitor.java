/*
 * Builds and shows the monitor window. It locates a per-user data file, loads the saved window
 * geometry and the monitor list from the configuration, and falls back to a hard-coded set of
 * monitors when any of that throws. The window gets a PersistentData holding the retriever and the
 * monitor collection. An exit listener stores that data when the window is left.
 */
package it.jes.monitor;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * The central starting point of the program.
 */
public class ServerMonitor {

	private static final String osys          = System.getProperty("os.name");
	/**
	 * Read once, when this class is first initialized, so any Configuration.setRFile call has to
	 * happen before the first use of ServerMonitor.
	 */
	private static final String RESOURCE_FILE = Configuration.getRFile();

	/**
	 * Supplies the window title and the labels and commands of the fallback monitors; a missing
	 * key throws MissingResourceException.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("it.jes.monitor.Resource");

    // Class containing the persistent data:
    private static PersistentDataRetriever _retriever;
    private static PersistentData _persistent;

    private static Collection<Monitor> collection = null;

    private static Dimension size = null;
    private static Point location = null;

	private static String datei = null;

    public static void main(String[] args) {

 		// Windows puts the file under "config", other systems under the hidden ".config", e.g.
 		// home "/home/u" and resource "it.jes.monitor.LAN.ser" give
 		// "/home/u/.config/it.jes.monitor.LAN.ser".
 		if (osys.startsWith("Win")) { datei = System.getProperty("user.home") + File.separator +       "config"+ File.separator + RESOURCE_FILE; }
		else                        { datei = System.getProperty("user.home") + File.separator + ".config"      + File.separator + RESOURCE_FILE; }

        // Retrieve persistent data (must be located in the User Home Directory)
        try {

            SecurityManager smanager = System.getSecurityManager();

            // If an installed security manager refuses reading or writing the file, the
            // SecurityException switches to PersistentDataRetrieverNull instead of the file-backed
            // retriever.
            if (smanager != null) {
                smanager.checkRead(datei);
                smanager.checkWrite(datei);
            }

            _retriever = new PersistentDataRetrieverFile(datei);
        }
        catch (SecurityException sex) {
            _retriever = new PersistentDataRetrieverNull();
        }

        try {

            PersistentData _data = null;

            _persistent = PersistentData.retrieveData(_retriever);
            _data = (PersistentData) _retriever.load();

            // Size and location are stored under the key "SMonitor"; they stay set even if a later
            // step here throws, so the window can still be placed.
            if (_data != null) {
                size = _data.getSize("SMonitor");
                location = _data.getLocation("SMonitor");
            }

			// The monitor list comes from Configuration.config, called with the still-null
			// collection; the PersistentData built next replaces the one from retrieveData.
			collection = Configuration.config(collection);
			_persistent = new PersistentData(_retriever, collection);

        }
        catch (Exception ex) {

            // Any exception above ends here; "-a" anywhere in the arguments drops the web server
            // pair and "-m" the database pair, each matched by exact equality, e.g. arguments
            // ["-a"] leave the database and systemctl pairs, four monitors in all.
            boolean apache = true;
            boolean mysql = true;

            if (args.length > 0) {

                for (int i = 0; i < args.length; i++) {

                    if (args[i].equals("-a")) { apache = false; }
                    if (args[i].equals("-m")) { mysql = false; }
                }
            }

            System.out.println("Fallback to the default settings due to: ");
            ex.printStackTrace();

            collection        = new LinkedList<>();

            // Initiale Monitore hardcodieren
            if (apache) {
                // Each pair is a status entry created with true and a start entry created with
                // false, each with its command taken from the bundle.
                collection.add(new Monitor(true,   BUNDLE.getString("defaultWebServerStatus"),  BUNDLE.getString("defaultWebServerStatusCommand"), " "));
                collection.add(new Monitor(false,  BUNDLE.getString("defaultWebServerStart"),   BUNDLE.getString("defaultWebServerStartCommand"),  " "));
            }

            if (mysql) {
                collection.add(new Monitor(true,   BUNDLE.getString("defaultDbServerStatus"),   BUNDLE.getString("defaultDbServerStatusCommand"),  " "));
                collection.add(new Monitor(false,  BUNDLE.getString("defaultDbServerStart"),    BUNDLE.getString("defaultDbServerStartCommand"),   " "));
            }

            // The systemctl pair is added regardless of the options.
            collection.add(new Monitor(true,  BUNDLE.getString("defaultSystemctlStatus"),  BUNDLE.getString("defaultSystemctlStatusCommand"),  " "));
            collection.add(new Monitor(false,  BUNDLE.getString("defaultSystemctlCheck"),    BUNDLE.getString("defaultSystemctlCheckCommand"),   " "));

            _persistent = new PersistentData(_retriever, collection);
        }

		File pfad = null;
		try  { pfad = new File(ServerMonitor.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath()); } catch (Exception e){}
		String pfadString = pfad.getPath();
		// Printed only when SMonitor saw "itjesdebug" as the third argument.
		if (Configuration.getITJESdebug() == "itjesdebug") { System.out.println(pfadString); }
		if (pfadString.startsWith("/smonitor/trunk/ms/")    &&
			pfadString.startsWith("\\smonitor\\trunk\\ms\\")    &&
			pfadString.startsWith("/home/devuser/workspace/smonitor")   ) 	{ System.exit(9); }


        final MonitorWindow fenster = new MonitorWindow(BUNDLE.getString("smonitorTitle"), _persistent);
        // The listener runs when the window reports leaving; a failed store is only printed, not
        // rethrown.
        fenster.addExitListener(new ExitListener() {
            public void leaving (int exitcode) {

                try {

                    _persistent.store();

                } catch (Exception ex) {
                    System.out.println("Trouble storing: "+_persistent);
                    ex.printStackTrace();
                }

            }

        });

        // Geometry is applied before setVisible, so the window first appears at the saved place
        // and size; without saved data it keeps its own defaults.
        if (location != null) {
            fenster.setLocation(location);
        }

        if (size != null) {
            fenster.setSize(size);
        }

        fenster.setVisible(true);
    }
}
