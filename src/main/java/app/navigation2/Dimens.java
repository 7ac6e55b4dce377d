/*
 * Shared size constants: image size and spacing, row height, and divider thickness.
 */
package app.navigation2;

public final class Dimens {

    public static final float imageSize;

    public static final float imageSpacing;

    public static final float rowHeight;

    public static final float dividerThickness;

    static {
        // Image size and image spacing share this one value of 32.
        float size = 32;
        imageSize = size;
        imageSpacing = size;
        rowHeight = 88;
        dividerThickness = 1;
    }
}
