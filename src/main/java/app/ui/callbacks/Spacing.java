/*
 * Holds two spacing constants, 8 and 20, as floats.
 */
package app.ui.callbacks;

public final class Spacing {
    public static final float spacingSmall = 8;
    public static final float spacingLarge = 20;
}
