/*
 * Keeps Monitor elements unique by name in a Swing list model. Every add, insert and set entry
 * point goes through addObject or setObject. Those reject other types with
 * IllegalArgumentException and pass Monitors to addMonitor or setMonitor, which replace a
 * same-named element instead of storing a second. getCollection copies the current elements, in
 * order, into a new ArrayList.
 */
package it.jes.monitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.DefaultListModel;

/**
 * Dieses Listenmodell enthält Monitor-Elemente, eindeutig nach Namen.
 */
public class MonitorCollection extends DefaultListModel<Object> {
  private static final long serialVersionUID = 7445133481703000944L;

  // Konstruktoren

  public MonitorCollection() {
  }

  /**
   * Each element goes through the overridden addElement, so later entries replace earlier ones
   * with the same name. Two monitors both named "A" leave one element, the second.
   */
  public MonitorCollection(Collection<Monitor> collection) {
    Iterator<Monitor> iterator= collection.iterator();
    while (iterator.hasNext()) {
      this.addElement(iterator.next());
    }
  }

  public Collection<Monitor> getCollection() {
    Collection<Monitor> collection= new ArrayList<Monitor>(getSize());
    Enumeration<Object> e= elements();
    while (e.hasMoreElements()) {
      collection.add((Monitor)e.nextElement());
    }
    return collection;
  }

  // public methods

  public synchronized void addMonitor(Monitor monitor, int index) {
    // A name match wins over the requested index. With [A, B], addMonitor(B2, 0) sets position 1
    // and leaves [A, B2].
    int current= indexOfName(monitor.getName());
    if (current >= 0) {
      super.set(current, monitor);
    } else {
      // -1 means append. The super calls reach DefaultListModel directly; calling the overridden
      // versions would loop back into addObject.
      if (index == -1)
        super.addElement(monitor);
      else
        super.add(index, monitor);
    }
  }

  public synchronized Monitor setMonitor(Monitor monitor, int index) {
    int current= indexOfName(monitor.getName());
    // An unmatched name overwrites whatever sits at index, which must be in range. The replaced
    // element is returned.
    return (Monitor)super.set((current >= 0) ? current : index, monitor);
  }

  protected void addObject(Object obj, int index) {
    if (obj instanceof Monitor) {
      addMonitor((Monitor)obj, index);
    } else {
      // A null object fails the instanceof test, and its getClass call then throws
      // NullPointerException.
      throw new IllegalArgumentException(obj.getClass().toString());
    }
  }

  protected Object setObject(Object obj, int index) {
    if (obj instanceof Monitor) {
      return setMonitor((Monitor)obj, index);
    } else {
      throw new IllegalArgumentException(obj.getClass().toString());
    }
  }

  // public versions of the add, set modifiers

  @Override
  public void add(int index, Object element) {
    addObject(element, index);
  }

  @Override
  public void insertElementAt(Object element, int index) {
    addObject(element, index);
  }

  @Override
  public Object set(int index, Object element) {
    return setObject(element, index);
  }

  @Override
  public void setElementAt(Object element, int index) {
    setObject(element, index);
  }

  public void add(Object o) {
    addObject(o, -1);
  }

  @Override
  public void addElement(Object o) {
    addObject(o, -1);
  }

  /** Convenience method to save doing the cast */
  public Monitor getMonitorAt(int index) {
    return (Monitor)getElementAt(index);
  }

  public int indexOfName(String name) {
    int size= getSize();
    for (int index= 0; index < size; index++) {
      // Linear scan with equals, so a null name throws NullPointerException.
      if (name.equals(((Monitor)get(index)).getName()))
        return index;
    }
    return -1;
  }
}
