/*
 * Tests how Configuration reads a cfg file from the .config folder under the user's home, which
 * each test moves into its temporary folder. One test writes a file with a GENERAL block and
 * OBJECT blocks and checks the monitors and settings that come back. The other test has configure
 * copy the bundled template and then reads that copy.
 */
package it.jes.monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {
  @Rule public TemporaryFolder tmp= new TemporaryFolder();

  @Before
  public void home() {
    // Runs before each test so that Configuration looks in the temporary folder and never touches
    // the real home's files.
    System.setProperty("user.home", tmp.getRoot().getPath());
  }

  /**
   * Collects monitor names in iteration order so a whole collection can be compared with one
   * equals.
   */
  private static List<String> names(Iterable<Monitor> monitors) {
    List<String> names= new ArrayList<String>();
    for (Monitor monitor : monitors)
      names.add(monitor.getName());
    return names;
  }

  @Test
  public void configReadsGeneralAndObjectBlocks() throws Exception {
    File cfg= new File(tmp.newFolder(".config"), "it.jes.monitor.test.cfg");
    // "#itjesdebug" on the first line comes back as the debug value without the hash, while "# a
    // comment" is skipped. The inactive "Off" block is left out, an empty Notifier= gives null,
    // and "s5" means 5 seconds, that is 5000 ms.
    Files.write(cfg.toPath(), List.of("#itjesdebug", "[GENERAL]", "FontSize=24", "AutoRefresh=s5", "RefreshIndicator=true",
        "[OBJECT]", "Active=true", "Status=true", "Name=Up", "Command=true", "Notifier=touch up",
        "[OBJECT]", "Active=false", "Status=true", "Name=Off", "Command=false", "Notifier=",
        "# a comment", "[OBJECT]", "Active=true", "Status=false", "Name=Run", "Command=touch run", "Notifier="));
    // Only the file name is set; the folder comes from user.home.
    Configuration.setCFile(cfg.getName());

    // Copied into a list so monitors can be taken by position.
    List<Monitor> monitors= new ArrayList<Monitor>(Configuration.config(null));
    assertEquals(List.of("Up", "Run"), names(monitors));
    assertTrue(monitors.get(0).getState());
    assertEquals("touch up", monitors.get(0).getNotifier());
    assertEquals(false, monitors.get(1).getState());
    assertEquals("touch run", monitors.get(1).getCommand());
    assertNull(monitors.get(1).getNotifier());
    assertEquals(24, Configuration.getFontsize());
    assertEquals(5000, Configuration.getAutorefresh());
    assertTrue(Configuration.isARindicator());
    assertEquals("itjesdebug", Configuration.getITJESdebug());

    // without the "s" the interval is in minutes
    Files.write(cfg.toPath(), List.of("[GENERAL]", "FontSize=18", "AutoRefresh=2", "RefreshIndicator=false"));
    // With no OBJECT blocks the result is empty, while the general settings are still read: "2"
    // means 2 minutes, 2 × 60000 = 120000 ms.
    assertTrue(Configuration.config(null).isEmpty());
    assertEquals(120000, Configuration.getAutorefresh());
  }

  @Test
  public void configureCopiesTheTemplateThatConfigReads() throws Exception {
    Configuration.setCFile("it.jes.monitor.cfg");
    // Writes the bundled misc/it.jes.monitor.cfg byte for byte to .config under user.home.
    Configuration.configure();

    File copy= new File(tmp.getRoot(), ".config/it.jes.monitor.cfg");
    assertArrayEquals(Configuration.class.getResourceAsStream("misc/it.jes.monitor.cfg").readAllBytes(),
        Files.readAllBytes(copy.toPath()));
    // The template's monitors come back in file order, three of them.
    assertEquals(List.of("SysCtl Status", "/tmp writable", "Failed Units"), names(Configuration.config(null)));
  }
}
