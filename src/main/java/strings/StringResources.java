package strings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * String resources read inside a composition, for composable code that passes its composer on
 * by hand. Each call hands the work to Compose's stringResource.
 */
public final class StringResources {
    private StringResources() {
    }

    /** The text of string resource id. */
    public static String getString(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** The text of string resource id, formatted with formatArgs. */
    public static String getFormattedString(int id, Object[] formatArgs, Composer composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, composer, 0);
    }

    /** Same as getString. */
    public static String stringResource(int id, Composer composer) {
        return getString(id, composer);
    }
}
