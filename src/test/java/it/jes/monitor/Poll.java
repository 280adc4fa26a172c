package it.jes.monitor;

import java.io.File;

/**
 * Waits, in short steps and ten seconds at the most, for a file that a monitor command touches.
 */
final class Poll {
  static boolean appears(File file) throws InterruptedException {
    for (int i= 0; i < 100 && !file.exists(); i++)
      Thread.sleep(100);
    return file.exists();
  }
}
