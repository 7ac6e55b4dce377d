/*
 * Returns a result picked by id. The results differ in kind: a wrapped serializer, null, Unit, or
 * the AgreementStatus enum serializer. Callers must handle each kind.
 */
package app.serialization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import agreement3.AgreementStatus;
import app.buffer.p0_2;
import kotlinx.serialization.internal.EnumsKt;

public final class AgreementSerializerSupplier implements Function0 {
    public final int id;

    public AgreementSerializerSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                AnswerType.Companion companion = AnswerType.Companion;
                return new x9.e_2<>(p0_2.a);
            case 1:
                // Id 1 reads b3.a_2.a and then returns null.
                Q0.K_2 providerKey = b3.a_2.a;
                return null;
            case 2:
                return Unit.INSTANCE;
            default:
                // Ids 3 and above, and negative ids, all get this enum serializer.
                return EnumsKt.createSimpleEnumSerializer("nb.features.savings.model.agreements.AgreementStatus", AgreementStatus.values());
        }
    }
}
