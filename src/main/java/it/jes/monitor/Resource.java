/*
 * Supplies the application's English strings as a ListResourceBundle: window and menu titles, menu
 * labels, tooltips, and default monitor names with the shell commands that go with them.
 */
package it.jes.monitor;

import java.util.ListResourceBundle;

/**
 * Unsere Resourcen für den Smonitor.
 */
public class Resource extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
      // Returns the static array itself, not a copy.
      return this.contents;
  }

  /**
   * Menu labels also serve as the action commands MonitorFrame compares against, so changing one
   * changes both. Each default name key X pairs with a key XCommand holding its command.
   */
  static final Object[][] contents= new Object[][]{

     {"smonitorTitle",         "SMonitor"},

     {"monitorTitle",          "SMonitor"},
     {"monitorRefresh",        "Refresh all"},
     {"monitorConfigure",      "Configure"},
     {"monitorRestart",        "reStart"},
     {"monitorInfo",           "Info"},
     {"monitorExit",           "Quit"},

     {"tooltipRefresh",        " r e f r e s h "},
     {"tooltipExecute",        " e x e c u t e "},

     /* CONTAINT THIS STRING TO EXECUTE THE COMMAND OR "" */
     {"defaultCommand",                      "{0}"},
     {"defaultWebServerStatus",              "Apache2 Status"},
     {"defaultWebServerStatusCommand",       "apache2ctl status"},
     {"defaultWebServerStart",               "Apache2 Start"},
     {"defaultWebServerStartCommand",        "konsole --nofork -e sudo systemctl restart apache2.service"},
     {"defaultDbServerStatus",               "MySQL Status"},
     {"defaultDbServerStatusCommand",        "mysqladmin -u dbuser -pYOUR_PASSWORD ping"},
     {"defaultDbServerStart",                "MySQL Start"},
     {"defaultDbServerStartCommand",         "konsole --nofork -e sudo systemctl restart mysql.service"},
     {"defaultSystemctlStatus",              "SysCtl Status"},
     {"defaultSystemctlStatusCommand",       "systemctl is-system-running"},
     {"defaultSystemctlCheck",               "SysCtl Check"},
     {"defaultSystemctlCheckCommand",        "konsole --nofork --noclose -e systemctl --state=failed --all"}

   };
}
