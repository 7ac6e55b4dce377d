package nb.features.onboarding_consents;

/**
 * App resources
 */
public final class AppResources {

    /**
     * Constants holder only and never instantiated.
     */
    private AppResources() {
    }

    /**
     * Drawables of app resources
     */
    public static final class drawable {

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
    public static final class id {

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
}
