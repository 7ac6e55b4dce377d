package N0;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

/**
 * Material's Card under its minified name, for Java callers that hand over the composer. The
 * callers leave out the content colour and the border; their bits (3 and 4) stay in the default
 * mask, which is passed on as it is.
 */
public final class c0_2 {
    private c0_2() {
    }

    public static void a(Modifier modifier, Shape shape, long backgroundColor, float elevation, Function2 content,
                         Composer composer, int changed, int defaults) {
        MaterialCard.card(modifier, shape, backgroundColor, 0L, null, elevation, content, composer, changed, defaults);
    }
}
