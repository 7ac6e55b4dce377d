package app.factories;

import app.compose.core.SerializerUtils;
import auth.trustedapps.model.SigningType;
import errors.LegacyError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueFactory implements Function0<Object> {
    public final int classId;

    public ValueFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 to 3 pick a fixed value.
        int i = this.classId;
        if (i == 0) {
            return new SpokenDate();
        }
        if (i == 1) {
            return SerializerUtils.createEnumSerializer("nb.features.savings_common.model.LegacyError.Code", LegacyError.Code.values());
        }
        if (i == 2) {
            return Unit.INSTANCE;
        }
        if (i == 3) {
            return SerializerUtils.createEnumSerializer("nb.features.authentication.trustedapplications.model.SigningType", SigningType.values());
        }
        // The other ids came from AndroidX Lifecycle (its saved-state-handles view model factory); they are in
        // ValueFactoryLibraryArms.
        throw new IllegalArgumentException("Unknown id " + i);
    }
}
