package app.products2;

import java.util.ArrayList;

import kotlin.Pair;

import app.personalization.ProductDisplayGroups;
import nb.common.networking.rest.RestRequest;
import io.reactivex.rxjava3.functions.Supplier;

public final class ReorderStateSupplier implements Supplier<Pair<ArrayList<RestRequest>, ProductDisplayGroups>> {
    @Override
    public final Pair<ArrayList<RestRequest>, ProductDisplayGroups> get() {
        // Each call yields a new empty list and empty display groups.
        return new Pair<>(new ArrayList<>(), new ProductDisplayGroups());
    }
}
