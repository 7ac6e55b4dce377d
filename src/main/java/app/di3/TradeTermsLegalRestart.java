package app.di3;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;

/**
 * The restart form of the savings trade-terms text ({@code ColumnScope.TradeTermsLegal} of
 * ClassificationScreen.kt), as the recompose scope calls it: changed flags and the Composer.
 * The merged restart lambda keeps no receiver, so the text is laid out in the plain column scope.
 */
public final class TradeTermsLegalRestart {

    private TradeTermsLegalRestart() {
    }

    public static void TradeTermsLegal(int changed, Composer composer) {
        ClassificationScreenKt.TradeTermsLegal(ColumnScopeInstance.INSTANCE, composer, changed);
    }
}
