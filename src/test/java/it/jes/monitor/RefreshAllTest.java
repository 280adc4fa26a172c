/*
 * Builds the real monitor window with a null retriever and checks that its "Refresh all" menu item
 * runs each monitor's check again. It also checks that components are added during the rebuild
 * only on the event dispatch thread. Listeners on each content panel set a flag whenever a
 * component is added from any other thread.
 */
package it.jes.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs a display (Xvfb): the monitor window as ServerMonitor builds it.
 */
public class RefreshAllTest {
  @Rule public TemporaryFolder tmp= new TemporaryFolder();

  @Test
  public void refreshAllRebuildsTheListAndChecksAgain() throws Exception {
    File checked= new File(tmp.getRoot(), "checked");
    PersistentData data= new PersistentData(new PersistentDataRetrieverNull(),
        List.of(new Monitor(true, "Touch", "touch " + checked, null)));
    MonitorWindow window= new MonitorWindow("SMonitor", data);
    assertTrue(checked.delete()); // checked once at the start

    // Atomic because the listener sets it on the adding thread while the test thread reads it.
    AtomicBoolean offEventThread= new AtomicBoolean();
    // Each child of the content pane is cast to a Container so that a listener can be attached to
    // it.
    for (Component panel : window.getContentPane().getComponents())
      ((Container) panel).addContainerListener(new ContainerAdapter() {
        @Override
        public void componentAdded(ContainerEvent e) {
          if (!SwingUtilities.isEventDispatchThread())
            offEventThread.set(true);
        }
      });

    // The first item of the first menu is expected to be the refresh action.
    JMenuItem refresh= window.getJMenuBar().getMenu(0).getItem(0);
    assertEquals("Refresh all", refresh.getText());
    refresh.doClick();
    // The file reappears only if the refresh ran the touch command again.
    assertTrue(Poll.appears(checked));
    // An empty task waits for events queued before it, so that additions posted to the event
    // thread have run before the flag is read.
    SwingUtilities.invokeAndWait(() -> {});
    assertFalse("rebuilt off the event thread", offEventThread.get());
  }
}
