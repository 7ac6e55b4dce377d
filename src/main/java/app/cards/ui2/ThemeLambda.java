/*
 * Compose function object that casts invoke's first argument to a Composer and passes the usage
 * state, key set, card model, dark-theme flag, click callback and enabled flag to
 * UsageAreaSectionsKt.UsageAreaList.
 */
package app.cards.ui2;

import java.util.Set;

import app.card2.CardInternetUsage;

import app.card2.CardModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ThemeLambda implements Function2 {
    public final CardInternetUsage.UsageState state;
    /**
     * Holds the caller's Set reference itself, so changes the caller makes to that set afterwards
     * are seen when invoke runs.
     */
    public final Set keys;
    public final CardModel config;
    public final boolean darkTheme;
    public final Function0 onClick;
    public final boolean enabled;

    /**
     * The changed argument is not stored; every invoke passes ComposeUtils.updateChangedFlags(1).
     */
    public ThemeLambda(CardInternetUsage.UsageState state, Set keys, CardModel config, boolean darkTheme, Function0 onClick, boolean enabled, int changed) {
        this.state = state;
        this.keys = keys;
        this.config = config;
        this.darkTheme = darkTheme;
        this.onClick = onClick;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object s, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) s;
        ((Number) changed).intValue();
        UsageAreaSectionsKt.UsageAreaList(state, keys, config, darkTheme, onClick, enabled, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

}
