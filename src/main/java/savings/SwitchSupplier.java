package savings;

import compose.CardFormSection;
import app.ui6.FragmentType;
import app.authentication.AuthMethod;
import app.savings.history.InstrumentType;
import app.agreements.model.AgreementStatus;

import kotlin.NoWhenBranchMatchedException;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

final public class SwitchSupplier implements Function0 {
    public final int index;

    public SwitchSupplier(int index) {
        this.index = index;
    }

    /**
     * Indices 0 to 4 are valid; any other index throws UnexpectedBranchException.
     */
    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return FragmentType.MICRO_WEBAPPS_ACTIVITY.createFragment();
            case 1:
                // Both arrays hold four entries, index for index, so edit them together.
                return B0.h_2.c("nb.features.authentication.model.OtpAuthMethod", AuthMethod.values(),
                        new String[]{"ccalc", "mta_off", "card_rdr", "qr_rdr"}, new Annotation[][]{null, null, null, null});
            case 2:
                // A new section is built on every call rather than shared.
                return new CardFormSection(0);
            case 3:
                return InstrumentType.Companion.serializer();
            case 4:
                return AgreementStatus.Companion.serializer();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
