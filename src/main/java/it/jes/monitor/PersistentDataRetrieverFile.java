/*
 * Loads and saves one object with Java serialization to a fixed file. load returns null when the
 * file does not exist.
 */
package it.jes.monitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objekte dieses Typs implementieren PersistentDataRetriever.
 * Dieser hier wird jedoch die Daten nur aus einer Datei beziehen.
 */
public class PersistentDataRetrieverFile implements PersistentDataRetriever {
  private File _file;

  public PersistentDataRetrieverFile(String filename) {
    this(new File(filename));
  }

  public PersistentDataRetrieverFile(File file) {
    this._file= file;
  }

  @Override
  public Object load() throws Exception {
    if (!_file.exists())
      return null;
    try (FileInputStream fstream= new FileInputStream(_file)) {
      ObjectInputStream istream= new ObjectInputStream(fstream);
      // The object is returned as read; the caller casts it.
      Object data= istream.readObject();
      istream.close();
      return data;
    }
  }

  @Override
  public void save(Object data) throws Exception {
    // FileOutputStream truncates an existing file, so each save replaces the previous contents.
    try (FileOutputStream fstream= new FileOutputStream(_file)) {
      ObjectOutputStream ostream= new ObjectOutputStream(fstream);
      ostream.writeObject(data);
      ostream.flush();
      ostream.close();
    }
  }
}
