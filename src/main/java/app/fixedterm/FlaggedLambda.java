/*
 * Restart callback that re-runs FtdOptionsContent.showFtdOptions with the overview model, action
 * config, enabled flag and click handler captured at construction. invoke takes the Composer from
 * its first argument. The cast makes a null or non-Integer second argument fail, and the value
 * itself is never used. It passes changed flags from ComposeUtils.updateChangedFlags instead.
 */
package app.fixedterm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ftd.ActionType;
import app.ftd.FtdOverview;

import androidx.compose.runtime.Composer;

import runtime.ComposeUtils;

public final class FlaggedLambda implements Function2 {
    public final FtdOverview model;
    public final ActionType config;
    public final boolean enabled;
    public final Function1 onClick;

    public FlaggedLambda(FtdOverview model, ActionType config, boolean enabled, Function1 onClick, int changed) {
        this.model = model;
        this.config = config;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer)obj2).getClass();
        int changedFlags = ComposeUtils.updateChangedFlags(1);
        FtdOptionsContent.showFtdOptions(model, config, enabled, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
