/*
 * Copies the page bundled at misc/smonitor.html into a newly created temp directory and opens it
 * with the desktop's default handler. If opening fails, it writes the page into the user's home
 * directory instead and hands it to xdg-open. When a security manager is installed, it is first
 * asked for read and write permission on the default temp path. Errors are printed and never
 * thrown to the caller.
 */
package it.jes.monitor;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class Info {
  private static final String INFO_FILE="smonitor.html";
  /**
   * Starts as the plain temp-directory path; each showPage replaces it with the path inside the
   * new directory, which the open step then uses.
   */
  private static String datei=System.getProperty("java.io.tmpdir")+File.separator+INFO_FILE;

  private static File _file;

  public static void showPage() {

    try {
      SecurityManager smanager= System.getSecurityManager();
      if ( smanager != null ) {
        // A denial throws SecurityException, which skips the copy but still falls through to the
        // open attempt.
        smanager.checkRead (datei);
        smanager.checkWrite(datei);
      }
      // Each call copies the page into a new directory of its own in the temp directory, so no
      // file that another user placed there is reused.
      datei=Files.createTempDirectory("smonitor").toString()+File.separator+INFO_FILE;
      _file=new File(datei);
      if ( !_file.exists() ) {
        try (InputStream fistream= Info.class.getResourceAsStream("misc/smonitor.html");
             FileOutputStream fostream= new FileOutputStream(_file)) {
          byte[] buffer= fistream.readAllBytes();
          fostream.write(buffer);
          fostream.flush();
        }
      }
    } catch (SecurityException sex) {
      sex.printStackTrace();
    } catch ( IOException ex ) {
      ex.printStackTrace();
    }
    try {
      Desktop.getDesktop().open(new File(datei));
    } catch (Exception ex) {
      try {
        // These locals shadow the static fields. A page already present in the home directory is
        // opened as it is, without copying again.
        String datei= System.getProperty("user.home")+File.separator+INFO_FILE;
        File _file= new File(datei);
        if ( !_file.exists() ) {
          try (InputStream fistream= Info.class.getResourceAsStream("misc/smonitor.html");
               FileOutputStream fostream= new FileOutputStream(_file)) {
            byte[] buffer= fistream.readAllBytes();
            fostream.write(buffer);
            fostream.flush();
          }
        }
        Runtime.getRuntime().exec(new String[] {"xdg-open", datei});
      } catch (Exception ex2) {
        ex2.printStackTrace();
      }
    }
  }
  
  public static void main(String[] args) {
    showPage();
  }

}
