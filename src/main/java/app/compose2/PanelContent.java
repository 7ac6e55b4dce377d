/*
 * Builds the card that holds the payment-limit edit screen. On a pass that is not skipped, it
 * creates a full-size modifier with edge-to-edge padding and a shape from the icon padding. It
 * then gives CardSurface.surface a composable lambda that wraps ContentBody with the same state
 * and callbacks. When the caller's flags and the composer allow skipping, it only skips the group.
 */
package app.compose2;

import app.billing.TransactionLimit;

import app.limits.PaymentEditLimitState;

import nb.common.config.AppVariant;

import material.CardSurface;

import app.ui.button.ButtonLayouts;

import app.ui.padding2.EdgeToEdge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PanelContent implements Function2 {
    public final androidx.compose.ui.Modifier.Companion modifierScope;
    public final PaymentEditLimitState viewState;
    public final TransactionLimit offer;
    public final Function0<Unit> onClose;
    public final AppVariant config;
    public final Function2<TransactionLimit, String, Unit> onSelect;
    public final Function2<TransactionLimit, String, Unit> onDismissed;

    public PanelContent(androidx.compose.ui.Modifier.Companion modifierScope, PaymentEditLimitState viewState, TransactionLimit offer, Function0<Unit> onClose, AppVariant config, Function2<TransactionLimit, String, Unit> function2, Function2<TransactionLimit, String, Unit> function22) {
        this.modifierScope = modifierScope;
        this.viewState = viewState;
        this.offer = offer;
        this.onClose = onClose;
        this.config = config;
        this.onSelect = function2;
        this.onDismissed = function22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd() runs.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            // The card's rounded-corner shape comes from the button layout's default icon padding.
            androidx.compose.foundation.shape.RoundedCornerShape outsetShape = ButtonLayouts.defaultIconPadding();
            // Padding is applied first and then further modified with f_2.c. Reordering changes
            // the resulting modifier chain.
            // The edge-to-edge padding with its default sides.
            androidx.compose.ui.Modifier modifierWithPadding = androidx.compose.foundation.layout.SizeKt.fillMaxSize(
                    EdgeToEdge.applyDefaultEdgeToEdgePadding(this.modifierScope, composer, 0), 1.0f);
            // These local copies are what the new ContentBody captures for this pass.
            Function2<TransactionLimit, String, Unit> onSelectCopy = this.onSelect;
            Function2<TransactionLimit, String, Unit> onDismissedCopy = this.onDismissed;
            PaymentEditLimitState viewStateCopy = this.viewState;
            TransactionLimit offerCopy = this.offer;
            Function0<Unit> onCloseCopy = this.onClose;
            AppVariant configCopy = this.config;
            // Compose matches this lambda between passes by the key -827315290, so the key must
            // stay fixed. The trailing ints are flags passed through as they stand.
            CardSurface.surface(modifierWithPadding, outsetShape, 0L, 0L, 0.0F, (Function2) ComposableLambdaKt.composableLambda(composer, -827315290, true, new ContentBody(viewStateCopy, offerCopy, onCloseCopy, configCopy, onSelectCopy, onDismissedCopy)), composer, 1572864, 60);
            return Unit.INSTANCE;
        }

        // On the skip path nothing is drawn again, and the previous content stays.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
