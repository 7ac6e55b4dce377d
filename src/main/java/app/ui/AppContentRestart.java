package app.ui;

import androidx.compose.runtime.Composer;

/**
 * The compiled (restart) form of {@link AppContentKt#AppContent}, as the merged content lambda of
 * app.di.DependencyDefinitions calls it: changed flags first, then the Composer.
 */
public final class AppContentRestart {

    private AppContentRestart() {
    }

    public static void AppContent(int changed, Composer composer) {
        AppContentKt.AppContent(composer, changed);
    }
}
