package app.serialization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import agreement3.DescriptionPart;
import aggregation.Aggregation;

public final class ModelSerializerSupplier implements Function0 {
    public final int id;

    public ModelSerializerSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Results differ in kind. Ids 0 and 3 and up give serializers, 1 gives Unit, and 2 builds
        // a fresh object on every call.
        switch (this.id) {
            case 0:
                return new x9.e_2<>(Aggregation.AggregationSerializer.INSTANCE);
            case 1:
                return Unit.INSTANCE;
            case 2:
                Pq.x_2 dispatcher = new Pq.x_2();
                return new l4.b_2(dispatcher);
            default:
                return new x9.e_2<>(DescriptionPart.DescriptionPartSerializer.INSTANCE);
        }
    }
}
