package nb.features.recommendation;

/**
 * Resource ids for the recommendation details screen and its views.
 */
public final class RecommendationResources {
    private RecommendationResources() {}

    public static final class id {
        
        public static int recommendation_details_confirm_button = 2131364031;
        
        public static int recommendation_details_container = 2131364032;
        
        public static int recommendation_details_skip_button = 2131364033;
        
        public static int recommendation_details_wait_animation = 2131364034;
        
        public static int recommendation_icon = 2131364035;
        
        public static int recommendation_text_desc = 2131364036;
        
        public static int recommendation_title = 2131364037;
    }

    public static final class layout {
        
        public static int recommendation_details_fragment = 2131559002;
    }

    /**
     * Raw resources are unprocessed files read as a stream rather than parsed as XML;
     * recommendation is the only one here.
     */
    public static final class raw {
        
        public static int recommendation = 2131951639;
    }
}
