/*
 * Composable body that builds two click callbacks around one Displayable and shows it through
 * OfferComposables.showOfferCard. Each callback is remembered in its own replace group and rebuilt
 * only when its handler or the state instance changes, so recompositions with the same inputs
 * reuse the same Function0 objects. The whole body is skipped when the incoming mask reports no
 * change and the composer allows skipping.
 */
package app.disturbance;

import app.display.Displayable;
import app.insurance.ui.ContactInfoCallback;
import app.lambdas.DeferredAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DualActionLambda implements Function2 {
    public final Displayable state;
    public final boolean canShow;
    /**
     * The constructor stores both handlers with the wildcard type dropped by a cast; invoke only
     * passes them into the Function0 wrappers it builds.
     */
    public final Function1<Displayable, Unit> onClick;
    public final Function1<Displayable, Unit> onDismiss;

    public DualActionLambda(Displayable details, boolean shouldShow, Function1<? super Displayable, Unit> onAction, Function1<? super Displayable, Unit> onVisible) {
        this.state = details;
        this.canShow = shouldShow;
        this.onClick = (Function1<Displayable, Unit>) onAction;
        this.onDismiss = (Function1<Displayable, Unit>) onVisible;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        int changed = ((Number) changedObject).intValue();
        // Skipping needs bit 1 set and bit 0 clear: a mask of 2 can skip, while 3 or 0 always runs
        // the body.
        int changedInternal = changed & 3;
        if (changedInternal == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1633490746);
            Function1<Displayable, Unit> clickHandler = this.onClick;
            boolean onClickChanged = composer.changed(clickHandler);
            Displayable displayableState = this.state;
            // The single | makes both checks run on every pass, so the changedInstance slot is
            // read even when the handler has changed and the slot positions stay the same from one
            // pass to the next.
            boolean reloadTrigger = onClickChanged | composer.changedInstance(displayableState);
            Object cachedLambda = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (reloadTrigger || cachedLambda == empty) {
                cachedLambda = new ContactInfoCallback(3, clickHandler, displayableState);
                composer.updateRememberedValue(cachedLambda);
            }
            Function0 onContactInfoClicked = (Function0) cachedLambda;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1633490746);
            Function1<Displayable, Unit> dismissHandler = this.onDismiss;
            boolean onDismissChanged = composer.changed(dismissHandler);
            // The state is compared again because this second group keeps its own remembered
            // slots, so the result from the first group is not reused.
            boolean trackerKey = composer.changedInstance(displayableState);
            Object trackerValue = composer.rememberedValue();
            if (onDismissChanged || trackerKey || trackerValue == empty) {
                trackerValue = new DeferredAction(5, dismissHandler, displayableState);
                composer.updateRememberedValue(trackerValue);
            }
            Function0 changePaymentConsentClicked = (Function0) trackerValue;
            composer.endReplaceGroup();
            boolean shouldShow = this.canShow;
            // The last argument 0 hands no change information to showOfferCard.
            OfferComposables.showOfferCard(this.state, onContactInfoClicked, changePaymentConsentClicked, shouldShow, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
