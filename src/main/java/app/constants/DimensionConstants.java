/*
 * A fixed icon size shared by callers.
 */
package app.constants;

public final class DimensionConstants {
    public static final float iconSize = 28;
}
