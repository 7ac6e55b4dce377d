/*
 * Collection subtype that adds a single method, toSet, which returns a Set.
 */
package app.reactive;

import java.util.Collection;
import java.util.Set;

public interface ToSetCollection extends Collection {
  Set toSet();
}
