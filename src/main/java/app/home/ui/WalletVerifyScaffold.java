/*
 * Builds the outer card for wallet verification. Unless the composer skips, invoke derives a
 * modifier from Modifier.Companion, 1.0f and Dimens.getCardPadding(), and a shape from
 * Dimens.getCardCornerRadius(). It then passes these, with a composable lambda wrapping
 * WalletVerifyContent, to N0.c0_2.a.
 */
package app.home.ui;

import androidx.compose.runtime.Composer;
import app.coroutines.GooglePayViewModel;
import app.googlepay.EnrolmentDetails;

import compose.theme.Dimens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class WalletVerifyScaffold implements Function2 {
    public final Function2<String, EnrolmentDetails, Unit> onSubmit;
    public final GooglePayViewModel.GooglePayState.IavNeeded state;

    /**
     * The raw Function2 is stored into the typed field without a check, so its argument types are
     * not verified here.
     */
    public WalletVerifyScaffold(Function2 onSubmit, GooglePayViewModel.GooglePayState.IavNeeded iavNeeded) {
        this.onSubmit = onSubmit;
        this.state = iavNeeded;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier modifier = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier cardModifier = androidx.compose.foundation.layout.e_2.e(androidx.compose.foundation.layout.f_2.d(modifier, 1.0f), Dimens.getCardPadding());
            float cornerRadius = Dimens.getCardCornerRadius();
            // Each run creates a new WalletVerifyContent with the current onSubmit and state and
            // passes it to composableLambda with key 2117805609 and tracked set to true.
            N0.c0_2.a(cardModifier, E0.f_2.a(cornerRadius), 0L, 0.0f, ComposableLambdaKt.composableLambda(composer, 2117805609, true, new WalletVerifyContent(this.onSubmit, this.state)), composer, 1572864, 60);
        }
        return Unit.INSTANCE;
    }
}
