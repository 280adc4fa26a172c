/*
 * Checks that PersistentData, which holds the monitors and a location and size for each window
 * name, is written through a file retriever and read back whole. It also checks that
 * MonitorCollection keeps one monitor for each name and takes only Monitor elements.
 */
package it.jes.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistentDataTest {
  @Rule public TemporaryFolder tmp= new TemporaryFolder();

  @Test
  public void storeKeepsMonitorsPlaceAndSizeForTheNextStart() throws Exception {
    File ser= new File(tmp.getRoot(), "it.jes.monitor.ser");
    // Built from a path string here and from a File at the read, and both name the same file.
    PersistentDataRetriever retriever= new PersistentDataRetrieverFile(ser.getPath());
    // nothing saved yet: the first start gets null, not an exception
    assertNull(PersistentData.retrieveData(retriever));

    PersistentData data= new PersistentData(retriever,
        List.of(new Monitor(true, "Up", "true", null), new Monitor(false, "Run", "touch run", null)));
    // Location and size are kept under a window name, here "SMonitor".
    data.setLocation("SMonitor", new Point(300, 200));
    data.setSize("SMonitor", new Dimension(260, 240));
    data.store();

    PersistentData back= PersistentData.retrieveData(new PersistentDataRetrieverFile(ser));
    assertEquals(new Point(300, 200), back.getLocation("SMonitor"));
    assertEquals(new Dimension(260, 240), back.getSize("SMonitor"));
    // Both monitors come back, including the inactive one.
    assertEquals(2, back.getMonitorCollection().getSize());
    assertEquals("touch run", back.getMonitorCollection().getMonitorAt(1).getCommand());
    back.store(); // the retriever was handed on
  }

  @Test
  public void monitorNamesAreUniqueAndOnlyMonitorsAreTaken() {
    MonitorCollection monitors= new MonitorCollection(List.of(new Monitor(true, "A", "true", null),
        new Monitor(false, "B", "touch b", null), new Monitor(true, "A", "false", null)));
    // Three monitors with two named "A" give a size of 2.
    assertEquals(2, monitors.getSize());
    // The later "A", the one whose command is "false", is the one kept at index 0.
    assertEquals("false", monitors.getMonitorAt(0).getCommand());
    try {
      // Passing anything but a Monitor throws IllegalArgumentException.
      monitors.addElement("A");
      fail("a String was taken");
    } catch (IllegalArgumentException expected) {
    }
  }
}
