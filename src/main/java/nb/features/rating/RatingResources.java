package nb.features.rating;

/**
 * Resource ids for rating; it holds only the star_achievement drawable.
 */
public final class RatingResources {
    private RatingResources() {}

    public static final class drawable {
        
        public static int star_achievement = 2131231813;
    }
}
