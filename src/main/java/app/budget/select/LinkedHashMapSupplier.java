package app.budget.select;

import java.util.LinkedHashMap;

import func.throwing.ThrowingSupplier;

public final class LinkedHashMapSupplier implements ThrowingSupplier {
  @Override // func.throwing.ThrowingSupplier
  public final Object get() {
    return new LinkedHashMap<>();
  }
}
