/*
 * Supplies a new empty ArrayList on each call. For kind 0 it supplies a Kotlin Pair of two new
 * empty ArrayLists instead.
 */
package app.collections;

import func.throwing.ThrowingSupplier;

import java.util.ArrayList;

import kotlin.TuplesKt;

public final class ListSupplier implements ThrowingSupplier {
    public final int kind;

    public ListSupplier(int i) {
        kind = i;
    }

    @Override // func.throwing.ThrowingSupplier
    public final Object get() {
        switch (kind) {
            case 0:
                // Both lists are created on every call, so no two callers share a list.
                return TuplesKt.to(new ArrayList<>(), new ArrayList<>());
            default:
                return new ArrayList<>();
        }
    }
}
