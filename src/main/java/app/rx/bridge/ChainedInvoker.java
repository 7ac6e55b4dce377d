/*
 * Function2 taking a Composer and an Integer that re-runs one of two composables with arguments
 * stored at construction. Kind 0 shows the contact info screen for an offer view model and a
 * callback. Any other kind shows a card enrolment row for card info and a card type. Either way
 * the changed flags come from updateChangedFlags(1) and the result is Unit.INSTANCE.
 */
package app.rx.bridge;

import app.mellenix.ui2.CardEnrolmentRowKt;
import cards.CardType;
import app.offers3.OfferViewModel;
import mellenix.enrolment2.CardInfoParcel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChainedInvoker implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind is taken from the second int argument, i2.
     */
    public ChainedInvoker(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer, or unboxing throws before any composable
        // runs; its value is not used further.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                OfferViewModel offerViewModel = (OfferViewModel) this.first;
                Function0 function0 = (Function0) this.second;
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ContactInfoUpdateKt.ContactInfoScreen(offerViewModel, function0, (androidx.compose.runtime.Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                CardInfoParcel cardInfoParcel = (CardInfoParcel) this.first;
                CardType cardType = (CardType) this.second;
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                CardEnrolmentRowKt.CardEnrolmentRow(cardInfoParcel, cardType, (androidx.compose.runtime.Composer) obj, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
