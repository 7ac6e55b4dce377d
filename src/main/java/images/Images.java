package images;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

/**
 * Images drawn from a painter, for composable code that passes its composer on by hand. The work
 * is Compose's Image; a bit set in defaults takes Image's own default for that parameter.
 */
public final class Images {
    private Images() {
    }

    public static void image(Painter painter, String contentDescription, Modifier modifier, Alignment alignment,
                             ContentScale contentScale, float alpha, ColorFilter colorFilter, Composer composer,
                             int changed, int defaults) {
        ImageKt.Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, changed,
                defaults);
    }
}
