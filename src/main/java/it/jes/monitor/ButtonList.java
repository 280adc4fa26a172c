/*
 * Shows each monitor of a MonitorCollection as a button in a one-column grid. A button runs its
 * monitor's command as an external process and waits for the exit code. For monitors whose state
 * is true, the button turns green on 0 and red otherwise, and starts the notifier command when a
 * known colour flips. Each rebuild in contentsChanged discards every component and recreates the
 * buttons from the model, so the checks of state-true monitors run again. Two endless background
 * threads share MonitorFrame's refresh flag: AutoRefresh raises it once per configured interval,
 * and Refresh polls it every second and rebuilds on the event thread.
 */
package it.jes.monitor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ButtonList extends JPanel implements ListDataListener, FocusListener
{
	private static final long serialVersionUID = 1708591919932367204L;
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("it.jes.monitor.Resource");

	/**
	 * Exists only when the refresh indicator is on and an interval is set; otherwise it stays
	 * null, and Refresh and contentsChanged check for that.
	 */
	private JProgressBar progressBar;
	/**
	 * Seconds elapsed in the current interval: Refresh increments it once per second and
	 * AutoRefresh resets it to 0, so both threads write it.
	 */
	private final AtomicInteger progress = new AtomicInteger(0);
	private Thread refresh;
	private Thread autoRefresh;
	/**
	 * Joined colour text of all monitors at the last repack; contentsChanged compares the fresh
	 * text against it to decide whether to repack.
	 */
	private String vorher = null;
	/**
	 * Set by a button whose known colour flipped; it forces a repack on the next rebuild and is
	 * cleared there.
	 */
	private boolean changed = false;
	/**
	 * Mirrors the panel's keyboard focus; while true, every rebuild repacks, and buttons of
	 * monitors whose state is false skip their rebuild.
	 */
	private boolean hasfocus = false;
	
	private MonitorCollection _model;
	private ButtonListListener _listener;

	private int fontsize = Configuration.getFontsize();
	private final Font font;

	private class MonitorButton extends JButton implements ActionListener
	{
		private static final long serialVersionUID = 8646906260783801821L;

		private Monitor _monitor;

		/**
		 * Only monitors whose state is true start white and are checked at once; the others wait
		 * for a click.
		 */
		public MonitorButton(Monitor monitor)
		{
			super(monitor.getName());
			_monitor = monitor;
			addActionListener(this);
			setFont(font);
			if (_monitor.getState())
			{
				setBackground(Color.WHITE);
				setToolTipText(BUNDLE.getString("tooltipRefresh"));
				actionPerformed(null); // there is no check at the beginning therefore we start one immediately
			}
			else
			{
				setToolTipText(BUNDLE.getString("tooltipExecute"));
			}
		}

		/**
		 * Calls the listener before the command, then blocks in waitFor until the process ends, so
		 * the calling thread is held for as long as the command runs.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			_listener.buttonPressed(ButtonList.this, _monitor);
			int ergebnis = 11;
			Color farbe = null;
			String kommando = _monitor.getCommand();
			String notifier = _monitor.getNotifier();
			// Names what the error dialog reports: the command until it has returned, then the
			// notifier for any failure after that.
			String trigger = kommando;
			try
			{
				ergebnis = exec(kommando).waitFor();

				// Read before setColor overwrites it, so farbe holds the previous result that the
				// comparisons below use to spot a transition.
				farbe = _monitor.getColor();
				trigger = notifier;

				if (_monitor.getState())
				{
					if (ergebnis == 0)
					{
						System.out.println("Running! -- " + ergebnis + "  " + _monitor.getName());
						setBackground(Color.GREEN);
						_monitor.setColor(this.getBackground());

						if (Configuration.getITJESdebug() == "itjesdebug")
						{
							System.out.println("farbe: " + farbe);
							System.out.println("notifier: #" + notifier + "#");
						}

						// A null previous colour means no earlier result, so the first check sets
						// the colour without raising refresh or running the notifier; for example
						// null to GREEN is silent, while GREEN to RED raises the flag, sets
						// changed and starts the notifier.
						if (farbe != null)
						{
							if (farbe != Color.GREEN)
							{
								MonitorFrame.setRefresh(true);
								changed = true;

								if (notifier != null && ! notifier.trim().isEmpty())
								{
									// The notifier process is started but not waited for.
									exec(notifier);
								}
							}
						}
					}
					else
					{
						System.out.println("Is Down! -- " + ergebnis + "  " + _monitor.getName());
						setBackground(Color.RED);
						_monitor.setColor(this.getBackground());

						if (Configuration.getITJESdebug() == "itjesdebug")
						{
							System.out.println("farbe: " + farbe);
							System.out.println("notifier: #" + notifier + "#");
						}

						if (farbe != null)
						{
							if (farbe != Color.RED)
							{
								MonitorFrame.setRefresh(true);
								changed = true;

								if (notifier != null && ! notifier.trim().isEmpty())
								{
									exec(notifier);
								}
							}
						}
					}
				}
				else
				{
					// For monitors whose state is false the whole panel is rebuilt right after the
					// command, unless the panel has focus.
					if (! hasfocus)
					{
						contentsChanged(null);
					}
				}
			}
			catch (Exception ex)
			{
				// Any exception, such as an IOException when a process cannot start, is shown in a
				// dialog with the monitor name and the trigger.
				JOptionPane.showMessageDialog(null, "\n" + ex.getLocalizedMessage() + "  \n\n" + _monitor.getName() + "  \n" + trigger +
					"  \n\n");
			}
		}
	}

	/**
	 * Starts a command split on whitespace, as Runtime.exec splits it; its output is discarded, so
	 * a talkative command cannot block on a full pipe.
	 */
	private static Process exec(final String command) throws IOException
	{
		// Trimming first keeps a leading space from producing an empty first word: " ping -c 1
		// host" becomes ping, -c, 1, host.
		return new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
	}

	public ButtonList(final MonitorCollection model, final ButtonListListener listener)
	{
		// Zero rows with one column lets the grid grow by one row per added component.
		super(new GridLayout(0, 1));

		// A font size of 0 from the configuration falls back to 18.
		if (fontsize == 0)
		{
			fontsize = 18;
		}
		font = new Font("SansSerif", Font.BOLD, fontsize);
		_listener = listener;
		_model = model;

		setFocusable(true);
		addFocusListener(this);

		// Registered before the buttons exist; only contentsChanged reacts, since the interval
		// callbacks do nothing.
		model.addListDataListener(this);

		if (Configuration.isARindicator())
		{
			if (Configuration.getAutorefresh() != 0)
			{
				progressBar = new JProgressBar();
				progressBar.setValue(0);
				progressBar.setStringPainted(true);
				// One bar step per second: an interval of 300000 ms gives a maximum of 300.
				progressBar.setMaximum((Configuration.getAutorefresh()) / 1000);
			}
		}

		for (int i = 0; i < model.getSize(); i++)
		{
			addButton(i, model.getMonitorAt(i));
		}

		int time = Configuration.getAutorefresh();
		// A positive interval starts the interval thread and appends the bar below the buttons.
		if ((autoRefresh == null) && (time > 0))
		{
			autoRefresh = new AutoRefresh();
			autoRefresh.start();

			if (progressBar != null)
			{
				add(progressBar);
			}
		}

		// The polling thread always starts, so rebuilds requested through MonitorFrame's flag
		// happen even with auto refresh off.
		if (refresh == null)
		{
			refresh = new Refresh();
			refresh.start();
		}

		// In debug mode three text rows show the SNAP and PWD environment variables and the user
		// home.
		if (Configuration.getITJESdebug() == "itjesdebug")
		{

			Font tfont = new Font("SansSerif", Font.BOLD, Configuration.getFontsize());
			String snap = System.getenv("SNAP");
			String pwd = System.getenv("PWD");
			String home = System.getProperty("user.home");
			TextField t1 = new TextField();
			t1.setText("SNAP:  " + snap);
			t1.setFont(tfont);
			TextField t2 = new TextField();
			t2.setText("HOME: " + home);
			t2.setFont(tfont);
			TextField t3 = new TextField();
			t3.setText("PWD:   " + pwd);
			t3.setFont(tfont);

			add(t1);
			add(t2);
			add(t3);
		}
	}

	protected void addButton(final int index, final Monitor monitor)
	{
		// The index sets the button's position among the panel's components.
		add(new MonitorButton(monitor), index);
	}

	protected void remButton(final int index, final Monitor monitor)
	{
		remove(index);
	}

	/**
	 * Synchronized on the panel, so overlapping calls run one after another. Creating the buttons
	 * re-runs the checks of monitors whose state is true, which is how their colours are
	 * refreshed.
	 */
	@Override
	public synchronized void contentsChanged(final ListDataEvent e)
	{
		String nachher = null;

		removeAll();
		// The placeholder panel is inserted first. Each button is then inserted at its index,
		// which pushes the placeholder behind the buttons, and it is removed once the progress bar
		// follows, so it never stays in the panel.
		Component reward = add(new GetREWARDS());
		for (int i = 0; i < _model.getSize(); i++)
		{
			addButton(i, _model.getMonitorAt(i));
			// Starts from null, so the text begins with "null" followed by each monitor's colour
			// text; with no monitors it stays null.
			nachher = nachher + _model.getMonitorAt(i).getColor();
		}

		if (progressBar != null)
		{
			add(progressBar);
		}

		remove(reward);

		if (Configuration.getITJESdebug() == "itjesdebug")
		{

			Font tfont = new Font("SansSerif", Font.BOLD, Configuration.getFontsize());
			String snap = System.getenv("SNAP");
			String pwd = System.getenv("PWD");
			String home = System.getProperty("user.home");
			TextField t1 = new TextField();
			t1.setText("SNAP:  " + snap);
			t1.setFont(tfont);
			TextField t2 = new TextField();
			t2.setText("HOME: " + home);
			t2.setFont(tfont);
			TextField t3 = new TextField();
			t3.setText("PWD:   " + pwd);
			t3.setFont(tfont);

			add(t1);
			add(t2);
			add(t3);
		}

		// The first rebuild only seeds the stored text, so it repacks only when focus or changed
		// ask for it.
		if (vorher == null)
		{
			vorher = nachher;
		}

		// under special conditions execute repackWindow() - and change vorher == nachher
		if (hasfocus || (! Objects.equals(nachher, vorher)) || changed)
		{
			// Storing the new text means the same colours do not cause another repack next time.
			vorher = nachher;
			changed = false;
			repackWindow();
		}
	}

	@Override
	public void intervalAdded(final ListDataEvent e)
	{
	}

	@Override
	public void intervalRemoved(final ListDataEvent e)
	{
	}

	/**
	 * Walks up the parents: inside a JScrollPane nothing is repacked. At the first Window it packs
	 * to redo the layout, then restores the saved size and location and shows the window again.
	 */
	private void repackWindow()
	{
		invalidate();
		Component parent = getParent();
		while (parent != null)
		{
			if (parent instanceof JScrollPane)
			{
				break;
			}
			else
				if (parent instanceof Window)
				{
					Dimension merkerSize =  ((Window) parent).getSize();
					int merkerPositionX  =  ((Window) parent).getX();
					int merkerPositionY  =  ((Window) parent).getY();

					// A window exactly at (2222, 1111) is placed at (2, 2) instead; any other
					// position is kept.
					if (merkerPositionX == 2222 && merkerPositionY == 1111)
					{
						merkerPositionX = merkerPositionY = 2;
					}

					((Window) parent).pack();
					((Window) parent).setSize(merkerSize);
					((Window) parent).setLocation(merkerPositionX,  merkerPositionY);
					((Window) parent).setVisible(true);

					break;
				}
				else
				{
					parent = parent.getParent();
				}
		}
	}

	/**
	 * Rereads the interval every cycle, so a change made with setAutorefresh applies from the next
	 * sleep. With 0 it sleeps 999999999 ms and never raises the flag. An interrupt ends the sleep
	 * early and still counts as a full interval.
	 */
	private class AutoRefresh extends Thread
	{
		@Override
		public void run()
		{
			while (true)
			{
				int time;
				int sleeptime;

				time = Configuration.getAutorefresh();
				sleeptime = time;

				try
				{
					if (time == 0)
					{
						sleeptime =  999999999;
					}

					Thread.sleep(sleeptime);

				}
				catch (InterruptedException e)
				{
				}

				if (time > 0)
				{
					MonitorFrame.setRefresh(true);
					progress.set(0);
				}
			}
		}
	}

	/**
	 * Ticks once per second, advancing the progress bar from the shared counter, and turns a
	 * raised refresh flag into one rebuild.
	 */
	private class Refresh extends Thread
	{
		@Override
		public void run()
		{
			while (true)
			{
				if (progressBar != null)
				{
					progressBar.setValue(progress.getAndIncrement());
				}

				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
				}

				if (MonitorFrame.isRefresh())
				{
					MonitorFrame.setRefresh(false);

					try
					{
						// The rebuild changes Swing components, so it runs on the event thread.
						SwingUtilities.invokeAndWait(() -> contentsChanged(null));
					}
					catch (InterruptedException | InvocationTargetException e)
					{
						e.printStackTrace();
					}

					// Cleared again because the rebuild's own checks raise the flag when a colour
					// flips; without this, each such flip would trigger a second rebuild a second
					// later.
					MonitorFrame.setRefresh(false);
				}
			}
		}
	}

	/**
	 * Gaining focus always repacks the window.
	 */
	@Override
	public void focusGained(FocusEvent arg0)
	{
		hasfocus = true;

		if (hasfocus)
		{
			repackWindow();
		}
	}

	@Override
	public void focusLost(FocusEvent arg0)
	{
		hasfocus = false;
	}
}
