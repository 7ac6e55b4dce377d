package nb.features.onboarding_consents;

/**
 * App resources
 */
public final class R {

    /**
     * Constants holder only and never instantiated.
     */
    private R() {
    }

    /**
     * Drawables of app resources
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {

        /**
         * One drawable per consent prompt variant, chosen by name.
         */
        public static int consent_prompt_default = 2131231066;
        public static int consent_prompt_default_blocks = 2131231067;
        public static int consent_prompt_market_overview = 2131231068;
        public static int consent_prompt_notification = 2131231069;
        public static int consent_prompt_offering = 2131231070;
        public static int consent_prompt_open_box_financialcheck = 2131231071;
        public static int consent_prompt_sound = 2131231072;
        public static int consent_prompt_star = 2131231073;
        public static int consent_prompt_user_experience = 2131231074;
    }

    /**
     * Ids of app resources
     */
    public static final class id extends com.cydalia.nb.R.id {

        public static int accordion = 2131361847;
        /**
         * The dark and light background images have separate ids, so both views can coexist in one
         * layout.
         */
        public static int background_image_dark = 2131362054;
        public static int background_image_light = 2131362055;
        public static int error = 2131362881;
        public static int loading_spinner = 2131363346;
        public static int motivational_bullet = 2131363540;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class layout extends com.cydalia.nb.R.layout {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
