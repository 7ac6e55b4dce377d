/*
 * Function object that calls ConfirmationScreen with a captured modifier, content configuration
 * and click callback, which lets the composer invoke that screen again later with the same
 * arguments.
 */
package app.dradario;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ContentLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final Function1 configure;
    public final Function0 onClick;

    public ContentLambda(androidx.compose.ui.Modifier modifier, Function1 configure, Function0 onClick, int changed) {
        this.modifier = modifier;
        this.configure = configure;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The changed flags sent on are always derived from 1, whatever the composer's second
        // argument was.
        BlockingDialogContentKt.ConfirmationScreen(this.modifier, this.configure, this.onClick, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
