/*
 * Checks that building a button list runs each active monitor's command once and paints its button
 * green or red from the result. It also checks that a notifier runs when the color differs from
 * the one set before, and that pressing a button checks or runs again.
 */
package it.jes.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.List;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ButtonListTest {
  @Rule public TemporaryFolder tmp= new TemporaryFolder();

  @Test
  public void statusCheckPaintsTheButtonAndNotifiesOnAChange() throws Exception {
    File notified= new File(tmp.getRoot(), "notified");
    // The command "true" exits with zero, so this monitor is expected green; its notifier touches
    // a file to show that it ran.
    Monitor up= new Monitor(true, "Up", "true", "touch " + notified);
    // Green after this red is a change, which is what the notifier assertion depends on.
    up.setColor(Color.RED); // red at the check before
    // "false" exits non-zero, so this button is painted red and has no notifier to run.
    Monitor down= new Monitor(true, "Down", "false", null);

    ButtonList list= new ButtonList(new MonitorCollection(List.of(up, down)), (buttons, monitor) -> {});
    assertEquals(Color.GREEN, list.getComponent(0).getBackground());
    assertEquals(Color.RED, list.getComponent(1).getBackground());
    // The file is polled for up to ten seconds instead of being checked once.
    assertTrue(Poll.appears(notified));

    // pressing the button checks again
    down.setCommand("true");
    ((JButton) list.getComponent(1)).doClick();
    // Swapping the command before the click is what turns the second check green.
    assertEquals(Color.GREEN, down.getColor());
  }

  @Test
  public void executeRunsItsCommandWhenPressed() throws Exception {
    File ran= new File(tmp.getRoot(), "ran");
    ButtonList list= new ButtonList(new MonitorCollection(List.of(new Monitor(false, "Run", "touch " + ran, null))),
        (buttons, monitor) -> {});
    // An inactive monitor's command is not run while the list is built.
    assertFalse(ran.exists());
    ((JButton) list.getComponent(0)).doClick();
    // No polling here: the command has finished when doClick returns.
    assertTrue(ran.exists());
  }
}
