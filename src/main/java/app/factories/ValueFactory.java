package app.factories;

import app.compose.core.SerializerUtils;
import app.cydalia.internal.CaseFunction1FaqCategory;
import auth.trustedapps.model.SigningType;
import keys.SerializationKeys;
import legacy.LegacyError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ValueFactory implements Function0<Object> {
    public final int classId;

    public ValueFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0 to 3 pick a fixed value; every other id, including negatives, builds the module
        // below.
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
        // A fresh module is built on each call, registering SerializationKeys.Key with
        // CaseFunction1FaqCategory(3).
        modules.ModuleBuilder moduleBuilder = new modules.ModuleBuilder();
        moduleBuilder.register(Reflection.getOrCreateKotlinClass(SerializationKeys.Key.class), new CaseFunction1FaqCategory(3));
        return moduleBuilder.build();
    }
}
