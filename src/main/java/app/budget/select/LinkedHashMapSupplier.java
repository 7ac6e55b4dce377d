package app.budget.select;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.functions.Supplier;

/** The map toMultimap fills: a LinkedHashMap, so the groups keep the order their keys first came in. */
public final class LinkedHashMapSupplier<K, V> implements Supplier<Map<K, Collection<V>>> {
  @Override // io.reactivex.rxjava3.functions.Supplier
  public final Map<K, Collection<V>> get() {
    return new LinkedHashMap<>();
  }
}
