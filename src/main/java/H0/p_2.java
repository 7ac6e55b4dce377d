package H0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * Compose's string resources under their minified name: f is the text of a string resource, read
 * in the composition that composer runs.
 */
public final class p_2 {

    private p_2() {
    }

    public static String f(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}
