/*
 * Returns a serializer chosen by the id given at construction: ProductType, an AggregationType
 * enum serializer, or the DradeVik2 serializer.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;

import aggregation.AggregationType;
import dradevik.DradeVik2;
import kotlinx.serialization.internal.EnumsKt;

public final class AggregationSerializerSupplier implements Function0 {
    public final int id;

    public AggregationSerializerSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Ids 0 and 1 are fixed, and every other id returns the DradeVik2 serializer.
        switch (this.id) {
            case 0:
                return ProductType.Companion.serializer();
            case 1:
                // A fresh enum serializer is built on every invocation, from the serial name and
                // AggregationType.values() in declaration order.
                return EnumsKt.createSimpleEnumSerializer("nb.features.savings_common.model.account.aggregation.AggregationType", AggregationType.values());
            default:
                return DradeVik2.Companion.serializer();
        }
    }
}
