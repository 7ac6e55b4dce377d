package app.compose4;

import H0.p_2;

import androidx.compose.runtime.Composer;

import app.ui.button.ButtonComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;

//This button delegates the composition of the button to ButtonComposables
public final class AuthenticateButtonInvoker implements Function2 {
    public final Function0<Unit> onAuthenticate;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        String stringResource;
        Composer composer = (Composer) composerObj;
        // When the low two bits equal 2, case 1 skips the body if composer.getSkipping() is true. Otherwise
        // it falls through to default.
        switch ((((Number) changedObj).intValue() & 3) == 2 ? 1 : 0) {
            case 1:
                if (composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Function0<Unit> function0 = this.onAuthenticate;
                // The label is resolved from the string resource on every pass that is not
                // skipped.
                stringResource = p_2.f(R.string.G_Authenticate_Button, composer);
                // The last two numbers are passed through as given.
                ButtonComposablesKt.ViewBackedButton(function0, null, false, null, stringResource, true, composer, 196608, 14);
                break;
        }
        return Unit.INSTANCE;
    }

    public AuthenticateButtonInvoker(Function0<Unit> onAuthenticate) {
        this.onAuthenticate = onAuthenticate;
    }
}
