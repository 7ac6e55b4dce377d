package app.products2;

import java.util.ArrayList;

import kotlin.Pair;

import app.personalization.ProductDisplayGroups;

public final class ReorderStateSupplier implements I8.i_2 {
    @Override
    public final Object get() {
        // Each call yields a new empty list and empty display groups.
        return new Pair(new ArrayList(), new ProductDisplayGroups());
    }
}
