/*
 * Adapts a two-argument DefinitionFactory into a raw Comparator that returns the int value of the
 * Number the function gives for each pair.
 */
package app.dispatch4;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
  public final DefinitionFactory function;

  public FunctionComparator(DefinitionFactory definitionFactory) {
    this.function = definitionFactory;
  }

  @Override // java.util.Comparator
  public final int compare(Object obj, Object obj2) {
    // A result that is not a Number throws ClassCastException.
    return ((Number) this.function.invoke(obj, obj2)).intValue();
  }
}
