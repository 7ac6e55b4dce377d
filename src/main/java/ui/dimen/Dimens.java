package ui.dimen;

/**
 * No unit is attached; callers decide how to convert these floats.
 */
public final class Dimens {
    public static final float SIZE_LARGE = 32.0f;
    public static final float SIZE_MEDIUM = 160.0f;
    public static final float SIZE_SMALL = 96.0f;
    public static final float SIZE_TINY = 48.0f;
}
