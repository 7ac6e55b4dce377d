/*
 * A Compose content lambda that renders one of two composables, chosen by kind. Both receive the
 * stored target and callback along with changed flags computed from the constant 1.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import app.home.trading.IconButtonSurfaceKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * kind 0 needs a String title for closeableSheet; any other kind needs a androidx.compose.ui.Modifier for ClickableIcon.
 */
public final class ComposeCallbackLambda implements Function2 {
    
    public final int kind;
    public final Object target;
    public final Function0 callback;
    
    /**
     * i is ignored; the fourth argument, i2, becomes kind.
     */
    public ComposeCallbackLambda(Object obj, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.callback = function0;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                final int changed = ComposeUtils.updateChangedFlags(1);
                ItemSheetKt.closeableSheet((String) this.target, this.callback, composer, changed);
                return Unit.INSTANCE;
            default:
                IconButtonSurfaceKt.ClickableIcon((androidx.compose.ui.Modifier) this.target, this.callback, composer, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
