/*
 * Shared float size steps in descending order: 160, 96, 48 and 32.
 */
package ui.dimen;

public final class Dimens {
    public static final float SIZE_LARGE = 160.0f;
    public static final float SIZE_MEDIUM = 96.0f;
    public static final float SIZE_SMALL = 48.0f;
    public static final float SIZE_TINY = 32.0f;
}
