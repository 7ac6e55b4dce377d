package colors;

import androidx.compose.runtime.Composer;

/**
 * Picks between a day and a night colour (packed Compose Colors) for code that holds the
 * Composer itself; see {@link ThemeColorSelector}.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static long resolve(long light, long dark, Composer composer) {
        return ThemeColorSelector.isNightMode(composer) ? dark : light;
    }
}
