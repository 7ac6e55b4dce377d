package app.compose4;

import D1.a2_2;

import Q0.i_2;

import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.mellenix.ui.MelleNixCallbacks;

//Sets the composition strategy of the ComposeView and composes its content with a remembered callback bound to the selector
public final class ComposeViewInvoker implements Function2 {
    public final ComposeView composeView;
    public final AccountSelector items;

    public ComposeViewInvoker(ComposeView composeView, AccountSelector items) {
        this.composeView = composeView;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        i_2 composer = (i_2) composerObj;
        // When the low two bits equal 2, case 1 skips the body if composer.h() is true. Otherwise
        // it falls through to default, so keep default directly after it.
        switch ((((Number) changedObj).intValue() & 3) == 2 ? 1 : 0) {
            case 1:
                if (composer.h()) {
                    composer.E();
                    break;
                }
            default:
                final ComposeView composeView = this.composeView;
                final AccountSelector accountSelector = this.items;
                // The strategy is set again on every pass that reaches this branch.
                composeView.setViewCompositionStrategy(a2_2.a_2.a);
                composer.M(5004770);
                boolean changed = composer.y(accountSelector);
                Object value = composer.w();
                // A new MelleNixCallbacks is built only when y reports accountSelector changed
                // or w returns i_2.a_2.a. Otherwise the stored instance is reused.
                if (changed || value == i_2.a_2.a) {
                    value = new MelleNixCallbacks(6, accountSelector);
                    composer.p(value);
                }
                composer.G();
                UserIdViews.ExternalLinkButton((Function1) value, composer, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
