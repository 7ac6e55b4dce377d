/*
 * Composable content function with two layouts, chosen by which constructor ran. The ArrayList
 * constructor sets kind 0 and renders SelectionItemsList. The String constructor sets kind 1 and
 * renders CardTypeSelector.SelectCardType. Three of the fields are typed Serializable or Object
 * and hold different things per kind. invoke casts them back according to kind, so kind and field
 * contents must stay paired or a ClassCastException follows.
 */
package app.ui.callbacks;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.mellenix.ui.CardTypeSelector;
import app.enrolment3.CardInfoParcel;
import cards.CardType;
import runtime.ComposeUtils;

public final class DualContent implements Function2 {
    // 0: selection list content, 1: card type selector content
    public final int kind;
    /**
     * Holds the ArrayList for kind 0 and the String for kind 1.
     */
    public final Serializable $type;
    /**
     * Holds a Function0 for kind 0 and the CardInfoParcel for kind 1.
     */
    public final Object $onOpenClick;
    /**
     * Holds a Function0 for kind 0 and the CardType for kind 1.
     */
    public final Object $onCloseClick;
    public final Function1 $onClick;

    public DualContent(ArrayList arrayList, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.kind = 0;
        this.$type = arrayList;
        this.$onClick = function1;
        this.$onOpenClick = function0;
        this.$onCloseClick = function02;
    }

    public DualContent(String str, CardInfoParcel cardInfoParcel, CardType cardType, Function1 function1, int i) {
        this.kind = 1;
        this.$type = str;
        this.$onOpenClick = cardInfoParcel;
        this.$onCloseClick = cardType;
        this.$onClick = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // Both branches build their changed flags from the constant 1, independent of the
                // incoming Integer.
                int i = ComposeUtils.updateChangedFlags(1);
                ArrayList arrayList = (ArrayList) this.$type;
                Function0 function0 = (Function0) this.$onOpenClick;
                Function0 function02 = (Function0) this.$onCloseClick;
                // For kind 0, $onClick, the Function1, goes second, ahead of the two Function0
                // values.
                SelectionItemsListKt.SelectionItemsList(arrayList, this.$onClick, function0, function02, $composer, i);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int j = ComposeUtils.updateChangedFlags(1);
                CardType cardType = (CardType) this.$onCloseClick;
                Function1 function1 = this.$onClick;
                // For kind 1, the String goes first, then the parcel, the card type and the
                // Function1, matching the second constructor's order.
                CardTypeSelector.SelectCardType((String) this.$type, (CardInfoParcel) this.$onOpenClick, cardType, function1, composer, j);
                return Unit.INSTANCE;
        }
    }
}
