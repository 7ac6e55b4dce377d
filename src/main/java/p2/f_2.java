package p2;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

/**
 * AndroidX ResourcesCompat under its minified name: a loads a font resource.
 */
public final class f_2 {

    private f_2() {
    }

    /** getFont: the font, or null when it cannot be loaded. */
    public static Typeface a(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }
}
