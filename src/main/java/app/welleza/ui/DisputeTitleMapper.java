/*
 * A Function1 that either posts dispute intro texts for a card or forwards a stored Displayable,
 * chosen by kind. Kind 0 takes a Card, asks the WelleZaViewModel in mapper whether dispute is
 * enabled for its id and sub-category, and sets a Pair of resource ids on the MutableLiveData in
 * liveData. Any other kind invokes the Function1 in mapper with the Displayable held in liveData.
 */
package app.welleza.ui;

import androidx.lifecycle.MutableLiveData;
import app.card2.Card;
import app.display.Displayable;
import app.payments.accounts.ProductSubCategory;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import faq.model.common.uitoolkit.R;

public final class DisputeTitleMapper implements Function1 {
    
    public final int kind;
    public final Object liveData;
    public final Object mapper;
    
    public DisputeTitleMapper(int kind, Object liveData, Object mapper) {
        this.kind = kind;
        this.liveData = liveData;
        this.mapper = mapper;
    }
    
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                Card card = (Card) obj;
                // A null card posts nothing, and the last Pair stays in the LiveData.
                if (card != null) {
                    String id = card.getId();
                    final ProductSubCategory subCategory = card.getProductSubCategory();
                    // setValue has to be called on the main thread, as LiveData requires.
                    MutableLiveData liveData = (MutableLiveData) this.liveData;
                    // Each branch posts a Pair of string resource ids, intro title first and
                    // instructions second; the migrated pair is used only when isDisputeEnabled(id,
                    // subCategory) is true.
                    if (((WelleZaViewModel) this.mapper).isDisputeEnabled(id, subCategory)) {
                        liveData.setValue(new Pair<>(Integer.valueOf(R.string.Cards_Household_WelleZa_IntroTitle_Migrated), Integer.valueOf(R.string.Cards_Household_Dispute_Instructions_Migrated)));
                    } else {
                        liveData.setValue(new Pair<>(Integer.valueOf(R.string.Cards_Household_WelleZa_IntroTitle), Integer.valueOf(R.string.Cards_Household_Dispute_Instructions)));
                    }
                }
                return Unit.INSTANCE;
            default:
                // The incoming Displayable is cast but never used; the stored one is passed on
                // instead, and when it is null no call is made.
                Displayable displayable = (Displayable) obj;
                Displayable displayable2 = (Displayable) this.liveData;
                if (displayable2 != null) {
                    ((Function1) this.mapper).invoke(displayable2);
                }
                return Unit.INSTANCE;
        }
    }
}
