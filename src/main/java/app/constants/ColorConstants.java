/*
 * Shared colour and alpha values, computed once when the class loads.
 */
package app.constants;

import app.dispatch3.DrawableUtils;

public final class ColorConstants {
    public static final int defaultAlpha;
    public static final long primaryColor = DrawableUtils.colorLong(4282413194L);

    static {
        defaultAlpha = 0;
    }
}
