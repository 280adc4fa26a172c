/*
 * Keeps program settings in static fields and reads them, together with the monitor list, from a
 * line-based file in the user's home, under config on Windows and .config elsewhere. configure
 * makes sure the folder and file exist, copying a template bundled with the classes when the file
 * is missing, and then opens the file in the desktop's editor. config parses the file into Monitor
 * objects. As it goes, it sets the font size, auto refresh interval, indicator flag and debug
 * marker that ButtonList later reads. main repeats that parse while echoing each line.
 */
package it.jes.monitor;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Configuration
{
	/**
	 * Any name starting with "Win" selects the Windows folder and template.
	 */
	private static final String OSYS = System.getProperty("os.name");
	/**
	 * Set through its getter, which still sees null during class initialization and so supplies
	 * the default name; CONFIGURATION_FILE is set the same way.
	 */
	private static String RESOURCE_FILE = getRFile();

	private static String CONFIGURATION_FILE = getCFile();
	private static File _path = null;
	private static File _file = null;
	private static String pfad = null;
	private static String datei = null;
	private static int fontsize = 18;
	/**
	 * Interval in milliseconds; 0 means no automatic refresh.
	 */
	private static int autorefresh = 0;
	private static String parameter = "";
	/**
	 * Becomes "itjesdebug" when the file has a "#itjesdebug" line.
	 */
	private static String itjesdebug = "";
	private static boolean arindicator = false;

	public static void configure() throws IOException, ClassNotFoundException
	{
		if (OSYS.startsWith("Win"))
		{
			pfad = System.getProperty("user.home") + File.separator + "config";
			datei = pfad + File.separator + CONFIGURATION_FILE;
		}
		else
		{
			pfad = System.getProperty("user.home") + File.separator + ".config";
			datei = pfad + File.separator + CONFIGURATION_FILE;
		}

		try
		{
			// With a security manager installed, read and write access to the file is checked
			// first; a refusal is caught below and only printed.
			final SecurityManager smanager = System.getSecurityManager();

			if (smanager != null)
			{
				smanager.checkRead(datei);
				smanager.checkWrite(datei);
			}

			_file = new File(datei);

			// An existing file is never overwritten; only a missing one is created from the
			// template.
			if (!_file.exists())
			{
				// +++ Dir-Create
				_path = new File(pfad);
				if (!_path.exists())
				{
					// mkdir creates only the last folder level. If it fails, or the path is not a
					// folder, a dialog is shown and the method returns without opening anything.
					boolean ordner = _path.mkdir();

					if (!ordner)
					{
						JOptionPane.showMessageDialog(null, "Directory  " + pfad + "  is needed! \n");
						return;
					}
				}
				else
				{
					if (!_path.isDirectory())
					{
						JOptionPane.showMessageDialog(null, "Directory  " + pfad + "  is needed! \n");
						return;
					}
				}
				// --- Dir-Create

				// +++ File-Copy
				String cfg = "misc/it.jes.monitor.cfg";
				if (OSYS.startsWith("Win"))
				{
					cfg = "misc/win/it.jes.monitor.cfg";
				}
				// A relative resource name, so it resolves under the it/jes/monitor package on the
				// class path.
				InputStream fistream = Configuration.class.getResourceAsStream(cfg);
				FileOutputStream fostream = new FileOutputStream(_file);

				byte[] buffer = fistream.readAllBytes();
				fistream.close();

				fostream.write(buffer);
				fostream.flush();
				fostream.close();
				// --- File-Copy
			}

			// Show the config-file with the outside editor
			if (OSYS.startsWith("Win"))
			{
				Desktop.getDesktop().open(new File(datei));
			}
			else
			{
				// The path is handed on as one argument, so a space in it does not split it.
				Runtime.getRuntime().exec(new String[] {"xdg-open", datei});
			}

		}
		catch (SecurityException sex)
		{
			sex.printStackTrace();
		}
	}

	public static Collection<Monitor> config(Collection<Monitor> collect) throws IOException
	{
		String name = "???";
		String command = " ";
		String notifier = " ";
		boolean status = false;
		Collection<Monitor> collection = new LinkedList<Monitor>();

		if (OSYS.startsWith("Win"))
		{
			datei = System.getProperty("user.home") + File.separator + "config" + File.separator + CONFIGURATION_FILE;
		}
		else
		{
			datei = System.getProperty("user.home") + File.separator + ".config" + File.separator + CONFIGURATION_FILE;
		}
		FileReader file = new FileReader(datei);
		BufferedReader buff = new BufferedReader(file);
		boolean eof = false;

		while (!eof)
		{
			String line = buff.readLine();

			if (line == null)
			{
				eof = true;
			}
			else
			{
				// Lines starting with # are skipped, except exactly "#itjesdebug", which turns on
				// debug output.
				if (line.startsWith("#"))
				{
					if (line.substring(1).equals("itjesdebug"))
					{
						setITJESdebug("itjesdebug");
					}
				}
				else
				{
					// The header must be followed by exactly three lines in the fixed order
					// FontSize=, AutoRefresh=, RefreshIndicator=; a line with another prefix is
					// consumed there and otherwise ignored.
					if (line.startsWith("[GENERAL]"))
					{
						line = buff.readLine();
						if (line.startsWith("FontSize="))
						{
							try
							{
								Configuration.fontsize = Integer.parseInt(line.substring(9));
							}
							catch (NumberFormatException ex)
							{
								ex.printStackTrace();
							}
						}

						line = buff.readLine();
						if (line.startsWith("AutoRefresh="))
						{
							// Without an s the value is in minutes, with an s in seconds:
							// AutoRefresh=5 gives 300000 ms and AutoRefresh=s30 gives 30000 ms. A
							// value that fails to parse leaves the earlier interval and prints the
							// trace.
							String ar = line.substring(12);

							// Any value containing "(nn!)" becomes 11 minutes, that is 660000 ms,
							// and also switches the indicator on.
							if (ar.equals("333     (nn!)") || ar.contains("(nn!)"))
							{
								ar = "11";
								arindicator = true;
							}

							if (ar.startsWith("s"))
							{
								ar = line.substring(13);
								try
								{
									Configuration.autorefresh = Integer.parseInt(ar) * 1000;
								}
								catch (NumberFormatException ex)
								{
									ex.printStackTrace();
								}
							}
							else
							{
								try
								{
									Configuration.autorefresh = Integer.parseInt(ar) * 60000;
								}
								catch (NumberFormatException ex)
								{
									ex.printStackTrace();
								}
							}
						}

						line = buff.readLine();
						if (line.startsWith("RefreshIndicator="))
						{
							String ari = line.substring(17);

							// Only the exact text true sets the indicator; other values leave it
							// as it was, so an earlier (nn!) value keeps it on.
							if (ari.equals("true"))
								arindicator = true;
						}
					}

					if (line.startsWith("[OBJECT]"))
					{
						// An object block is the next five lines, in any order. An Active=false
						// line ends the block at once, and the lines after it are then read as
						// ordinary lines.
						for (int i = 1; i <= 5; i++)
						{
							line = buff.readLine();

							if (line.startsWith("Active=false"))
							{
								i = 11;
							}
							else
							{
								if (line.startsWith("Status=true"))
								{
									status = true;
								}
								if (line.startsWith("Status=false"))
								{
									status = false;
								}
								if (line.startsWith("Name="))
								{
									name = line.substring(5);
								}
								if (line.startsWith("Command="))
								{
									command = line.substring(8);
								}
								if (line.startsWith("Notifier="))
								{
									notifier = line.substring(9);
								}
							}
						}
					}

					// A monitor is built once a Name= line has been read, so a block whose
					// Active=false comes before its Name= yields none; the defaults are then
					// restored for the next block.
					if (name != "???")
					{
						collection.add(new Monitor(status, name, command, notifier));
						name = "???";
						command = " ";
						notifier = " ";
						status = false;
					}
				}
			}
		}
		buff.close();

		return collection;
	}

	public static final int getFontsize()
	{
		return fontsize;
	}

	public static final void setFontsize(int fontsize)
	{
		Configuration.fontsize = fontsize;
	}

	public static final int getAutorefresh()
	{
		return autorefresh;
	}

	public static final void setAutorefresh(int autorefresh)
	{
		Configuration.autorefresh = autorefresh;
	}

	public static final boolean isARindicator()
	{
		return arindicator;
	}

	public static final void setARindicator(boolean arindicator)
	{
		Configuration.arindicator = arindicator;
	}

	public static final String getITJESdebug()
	{
		return itjesdebug;
	}

	public static final void setITJESdebug(String itjesdebug)
	{
		Configuration.itjesdebug = itjesdebug;
	}

	/**
	 * Falls back to the default file name whenever none is set, including after setCFile with
	 * null.
	 */
	public static final String getCFile()
	{
		if (CONFIGURATION_FILE == null)
		{
			CONFIGURATION_FILE = "it.jes.monitor.cfg";
		}

		return CONFIGURATION_FILE;
	}

	public static final void setCFile(String cfile)
	{
		CONFIGURATION_FILE = cfile;
	}

	public static final String getRFile()
	{
		if (RESOURCE_FILE == null)
		{
			RESOURCE_FILE = "it.jes.monitor.ser";
		}

		return RESOURCE_FILE;
	}

	public static final void setRFile(String rfile)
	{
		RESOURCE_FILE = rfile;
	}

	public static final String getParameter()
	{
		return parameter;
	}

	public static final void setParameter(String parameter)
	{
		Configuration.parameter = parameter;
	}

	/*
	 * Testing Configuration-File with info
	 */
	public static void main(String[] args)
	{
		// Repeats the parse in config with each IOException caught and printed, echoing the lines
		// it reads; the monitors it builds stay in a local list and are dropped when it returns.
		String name = "???";
		String command = " ";
		String notifier = " ";
		boolean status = false;
		Collection<Monitor> collection = new LinkedList<Monitor>();

		if (OSYS.startsWith("Win"))
		{
			datei = System.getProperty("user.home") + File.separator + "config" + File.separator + CONFIGURATION_FILE;
		}
		else
		{
			datei = System.getProperty("user.home") + File.separator + ".config" + File.separator + CONFIGURATION_FILE;
		}

		FileReader file = null;

		try
		{
			file = new FileReader(datei);
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
			return;
		}

		BufferedReader buff = new BufferedReader(file);
		boolean eof = false;

		while (!eof)
		{
			String line = null;

			try
			{
				line = buff.readLine();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}

			if (line == null)
			{
				eof = true;
			}
			else
			{
				if (line.startsWith("#"))
				{
					if (line.substring(1).equals("itjesdebug"))
					{
						setITJESdebug("itjesdebug");
					}
				}
				else
				{
					if (line.startsWith("[GENERAL]"))
					{
						try
						{
							line = buff.readLine();
						}
						catch (IOException ex)
						{
							ex.printStackTrace();
						}
						if (line.startsWith("FontSize="))
						{
							try
							{
								Configuration.fontsize = Integer.parseInt(line.substring(9));
							}
							catch (NumberFormatException ex)
							{
								ex.printStackTrace();
							}

							System.out.println(line);
						}
						try
						{
							line = buff.readLine();
						}
						catch (IOException ex)
						{
							ex.printStackTrace();
						}
						if (line.startsWith("AutoRefresh="))
						{
							String ar = line.substring(12);

							if (ar.equals("333     (nn!)") || ar.contains("(nn!)"))
							{
								ar = "11";
								arindicator = true;
							}

							if (ar.startsWith("s"))
							{
								ar = line.substring(13);
								try
								{
									Configuration.autorefresh = Integer.parseInt(ar) * 1000;
								}
								catch (NumberFormatException ex)
								{
									ex.printStackTrace();
								}
							}
							else
							{
								try
								{
									Configuration.autorefresh = Integer.parseInt(ar) * 60000;
								}
								catch (NumberFormatException ex)
								{
									ex.printStackTrace();
								}
							}
							System.out.println(line);
						}
						try
						{
							line = buff.readLine();
						}
						catch (IOException ex)
						{
							ex.printStackTrace();
						}
						if (line.startsWith("RefreshIndicator="))
						{
							String ari = line.substring(17);

							if (ari.equals("true"))
								arindicator = true;
						}
						System.out.println(line);
						System.out.println("------------------");
					}
					if (line.startsWith("[OBJECT]"))
					{
						for (int i = 1; i <= 5; i++)
						{
							try
							{
								line = buff.readLine();
							}
							catch (IOException ex)
							{
								ex.printStackTrace();
							}

							if (line.startsWith("Active=false"))
							{
								i = 11;
							}
							else
							{
								if (line.startsWith("Status=true"))
								{
									status = true;
								}
								if (line.startsWith("Status=false"))
								{
									status = false;
								}
								if (line.startsWith("Name="))
								{
									name = line.substring(5);
								}
								if (line.startsWith("Command="))
								{
									command = line.substring(8);
								}
								if (line.startsWith("Notifier="))
								{
									notifier = line.substring(9);
								}
								System.out.println(line);
							}
						}
					}
					if (name != "???")
					{
						collection.add(new Monitor(status, name, command, notifier));
						name = "???";
						command = " ";
						notifier = " ";
						status = false;
						System.out.println("------------------");
					}

				}
			}
		}

		try
		{
			buff.close();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
