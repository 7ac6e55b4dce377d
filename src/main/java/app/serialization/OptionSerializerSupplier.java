/*
 * Returns a result chosen by the id given at construction. Ids 0 and 1 give wrapped serializers,
 * id 2 builds a DradeVik2 enum serializer with explicit wire names, and any other id gives a
 * character sequence.
 */
package app.serialization;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import aggregation.Owner;
import app.serialization2.TagSerializer;
import dradevik.DradeVik2;
import kotlinx.serialization.internal.EnumsKt;

public final class OptionSerializerSupplier implements Function0 {
    public final int id;

    public OptionSerializerSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // TagSerializer is made nullable before wrapping, so a null value is accepted in
                // that position.
                return new x9.e_2<>(BuiltinSerializersKt.getNullable(new TagSerializer()));
            case 1:
                return new x9.e_2<>(Owner.Companion.serializer());
            case 2:
                // Wire names pair by position with DradeVik2.values(), "signing" first
                // and "none" second. Both arrays need one slot per constant.
                return EnumsKt.createMarkedEnumSerializer("nb.features.savings_common.model.tradingSessions.DradeVikOption", DradeVik2.values(), new String[]{"signing", "none"}, new Annotation[][]{null, null});
            default:
                // This branch is not a serializer. It returns a Sequence holding a single space
                // character.
                return SequencesKt.sequenceOf(new Character[]{' '});
        }
    }
}
