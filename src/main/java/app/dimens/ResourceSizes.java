package app.dimens;

/**
 * Sizes in dp, as raw float values with no density scaling applied here.
 */
public final class ResourceSizes {
    /** The height of a logo badge, the same as the navigation bar's logo (navbar_logo_height). */
    public static final float logo = 24;

    private ResourceSizes() {
    }
}
