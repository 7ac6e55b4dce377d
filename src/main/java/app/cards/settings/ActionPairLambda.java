package app.cards.settings;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ActionPairLambda implements Function2 {
    public final Function0<Unit> $primaryAction;
    public final Function0<Unit> $secondaryAction;

    /**
     * The changed argument is accepted but not stored.
     */
    public ActionPairLambda(Function0<Unit> primaryAction, Function0<Unit> secondaryAction, int changed) {
        this.$primaryAction = primaryAction;
        this.$secondaryAction = secondaryAction;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments must be an Composer and an Integer. Otherwise the casts throw, and a null
        // changed value throws on unboxing.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The incoming changed value is ignored, and a value built from 1 is always passed.
        SearchScreens.SearchFooter(this.$primaryAction, this.$secondaryAction, composer, ComposeUtils.updateChangedFlags(1));
    }
}
