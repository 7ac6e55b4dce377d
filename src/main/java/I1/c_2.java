package I1;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * Compose's painter resources under their minified name: a is the painter of a drawable resource,
 * loaded in the composition that composer runs.
 */
public final class c_2 {

    private c_2() {
    }

    public static Painter a(int id, Composer composer, int changed) {
        return PainterResources_androidKt.painterResource(id, composer, changed);
    }
}
