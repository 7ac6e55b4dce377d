/*
 * Declares a final class with no fields that overrides hashCode and equals.
 */
package app.reactive;

public final class RecordHolder {

  @Override
  public final int hashCode() {
    throw null;
  }

  @Override
  public final boolean equals(Object object) {
    throw null;
  }
}
