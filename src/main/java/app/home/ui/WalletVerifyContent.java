/*
 * Builds the body of the wallet verification card. Unless the composer skips, invoke passes two
 * R.string ids to H0.p_2.f and a color id to I1.a_2.a. It then remembers a click handler built
 * from onSubmit and the IavNeeded state. These values, together with the info icon, go to
 * ButtonLayouts.iconButton.
 */
package app.home.ui;

import androidx.compose.runtime.Composer;
import app.coroutines.GooglePayViewModel;
import app.googlepay.EnrolmentDetails;
import app.ui.callbacks.AccountScreenLambda;

import app.ui.button.ButtonLayouts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;

public final class WalletVerifyContent implements Function2 {
    public final Function2<String, EnrolmentDetails, Unit> onSubmit;
    public final GooglePayViewModel.GooglePayState.IavNeeded state;

    public WalletVerifyContent(Function2<? super String, ? super EnrolmentDetails, Unit> onSubmit, GooglePayViewModel.GooglePayState.IavNeeded iavNeeded) {
        // This is an unchecked cast from the wildcard type, so the field refers to the same
        // callback object.
        this.onSubmit = (Function2<String, EnrolmentDetails, Unit>) onSubmit;
        this.state = iavNeeded;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // When the low two flag bits are 2 and the composer is skipping, only skipToGroupEnd runs
        // and no button is emitted.
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String message = H0.p_2.f(R.string.Cards_Household_Wallet_Verify_GooglePay_Message, composer);
            String title = H0.p_2.f(R.string.Cards_Household_Wallet_Verify, composer);
            final int iconRes = R.drawable.info;
            long backgroundColor = I1.a_2.a(R.color.notification_panel_background, composer);
            // The replace group wraps the remembered-handler lookup. Both branches below reach
            // endReplaceGroup, which keeps start and end paired.
            composer.startReplaceGroup(-1633490746);
            Function2 onSubmit = this.onSubmit;
            // Both change checks are ORed, so either a new onSubmit or a new state forces a fresh
            // handler.
            boolean changed = composer.changed(onSubmit);
            GooglePayViewModel.GooglePayState.IavNeeded iavNeeded = this.state;
            changed = changed | composer.changed(iavNeeded);
            Object onClick = composer.rememberedValue();
            // The stored handler is reused unless onSubmit or the state changed, or the stored
            // value equals Composer.Companion.getEmpty(). Otherwise a new one is stored through composer.p.
            if (changed || onClick == Composer.Companion.getEmpty()) {
                // The handler captures the current onSubmit and state together with the number 2,
                // and it is passed on as a Function1.
                onClick = new AccountScreenLambda(2, onSubmit, iavNeeded);
                composer.updateRememberedValue(onClick);
            }
            composer.endReplaceGroup();
            // The defaults mask leaves the handed click handler, action text and background in use.
            ButtonLayouts.iconButton(null, Integer.valueOf(iconRes), null, 0L, (Function1) onClick, 0L, message, null, title, false, null, 0L, backgroundColor, composer, 0, 0, 25773);
        }
        return Unit.INSTANCE;
    }
}
