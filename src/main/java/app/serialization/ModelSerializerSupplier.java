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
        // Results differ in kind. Ids 0 and 2 and up give serializers and 1 gives Unit. (Id 2, R8-merged
        // from Coil's OkHttp network fetcher, is kept in ModelSerializerSupplierLibraryArms.java;
        // nothing builds it.)
        switch (this.id) {
            case 0:
                return new x9.e_2<>(Aggregation.Companion.serializer());
            case 1:
                return Unit.INSTANCE;
            default:
                return new x9.e_2<>(DescriptionPart.CREATOR.serializer());
        }
    }
}
