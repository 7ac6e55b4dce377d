/*
 * Interface declaring asMap, keySet and containsEntry over a LogEventKey and a Long count.
 */
package app.reactive;

import java.util.Map;
import java.util.Set;

public interface ConcurrentMapView {
  Map asMap();

  boolean containsEntry(LogEventKey logEventKey, Long eventCount);

  Set keySet();
}
