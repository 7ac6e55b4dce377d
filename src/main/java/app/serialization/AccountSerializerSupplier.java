/*
 * Returns one of five serializers, chosen by the id given at construction. Ids 0 to 3 pick
 * specific types, and any other id falls to the Segment enum serializer. Each call builds or
 * fetches its result afresh.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;

import aggregation.AggregationType;
import app.agreements.model.Segment;
import app.savings.history.PriceHistory;
import dradevik.DradeVik2;
import kotlinx.serialization.internal.EnumsKt;

public final class AccountSerializerSupplier implements Function0 {
    public final int id;

    public AccountSerializerSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return Account.Companion.serializer();
            case 1:
                return AggregationType.Companion.serializer();
            case 2:
                // PriceHistory.InstrumentHistorySerializer.instance is wrapped in x9.e_2 instead
                // of being returned directly.
                return new x9.e_2<>(PriceHistory.InstrumentHistorySerializer.instance);
            case 3:
                return DradeVik2.Companion.serializer();
            default:
                // The enum serializer uses the given serial name together with Segment.values(),
                // so its constants follow declaration order.
                return EnumsKt.createSimpleEnumSerializer("nb.features.authentication.useraccounts.model.Segment", Segment.values());
        }
    }
}
