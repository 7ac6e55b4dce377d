/*
 * Adapts a two-argument ComponentFactory into a raw Comparator that returns the int value of the
 * Number the function gives for each pair.
 */
package app.dispatch4;

import java.util.Comparator;

import app.analytics4.ComponentFactory;

public final class BiFunctionComparator implements Comparator {
  public final ComponentFactory function;

  public BiFunctionComparator(ComponentFactory componentFactory) {
    this.function = componentFactory;
  }

  @Override // java.util.Comparator
  public final int compare(Object obj, Object obj2) {
    // A result that is not a Number throws ClassCastException.
    return ((Number) this.function.invoke(obj, obj2)).intValue();
  }
}
