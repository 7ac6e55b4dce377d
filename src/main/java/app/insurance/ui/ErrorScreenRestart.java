package app.insurance.ui;

import androidx.compose.runtime.Composer;

/**
 * The restart form of the insurances error banner ({@code ErrorScreen()} of
 * InsuranceErrorScreen.kt), as the recompose scope calls it: changed flags and the Composer.
 */
public final class ErrorScreenRestart {

    private ErrorScreenRestart() {
    }

    public static void Content(int changed, Composer composer) {
        InsuranceErrorScreenKt.ErrorScreen(composer, changed);
    }
}
