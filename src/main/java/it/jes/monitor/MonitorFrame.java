/*
 * Builds the application frame with one menu: refresh, configure, restart, info and quit, each
 * with a Ctrl accelerator. The menu font is scaled from the configured font size. The window's
 * position and size are restored from PersistentData under the frame title, and each move or
 * resize writes them back. actionPerformed dispatches on the action command, which is the menu
 * label from the same bundle. Refresh only raises a static flag read through isRefresh. Quit goes
 * through leaving, which stores the data and ends the process.
 */
package it.jes.monitor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Überschriebener JFrame für das SMonitor-Fenster.
 */
public class MonitorFrame extends JFrame implements ActionListener, ExitListener {
  private static final long serialVersionUID = 825839377578215454L;

  private static final ResourceBundle BUNDLE= ResourceBundle.getBundle("it.jes.monitor.Resource");
  private static PersistentData _persistent;

  private static boolean refresh= false;

  public MonitorFrame(String title, final PersistentData data) {
    super(title);
    try {
      Image icon= ImageIO.read(MonitorFrame.class.getResource("pics/icon32.png"));
      this.setIconImage(icon);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    int menufontsize= 14;
    // 0 means no size was configured and becomes 18. The menu font stays 14 for sizes 14 to 18.
    // Above 18 it scales with integer division, so 24 gives 14*24/18 = 336/18 = 18. Below 14 it
    // equals the font size.
    int fontsize= Configuration.getFontsize();
    if (fontsize == 0) {
      fontsize= 18;
    }
    if (fontsize > 18) {
      menufontsize= 14*fontsize/18;
    }
    if (fontsize < 14) {
      menufontsize= fontsize;
    }
    Font menufont= new Font("SansSerif", Font.BOLD , menufontsize);
    JMenuItem refresh= new JMenuItem(BUNDLE.getString("monitorRefresh"));
      refresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
      refresh.addActionListener(this);
      refresh.setFont(menufont);
    JMenuItem configure= new JMenuItem(BUNDLE.getString("monitorConfigure"));
      configure.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
      configure.addActionListener(this);
      configure.setFont(menufont);
    JMenuItem restart= new JMenuItem(BUNDLE.getString("monitorRestart"));
      restart.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
      restart.addActionListener(this);
      restart.setFont(menufont);
    JMenuItem info= new JMenuItem(BUNDLE.getString("monitorInfo"));
      info.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK));
      info.addActionListener(this);
      info.setFont(menufont);
    JMenuItem exit= new JMenuItem(BUNDLE.getString("monitorExit"));
      exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
      exit.addActionListener(this);
      exit.setFont(menufont);
    JMenu smonitor= new JMenu(BUNDLE.getString("monitorTitle"));
      smonitor.setMnemonic('S');
      smonitor.setFont(menufont);
      smonitor.add(refresh);
      smonitor.add(configure);
      smonitor.add(restart);
      smonitor.add(info);
      smonitor.addSeparator();
      smonitor.add(exit);
    JMenuBar menubar = new JMenuBar();
      menubar.add(smonitor);
    this.setJMenuBar(menubar);
    // Defaults, overridden by any stored location and size for this title.
    this.setSize(222, 333);
    this.setLocation(2, 3);
    if (data != null) {
      // The field is static, so leaving stores the data of the most recently constructed frame
      // that received data.
      _persistent= data;
      Point position= data.getLocation(title);
      Dimension size= data.getSize(title);
      if (position != null)
        this.setLocation(position);
      if (size != null)
        this.setSize(size);
    }
    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentMoved(ComponentEvent e) {
        data.setLocation(title, getLocation());
        // A move to exactly 2222,1111 is recorded as 2,2, so the next start opens at 2,2 instead
        // of 2222,1111.
        Point Crazy=new Point(2222, 1111);
        if ( getLocation().equals(Crazy) ) {
           Point Sane=new Point(2, 2);
           data.setLocation(title,Sane);
         }
      }
    });
    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        data.setSize(title, getSize());
      }
    });
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    if (evt.getActionCommand() == BUNDLE.getString("monitorRefresh")) {

      // This branch only sets the flag. It is static and shared by every frame.
      setRefresh(true);

    } else if (evt.getActionCommand() == BUNDLE.getString("monitorConfigure")) {

      try {
        // A missing configuration file is reported in a dialog; ClassNotFoundException is only
        // printed.
        Configuration.configure();
      } catch (IOException ex) {
        JOptionPane. showMessageDialog(null,"\n"+ex.getLocalizedMessage()+"  \n\n"+"Can't find the configuration file"+"  \n\n");
        ex.printStackTrace();
      } catch (ClassNotFoundException ex) {
        ex.printStackTrace();
      }

    } else if (evt.getActionCommand() == BUNDLE.getString("monitorRestart")) {

      String app= null;
      String parameter= Configuration.getParameter();
      // The parameter is appended right after -arg. If javaws can't be started, a command named
      // smonitor with the same parameter is tried next.
      app= "javaws -allowredirect -arg"+parameter+" -jnlp "+"http://monitor-host.example/smonitor/trunk/ms/smonitor.jnlp.php";
      try {
        Runtime.getRuntime().exec(app);
      } catch (IOException e) {
          try {
            Runtime.getRuntime().exec("smonitor"+parameter);
          } catch (IOException ex) {
            JOptionPane. showMessageDialog(null,"\n"+ex.getLocalizedMessage()+"  \n\n"+"Can't find the SMonitor. Add it "+"to the search path, please."+"  \n\n");
            ex.printStackTrace();
          }
      }
      // Reached whether or not a launch succeeded, and without storing the persistent data, unlike
      // leaving.
      System.exit(0);

    } else if (evt.getActionCommand() == BUNDLE.getString("monitorInfo")) {

      Info.showPage();

    } else if (evt.getActionCommand() == BUNDLE.getString("monitorExit")) {

      this.leaving(0);
    }
  }

  public final static boolean isRefresh() {
    return refresh;
  }

  public final static synchronized void setRefresh( boolean refresh ) {
    MonitorFrame.refresh= refresh;
  }

  @Override
  public void leaving(int exitcode) {
    try {
      // With no data given to the constructor, _persistent is null, and the resulting exception
      // also lands in the catch.
      _persistent.store();
      System.exit(exitcode);
    } catch (Exception ex) {
      // A failed store is shown, and Quit still ends the program as closing the window does.
      JOptionPane. showMessageDialog(null,"\n"+ex.getLocalizedMessage()+"  \n\n"+"Can't store the settings"+"  \n\n");
      ex.printStackTrace();
      System.exit(exitcode);
    }
  }

}
