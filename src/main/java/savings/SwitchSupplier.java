/*
 * A Kotlin Function0 that returns a value picked by an index fixed at construction: either a newly
 * created fragment or a serializer for an enum or model type.
 */
package savings;

import app.ui6.FragmentType;
import app.authentication.AuthMethod;
import app.savings.history.InstrumentType;
import app.agreements.model.AgreementStatus;

import kotlin.NoWhenBranchMatchedException;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

final public class SwitchSupplier implements Function0 {
    /**
     * The index is final and read on each invoke, so one instance always yields the same branch.
     */
    public final int index;

    public SwitchSupplier(int index) {
        this.index = index;
    }

    /**
     * Indices 0, 1, 3 and 4 are valid; any other index throws UnexpectedBranchException. (Index 2, a
     * Compose-internal object, is in SwitchSupplierLibraryArms.)
     */
    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return FragmentType.MICRO_WEBAPPS_ACTIVITY.createFragment();
            case 1:
                // The serial names are paired with AuthMethod.values() by position, so their order
                // must follow the enum's declaration order. The null annotation rows mean that no
                // entry carries annotations.
                return EnumsKt.createMarkedEnumSerializer("nb.features.authentication.model.OtpAuthMethod", AuthMethod.values(),
                        new String[]{"ccalc", "mta_off", "card_rdr", "qr_rdr"}, new Annotation[][]{null, null, null, null});
            case 3:
                return InstrumentType.Companion.serializer();
            case 4:
                return AgreementStatus.Companion.serializer();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
