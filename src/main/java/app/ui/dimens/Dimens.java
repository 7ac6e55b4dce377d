/*
 * Float size constants, by their names in dp, fixed at compile time.
 */
package app.ui.dimens;

public final class Dimens {

    public static final float ICON_SIZE_DP = 32;
    public static final float LARGE_SIZE_DP = 100;
}
