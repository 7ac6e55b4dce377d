/*
 * Returns a serializer chosen by id: id 0 gives the ChallengeAction serializer, and every other
 * id, negatives included, gives a new SerializerWrapper around the PriceHistoryUnit serializer.
 */
package app.authentication;

import app.buffer.SerializerWrapper;
import nb.features.savings_common.model.instruments.PriceHistoryUnit;

import kotlin.jvm.functions.Function0;

public final class ModelFactory implements Function0<Object> {
    public final int classId;

    public ModelFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        if (i != 0) {
            return new SerializerWrapper<>(PriceHistoryUnit.Companion.serializer());
        }
        return ChallengeAction.Companion.serializer();
    }
}
