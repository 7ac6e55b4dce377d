package nb.features.recommendation;

/**
 * Resource ids for the recommendation details screen and its views.
 */
public final class R {
    private R() {}

    public static final class id extends com.cydalia.nb.R.id {
        
        public static int recommendation_details_confirm_button = 2131364031;
        
        public static int recommendation_details_container = 2131364032;
        
        public static int recommendation_details_skip_button = 2131364033;
        
        public static int recommendation_details_wait_animation = 2131364034;
        
        public static int recommendation_icon = 2131364035;
        
        public static int recommendation_text_desc = 2131364036;
        
        public static int recommendation_title = 2131364037;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        
        public static int recommendation_details_fragment = 2131559002;
    }

    /**
     * Raw resources are unprocessed files read as a stream rather than parsed as XML;
     * recommendation is the only one here.
     */
    public static final class raw extends com.cydalia.nb.R.raw {
        
        public static int recommendation = 2131951639;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class drawable extends com.cydalia.nb.R.drawable {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
