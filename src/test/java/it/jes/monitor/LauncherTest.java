package it.jes.monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The entry points that end the JVM themselves, each run as a child JVM on the built classes.
 */
public class LauncherTest {
  @Rule public TemporaryFolder tmp= new TemporaryFolder();

  /**
   * Runs a main class headless, with home and temp folder in the test's folder, an empty PATH and
   * no PWD, as a desktop launcher starts it.
   */
  private String run(File tmpdir, String... args) throws Exception {
    List<String> cmd= new ArrayList<String>(List.of(System.getProperty("java.home") + "/bin/java",
        "-Djava.awt.headless=true", "-Duser.home=" + tmp.getRoot(), "-Djava.io.tmpdir=" + tmpdir,
        "-cp", new File(SMonitor.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
    cmd.addAll(List.of(args));
    ProcessBuilder builder= new ProcessBuilder(cmd).redirectErrorStream(true);
    builder.environment().put("PATH", tmpdir.getPath());
    builder.environment().remove("PWD");
    Process process= builder.start();
    String out= new String(process.getInputStream().readAllBytes());
    assertEquals(out, 0, process.waitFor());
    return out;
  }

  @Test
  public void versionAndHelpPrintAndExit() throws Exception {
    assertTrue(run(tmp.getRoot(), "it.jes.monitor.SMonitor", "-v").contains("SMonitor V2.00-20210610"));
    String help= run(tmp.getRoot(), "it.jes.monitor.SMonitor", "-?");
    assertTrue(help, help.contains("-c <name>  Configuration file"));
  }

  @Test
  public void infoCopiesTheBundledPageToTheTempFolder() throws Exception {
    File tmpdir= tmp.newFolder("tmp");
    File old= new File(tmpdir, "smonitor.html"); // left there by an earlier version
    Files.writeString(old.toPath(), "old page");
    run(tmpdir, "it.jes.monitor.Info");
    byte[] page= Info.class.getResourceAsStream("misc/smonitor.html").readAllBytes();
    File[] copies= tmpdir.listFiles((dir, name) -> name.startsWith("smonitor") && !name.endsWith(".html"));
    assertEquals(1, copies.length);
    assertArrayEquals(page, Files.readAllBytes(new File(copies[0], "smonitor.html").toPath()));
    assertEquals("old page", Files.readString(old.toPath()));
  }

  @Test
  public void diagnosticsRunWithoutAShellsPwd() throws Exception {
    String out= run(tmp.getRoot(), "it.jes.monitor.WTHA", "0");
    assertTrue(out, out.contains("PWD:  " + System.getProperty("user.dir")));
    assertTrue(out, out.contains("[IF -> PopUp]"));
  }
}
