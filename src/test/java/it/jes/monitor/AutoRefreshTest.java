/*
 * Checks that a button list built with auto refresh on checks an active monitor again without
 * being pressed, and that its indicator bar advances. The monitor's command touches a file, so the
 * file reappearing after the test deletes it shows that a second check ran.
 */
package it.jes.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoRefreshTest {
  @Rule public TemporaryFolder tmp= new TemporaryFolder();

  @Test
  public void autoRefreshChecksByItselfAndTheIndicatorCountsSeconds() throws Exception {
    // With 3000 ms the indicator is expected to count whole seconds, giving the bar a maximum of
    // 3.
    Configuration.setAutorefresh(3000);
    Configuration.setARindicator(true);
    File checked= new File(tmp.getRoot(), "checked");
    ButtonList list= new ButtonList(new MonitorCollection(List.of(new Monitor(true, "Touch", "touch " + checked, null))),
        (buttons, monitor) -> {});
    // The component at index 1 is cast to the indicator bar; index 0 is the monitor's own
    // component.
    JProgressBar bar= (JProgressBar) list.getComponent(1);
    assertEquals(3, bar.getMaximum());
    assertTrue(checked.delete()); // checked once at the start

    // Waits in 100 ms steps, five seconds at the most, and stops as soon as the bar leaves zero.
    for (int i= 0; i < 50 && bar.getValue() == 0; i++)
      Thread.sleep(100);
    assertTrue(bar.getValue() > 0);
    assertTrue(Poll.appears(checked));
  }
}
