/*
 * Recomposition callback that calls UserIdErrorScreen.showErrorScreen again with the captured
 * variant, the change callback and the stored flags. The incoming composer is passed through, and
 * the incoming changed argument is ignored.
 */
package app.compose4;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import nb.common.config.AppVariant;
import runtime.ComposeUtils;

public final class ConfigInvoker implements Function2 {
    public final AppVariant config;
    public final Function1 onChange;
    public final int $$changed;

    public ConfigInvoker(AppVariant appVariant, Function1 function1, int changed) {
        this.config = appVariant;
        this.onChange = function1;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The stored value is ORed with 1 before conversion. For example, a stored 4 becomes 5,
        // and a stored 5 stays 5.
        int updateChangedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        AppVariant appVariant = this.config;
        Function1 function1 = this.onChange;
        // The trailing 0 is passed on unchanged as the last argument.
        UserIdErrorScreen.showErrorScreen(appVariant, function1, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
