/*
 * Keeps a visibility flag, a card model, a text and a one-argument callback, and replays them into
 * the region item composable with flags rebuilt from 1.
 */
package app.cards3;

import app.card2.CardModel;
import androidx.compose.runtime.Composer;
import recompose.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls RegionItem again with the captured values.
 */
public final class CardTextWrapper implements Function2 {
    public final boolean visible;
    public final CardModel card;
    public final String text;
    public final Function1 onAction;

    /**
     * The trailing int is not stored, so the caller's flags are not replayed.
     */
    public CardTextWrapper(boolean z, CardModel cardModel, String str, Function1 function1, int i) {
        this.visible = z;
        this.card = cardModel;
        this.text = str;
        this.onAction = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        // Starting from 1 instead of stored flags means every restart reports the same flags,
        // whatever the first call had.
        final int iJ = ComposeUtils.updateChangedFlags(1);
        final String text = this.text;
        final Function1 function1 = this.onAction;
        UsageAreaComposables.INSTANCE.RegionItem(this.visible, this.card, text, function1, composer, iJ);
        return Unit.INSTANCE;
    }
}
