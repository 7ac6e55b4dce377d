/*
 * Builds a context that applies a view's materialThemeOverlay. The overlay is read from the
 * attributes and default style and wrapped around the context. The view's own theme attribute is
 * then applied on top.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public final class ThemeOverlayWrapper {

    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayResId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();

        boolean isSameOverlay = context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == overlayResId;

        // With no overlay, or when the context already wraps that same overlay, the original
        // context is returned, which avoids stacking wrappers.
        if (overlayResId == 0 || isSameOverlay) {
            return context;
        }

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayResId);

        TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int explicitTheme = themeArray.getResourceId(0, 0);
        int fallbackTheme = themeArray.getResourceId(1, 0);
        themeArray.recycle();

        // The android theme attribute takes priority over the app one; applying it with force set
        // to true lets its values override the overlay's.
        int themeToApply = (explicitTheme != 0) ? explicitTheme : fallbackTheme;
        if (themeToApply != 0) {
            wrapper.getTheme().applyStyle(themeToApply, true);
        }

        return wrapper;
    }
}
