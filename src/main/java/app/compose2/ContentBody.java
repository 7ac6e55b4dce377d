/*
 * Draws the body of the payment-limit edit screen for one composition pass. While viewState is
 * loading it shows a loading overlay. Otherwise it picks a dialog or the edit form from the offer
 * and viewState's newLimitSet, and closing any of them calls onClose. Each branch sits in its own
 * replace group with a fixed key, so the composer can match it between passes. PanelContent
 * creates it as the content of a card surface.
 */
package app.compose2;

import app.billing.TransactionLimit;

import app.limits.PaymentEditLimitState;

import app.ui6.Result2;

import nb.common.config.AppVariant;

import nb.common.networking.rest.ServiceError;

import app.ui.button.LoadingOverlayKt;

import app.compose.MessagingEncoderHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentBody implements Function2 {
    public final PaymentEditLimitState viewState;
    public final TransactionLimit offer;
    public final Function0<Unit> onClose;
    public final AppVariant config;
    public final Function2<TransactionLimit, String, Unit> onSelect;
    public final Function2<TransactionLimit, String, Unit> onDismissed;

    public ContentBody(PaymentEditLimitState viewState, TransactionLimit offer, Function0<Unit> onClose, AppVariant config, Function2<? super TransactionLimit, ? super String, Unit> function22, Function2<? super TransactionLimit, ? super String, Unit> function23) {
        this.viewState = viewState;
        this.offer = offer;
        this.onClose = onClose;
        this.config = config;
        this.onSelect = (Function2<TransactionLimit, String, Unit>) function22;
        this.onDismissed = (Function2<TransactionLimit, String, Unit>) function23;
    }


    @Override
    public final Object invoke(Object one_, Object two_) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) one_;
        // When the low two bits equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd() runs.
        if ((((Number) two_).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Loading takes priority over every other state, so newLimitSet is not examined until
            // loading ends.
            if (viewState.isLoading()) {
                composer.startReplaceGroup(-2027407984);
                LoadingOverlayKt.LoadingOverlay((androidx.compose.ui.Modifier) null, null, null, composer, 0, 7);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2027331073);
                composer.startReplaceGroup(-481038500);
                // viz stays null only when offer is null, and that case falls through to the
                // failure dialog below.
                Unit viz = null;
                if (offer != null) {
                    // A null result means no new limit has been submitted yet, so the form shows.
                    // Failure and Success each show their matching dialog, and the Success dialog
                    // gets the limit carried in the result.
                    Result2<ServiceError, TransactionLimit> newLimitSet = viewState.getNewLimitSet();
                    if (newLimitSet instanceof Result2.Failure) {
                        composer.startReplaceGroup(721749538);
                        PaymentEditLimitUiKt.showLimitFailureDialog(onClose, composer, 0);
                        composer.endReplaceGroup();
                    } else if (newLimitSet instanceof Result2.Success) {
                        composer.startReplaceGroup(721752101);
                        PaymentEditLimitUiKt.showLimitSuccessDialog(onClose, (TransactionLimit) ((Result2.Success) newLimitSet).getValue(), config, composer, 0);
                        composer.endReplaceGroup();
                    } else if (newLimitSet != null) {
                        // Any Result2 subtype other than Failure and Success reaches this line and
                        // throws, so a new subtype needs its own branch above.
                        throw MessagingEncoderHelpers.throwNoWhenBranch(721747419, composer);
                    } else {
                        composer.startReplaceGroup(721759456);
                        PaymentEditLimitUiKt.showEditLimitForm(config, offer, viewState, onSelect, onDismissed, onClose, composer, 0);
                        composer.endReplaceGroup();
                    }
                    viz = Unit.INSTANCE;
                }
                composer.endReplaceGroup();
                // Example: with offer null, the screen shows the same failure dialog that a
                // Failure result shows, whatever newLimitSet holds.
                if (viz == null) {
                    PaymentEditLimitUiKt.showLimitFailureDialog(onClose, composer, 0);
                }
                // Closes the outer group opened in the non-loading branch; every start call must
                // stay paired with an end call.
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
