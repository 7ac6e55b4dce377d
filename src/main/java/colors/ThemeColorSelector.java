package colors;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/**
 * Theme colour picking for code that holds the Composer itself: the first colour (a packed
 * Compose Color) in day mode, the second in night mode, read from the composition's
 * configuration as Compose's own night-mode check does.
 */
public final class ThemeColorSelector {

    private ThemeColorSelector() {
    }

    public static long selectThemeColorInverse(long light, long dark, Composer composer) {
        return isNightMode(composer) ? dark : light;
    }

    static boolean isNightMode(Composer composer) {
        Configuration configuration = (Configuration) composer.consume(
                AndroidCompositionLocals_androidKt.getLocalConfiguration());
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
