package app.compose4;

import androidx.compose.runtime.Composer;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.mellenix.ui.MelleNixCallbacks;
import androidx.compose.ui.platform.ViewCompositionStrategy;

//Sets the composition strategy of the ComposeView and composes its content with a remembered callback bound to the selector
public final class ComposeViewInvoker implements Function2 {
    public final ComposeView composeView;
    public final View items;

    public ComposeViewInvoker(ComposeView composeView, View items) {
        this.composeView = composeView;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // When the low two bits equal 2, case 1 skips the body if composer.getSkipping() is true. Otherwise
        // it falls through to default, so keep default directly after it.
        switch ((((Number) changedObj).intValue() & 3) == 2 ? 1 : 0) {
            case 1:
                if (composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                final ComposeView composeView = this.composeView;
                final View accountSelector = this.items;
                // The strategy is set again on every pass that reaches this branch.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
                composer.startReplaceGroup(5004770);
                boolean changed = composer.changedInstance(accountSelector);
                Object value = composer.rememberedValue();
                // A new MelleNixCallbacks is built only when y reports accountSelector changed
                // or w returns Composer.Companion.getEmpty(). Otherwise the stored instance is reused.
                if (changed || value == Composer.Companion.getEmpty()) {
                    value = new MelleNixCallbacks(6, accountSelector);
                    composer.updateRememberedValue(value);
                }
                composer.endReplaceGroup();
                UserIdViews.ExternalLinkButton((Function1) value, composer, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
