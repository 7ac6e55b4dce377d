/*
 * Spacing constants as floats: small 8, large 24, zero 0, and default copied from Spacing.standard
 * when the class is first initialised.
 */
package notifications2;

import theme.Spacing;

public final class Dimens {
    public static final float smallSpacing;
    public static final float largeSpacing;
    public static final float defaultSpacing;
    public static final float zeroSpacing;

    static {
        smallSpacing = 8;
        largeSpacing = 24;
        defaultSpacing = Spacing.standard;
        zeroSpacing = 0;
    }
}
