/*
 * Holds the monitor list and per-key window locations and sizes, and saves them through a
 * PersistentDataRetriever. The retriever and the live list model are transient. store copies the
 * model into the serialized _collection before saving. retrieveData reattaches the retriever after
 * loading.
 */
package it.jes.monitor;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

/**
 * Eine Kollektion von persistenten Daten, im einzelnen
 * die MonitorCollection, Positionen und Größen der Fenster.
 *
 */
public class PersistentData implements Serializable {
  private static final long serialVersionUID = 1451370934086945104L;

  private transient PersistentDataRetriever _retriever;
  private transient MonitorCollection _monitorObjects;
  private Collection<Monitor> _collection;
  /**
   * MonitorFrame keys both maps by window title.
   */
  private HashMap<Object,Point> _locations= new HashMap<Object,Point>();
  private HashMap<Object,Dimension> _size= new HashMap<Object,Dimension>();

  public PersistentData(PersistentDataRetriever retriever,
                        Collection<Monitor> collection) {
    setRetriever(retriever);
    setCollection(collection);
  }

  public static PersistentData retrieveData(PersistentDataRetriever retriever)
    throws Exception {
    // Both retrievers return null when nothing is stored; that null is handed back as it is.
    PersistentData data= (PersistentData)retriever.load();
    if (data != null)
      data.setRetriever(retriever);
    return data;
  }

  public void store() throws Exception {
    if (_retriever == null)
      throw new IllegalStateException("No retriever!?");
    // The model is transient, so without this copy, list edits would not reach the saved data.
    if (_monitorObjects != null)
      _collection= _monitorObjects.getCollection();
    _retriever.save(this);
  }

  public void setRetriever(PersistentDataRetriever retriever) {
    this._retriever= retriever;
  }

  public MonitorCollection getMonitorCollection() {
    // After loading, the transient model is null and is rebuilt here. A null _collection makes the
    // MonitorCollection constructor throw NullPointerException.
    if (_monitorObjects == null)
      _monitorObjects= new MonitorCollection(_collection);
    return _monitorObjects;
  }

  public void setCollection(Collection<Monitor> collection) {
    _collection= collection;
    // Replaces the model. A model handed out earlier is no longer the one store reads.
    _monitorObjects= new MonitorCollection(collection);
  }

  public Point getLocation(Object item) {
    return _locations.get(item);
  }

  public void setLocation(Object item, Point location) {
    _locations.put(item, location);
  }

  public Dimension getSize(Object item) {
    return _size.get(item);
  }

  public void setSize(Object item, Dimension size) {
    _size.put(item, size);
  }
}
