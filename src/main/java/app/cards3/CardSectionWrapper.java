/*
 * Captures two card models, an EnumSet of flags, a selection callback, a dismiss callback and an
 * enabled flag, so the settings composable can be rebuilt with identical inputs. It uses fresh
 * flags of 1.
 */
package app.cards3;

import app.card2.CardModel;
import androidx.compose.runtime.Composer;
import recompose.ComposeUtils;

import java.util.EnumSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls UsageAreaSettings again with the captured arguments.
 */
public final class CardSectionWrapper implements Function2 {
    public final CardModel headerCard;
    public final CardModel detailCard;
    /**
     * The same EnumSet object is handed back on each restart, so any changes made to it elsewhere
     * are visible then.
     */
    public final EnumSet flags;
    public final Function1 onClick;
    public final Function0 onDismiss;
    public final boolean enabled;

    /**
     * The trailing int is not stored; the arguments map in order to headerCard, detailCard, flags,
     * onClick, onDismiss and enabled.
     */
    public CardSectionWrapper(CardModel cardModel, CardModel cardModel2, EnumSet enumSet, Function1 function1, Function0 function0, boolean z, int i) {
        this.headerCard = cardModel;
        this.detailCard = cardModel2;
        this.flags = enumSet;
        this.onClick = function1;
        this.onDismiss = function0;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        ((Integer) obj2).getClass();
        final int iJ = ComposeUtils.updateChangedFlags(1);
        final EnumSet flags = this.flags;
        final Function0 onDismiss = this.onDismiss;
        final boolean enabled = this.enabled;
        UsageAreaComposables.INSTANCE.UsageAreaSettings(headerCard, detailCard, flags, onClick, onDismiss, enabled, composer, iJ);
        return Unit.INSTANCE;
    }
}
