/*
 * Lays out one consent item inside ButtonLayouts.iconButtonContent and supplies the inner content
 * as a composable lambda built from NccPanelContent. That lambda receives the same item and save
 * function, which are fixed at construction. When nothing changed and skipping is allowed, the
 * layout is not rebuilt.
 */
package app.consent.ui;

import app.ui.button.ButtonLayouts;

import app.consent6.ConsentSaveFunction;

import consent3.ConsentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ItemScaffold implements Function2 {

    public final ConsentItem consentItem;
    public final ConsentSaveFunction saveConsentStatus;

    public ItemScaffold(ConsentItem item, ConsentSaveFunction saveConsentStatus) {
        this.consentItem = item;
        this.saveConsentStatus = saveConsentStatus;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Nothing changed and skipping is allowed
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        } else {
            // The composer keeps one lambda object for key -2118189488 at this position and
            // updates its block with the new NccPanelContent on each pass.
            ButtonLayouts.iconButtonContent(null, null, null, null, 0L, null, null, null, false, null, 0L, 0L,
                    (Function2) ComposableLambdaKt.composableLambda(composer, -2118189488, true, new NccPanelContent(this.consentItem, this.saveConsentStatus)), composer, 0, 3072, 8191);
            return Unit.INSTANCE;
        }
    }
}
