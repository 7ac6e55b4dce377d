/*
 * Two fixed float sizes, primary and secondary, shared as constants.
 */
package app.di6;

public final class SizeConstants {
    public static final float primarySize = 84.0f;
    public static final float secondarySize = 18.0f;
}
