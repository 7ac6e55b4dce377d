/*
 * Reads the fontFamily attribute of a style resource and returns its resource id, or 0 when unset.
 * The typed array is recycled even when the read throws.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.appcompat.R;

public abstract class ThemeAttributes {
    public static int getFontFamilyResId(Context context, int themeId) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(themeId, new int[]{R.attr.fontFamily});
        try {
            return typedArrayObtainStyledAttributes.getResourceId(0, 0);
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
    }
}
