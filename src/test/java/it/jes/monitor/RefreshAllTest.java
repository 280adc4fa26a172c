package it.jes.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JMenuItem;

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

    JMenuItem refresh= window.getJMenuBar().getMenu(0).getItem(0);
    assertEquals("Refresh all", refresh.getText());
    refresh.doClick();
    assertTrue(Poll.appears(checked));
  }
}
