/*
 * Returns a result chosen by the id given at construction: a ProductType enum serializer, wrapped
 * serializers for ids 1 to 3, and for any other id an AgreementStatus enum serializer with
 * explicit wire names.
 */
package app.serialization;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import app.agreements.model.AgreementStatus;
import app.savings.history.SavingsSettings;
import dradevik.DradeVik2;
import app.buffer.p0_2;
import kotlinx.serialization.internal.EnumsKt;

public final class SavingsSerializerSupplier implements Function0 {
    public final int id;

    public SavingsSerializerSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The serial name given refers to SavingsAccountType, but the constants come from
                // ProductType.values().
                return EnumsKt.createSimpleEnumSerializer("nb.features.savings_common.model.account.SavingsAccountType", ProductType.values());
            case 1:
                return new x9.e_2<>(p0_2.a);
            case 2:
                return new x9.e_2<>(SavingsSettings.Companion.serializer());
            case 3:
                return new x9.e_2<>(DradeVik2.Companion.serializer());
            default:
                // Holds one null entry per constant. It must stay as long as the wire-name array
                // and AgreementStatus.values().
                Annotation[][] annotationArr = {null, null, null};
                // Wire names pair by position, so the first constant reads as "active", the second
                // as "blocked" and the third as "wait_for_customer_signing". This AgreementStatus
                // is the app.agreements.model type.
                return EnumsKt.createMarkedEnumSerializer("nb.features.authentication.useraccounts.model.AgreementStatus", AgreementStatus.values(), new String[]{"active", "blocked", "wait_for_customer_signing"}, annotationArr);
        }
    }
}
