package it.jes.monitor;

/**
 * Objekte dieses Typs implementieren PersistentDataRetriever.
 * Dieser hier wird actuell keine persistenten Daten liefern oder speichern.
 */
public class PersistentDataRetrieverNull implements PersistentDataRetriever {

  @Override
  public Object load() throws Exception {
    // Returns null, so it never supplies stored data, and save discards everything it is given.
    return null;
  }

  @Override
  public void save(Object data) throws Exception {
  }
}
