/*
 * Fills the frame with a GetREWARDS component and a ButtonList over the persistent monitor
 * collection. Closing the window calls exit, which calls leaving on each registered ExitListener
 * in the order added and then ends the process.
 */
package it.jes.monitor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;

/**
 * Überschriebener JFrame für das SMonitor-Fenster.
 */
public class MonitorWindow extends MonitorFrame implements ButtonListListener {
  private static final long serialVersionUID = -5340953135353777722L;

  private Collection<ExitListener> _exitListeners= new LinkedList<ExitListener>();

  public MonitorWindow(String title, PersistentData data) {
    super(title, data);

    // data is dereferenced here, so this constructor needs a non-null value.
    ButtonList buttons= new ButtonList(data.getMonitorCollection(),this);
    buttons.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));

    Container content= getContentPane();
    content.add(new GetREWARDS());
    content.add(buttons);

    this.addWindowListener(new WindowAdapter() {

      @Override
      public void windowClosing(WindowEvent e) {
        exit(0);
      }

    });
    // pack sets the preferred size, which would discard the size restored by MonitorFrame.
    // Re-applying the stored size afterwards keeps it.
    pack();
    if (data != null) {
      Dimension size= data.getSize(title);
      if (size != null)
        this.setSize(size);
    }
  }

  /* Dies ist derzeit nicht implementiertes Ereignis am Monitor.
   * Signatur der Methode muss so sein!
   **/
  @Override
  public void buttonPressed(ButtonList list, Monitor monitor) {
  }

  public void addExitListener(ExitListener listener) {
    // Registering the same listener twice has no effect.
    if (!_exitListeners.contains(listener))
      _exitListeners.add(listener);
  }
  public void removeExitListener(ExitListener listener) {
    _exitListeners.remove(listener);
  }
  public void exit(int exitcode) {
    Iterator<ExitListener> iterator= _exitListeners.iterator();
    // A listener whose leaving calls System.exit, as MonitorFrame.leaving does, ends the process
    // before later listeners run.
    while (iterator.hasNext())
      iterator.next().leaving(exitcode);
    System.exit(exitcode);
  }

}
