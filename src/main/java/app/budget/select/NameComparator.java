/*
 * Orders Category objects by name through Kotlin's compareValues, which puts a null name before
 * any non-null name.
 */
package app.budget.select;

import java.util.Comparator;

import app.tink.model.Category;
import kotlin.comparisons.ComparisonsKt;

public final class NameComparator<T> implements Comparator<T> {
  @Override // java.util.Comparator
  public final int compare(T t, T t2) {
    return ComparisonsKt.compareValues(((Category) t).getName(), ((Category) t2).getName());
  }
}
