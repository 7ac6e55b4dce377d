/*
 * Stores an explanation text, a save function and an action-button lambda, and on invoke renders
 * them through ConsentScreensKt.ConsentExplanation. The incoming flag argument is only checked to
 * be an Integer, and the call passes the fixed updateChangedFlags(385) instead of flags from the
 * caller.
 */
package app.consent.ui;

import app.consent6.ConsentSaveFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import androidx.compose.runtime.internal.ComposableLambda;

public final class LabelContent implements Function2 {

    public final String text;
    public final ConsentSaveFunction saveConsentStatus;
    public final ComposableLambda actionButton;

    public LabelContent(String str, ConsentSaveFunction consentSaveFunction, ComposableLambda composableLambda, int i) {
        this.text = str;
        this.saveConsentStatus = consentSaveFunction;
        this.actionButton = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        ConsentScreensKt.ConsentExplanation(this.text, this.saveConsentStatus, (Function2) this.actionButton, composer, ComposeUtils.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
