package app.dimens;

public final class DimenConstants {
    /**
     * Raw float values with no density scaling applied here.
     */
    public static final float spacingLarge;
    public static final float spacingWide;
    public static final float spacingSmall;

    static {
        spacingLarge = 20;
        spacingWide = 120;
        spacingSmall = 8;
    }
}
