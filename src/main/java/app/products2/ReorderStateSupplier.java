package app.products2;

import java.util.ArrayList;

import kotlin.Pair;

import app.personalization.ProductDisplayGroups;
import nb.common.networking.rest.RestRequest;

public final class ReorderStateSupplier implements I8.i_2<Pair<ArrayList<RestRequest>, ProductDisplayGroups>> {
    @Override
    public final Pair<ArrayList<RestRequest>, ProductDisplayGroups> get() {
        // Each call yields a new empty list and empty display groups.
        return new Pair<>(new ArrayList<>(), new ProductDisplayGroups());
    }
}
