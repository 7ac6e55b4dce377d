/*
 * Re-declares ThrowingSupplier without adding members; the annotation makes the compiler require a
 * single abstract method.
 */
package app.queue;

import func.throwing.ThrowingSupplier;

@FunctionalInterface
public interface FunctionalFilter<T> extends ThrowingSupplier<T> {
}
