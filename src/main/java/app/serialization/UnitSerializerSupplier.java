/*
 * Returns a result picked by id. Id 0 gives a wrapped CustomerRestriction serializer, id 1 gives
 * Unit, and any other id gives the AgreementKind serializer.
 */
package app.serialization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import agreement3.AgreementKind;

public final class UnitSerializerSupplier implements Function0 {
    public final int id;

    public UnitSerializerSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new x9.e_2<>(CustomerRestriction.Companion.serializer());
            case 1:
                return Unit.INSTANCE;
            default:
                return AgreementKind.Companion.serializer();
        }
    }
}
