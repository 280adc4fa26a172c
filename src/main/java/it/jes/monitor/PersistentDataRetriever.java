package it.jes.monitor;

/**
 * Diese Objekte stellen bedarfsweise auf Anfrage von ihren persistenten Daten
 * zurück bzw. speichern die ihnen angebotenen Daten.
 */
public interface PersistentDataRetriever {
  /**
   * Returns null when there is no stored data.
   */
  public Object load() throws Exception;
  public void save(Object data) throws Exception;
}
