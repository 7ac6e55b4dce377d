package stringres;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * String resources read inside a composition, for composable code that passes its composer on
 * by hand. The work is Compose's stringResource.
 */
public final class StringResources {
    private StringResources() {
    }

    /** The text of string resource id. */
    public static String string(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}
