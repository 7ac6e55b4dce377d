package I1;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

/**
 * Compose's color resources under their minified name: a is the color of a color resource (as
 * Compose's packed Color value), read in the composition that composer runs.
 */
public final class a_2 {

    private a_2() {
    }

    public static long a(int id, Composer composer) {
        return ColorResources_androidKt.colorResource(id, composer, 0);
    }
}
