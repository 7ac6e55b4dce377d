/*
 * Abstract map that builds its entry-set and values views on first request and returns the same
 * cached view after that.
 */
package app.reactive;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

public abstract class CustomMap extends AbstractMap {
  public transient Address entrySetView;
  public transient Alignment valuesView;

  @Override
  public final Set entrySet() {
    // The cast means a subclass must also be an EntryMap, or entrySet throws ClassCastException.
    return entrySetView == null
        ? (entrySetView = new Address((EntryMap) this))
        : entrySetView;
  }

  @Override
  public final Collection values() {
    if (valuesView == null) {
      valuesView = new Alignment(this);
    }
    return valuesView;
  }
}
