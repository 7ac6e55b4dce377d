package app.loading;

/**
 * Default spacing of 16, kept as a float (16.0f).
 */
public final class SpacingConstants {
    public static final float defaultSpacing;

    static {
        int spacing = 16;
        defaultSpacing = (float) spacing;
    }
}
