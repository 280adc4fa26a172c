package it.jes.monitor;

import java.awt.Color;
import java.io.Serializable;

/**
 * Monitor ist ein Objekt, welches Name und Kommando des Monitors enthält.
 * Es enthält auch ein Color-Objekt für den Button.
 */
public class Monitor implements Serializable {
  private static final long serialVersionUID = 7135376833166913715L;

  private static final String OS_NAME= System.getProperty("os.name");

  private boolean _state;
  private String _name, _command, _notifier;
  private Color _color;

  /**
   * An empty or null command falls back to a single ping, with flags chosen by the OS name.
   */
  public Monitor(boolean state, String name, String command, String notifier) {
    this._state= state;
    this._name= name;
    String dummy= "ping -c1 -W2 monitor-host.example";
    if (OS_NAME.startsWith("Win")) dummy= "ping -n 1 -w 444 monitor-host.example";
    if (command == null || "".equals(command))
      command= dummy;
    this._command= command;
    // An empty notifier is kept as null, so callers test for null only.
    if (notifier == null || "".equals(notifier))
      notifier= null;
    this._notifier= notifier;
  }

  /**
   * This copy takes only name and command; state, notifier and color stay at their defaults.
   */
  Monitor(Monitor monitor) {
    _name= monitor._name;
    _command= monitor._command;
  }

  /** Setzt Namen des Monitors */
  public void setName(String name) {
    // A null name becomes "???" so that the name lookups in MonitorCollection never see null.
    if (name == null)
      name= "???";
    if (!name.equals(_name)) {
      _name= name;
    }
  }

  /** Gibt Namen des Monitors zurück. */
  public String getName() {
    return _name;
  }

  /** Setzt Kommando des Monitors */
  public void setCommand(String command) {
    // A null command is stored as an empty string, not as the ping default the constructor uses.
    if (command == null)
      command= "";
    if (!command.equals(_command)) {
      _command= command;
    }
  }

  /** Gibt Kommando des Monitors zurück. */
  public String getCommand() {
    return _command;
  }

  /** Gibt NotifierKommando des Monitors zurück. */
  public String getNotifier() {
    return _notifier;
  }

  /** Gibt State des Monitors zurück. */
  public boolean getState() {
    return _state;
  }

  public void setColor(Color color) {
    _color= color;
  }
  
  public Color getColor() {
    return _color;
  }

}
