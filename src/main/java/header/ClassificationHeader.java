package header;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;

import app.di3.ClassificationScreenKt;

/**
 * The restart form of the investor classification header ({@code ColumnScope.ClassificationHeader}
 * of ClassificationScreen.kt), as the recompose scope calls it: changed flags and the Composer.
 * The merged restart lambda keeps no receiver, so the header is laid out in the plain column scope.
 */
public final class ClassificationHeader {

    private ClassificationHeader() {
    }

    public static void Content(int changed, Composer composer) {
        ClassificationScreenKt.ClassificationHeader(ColumnScopeInstance.INSTANCE, composer, changed);
    }
}
