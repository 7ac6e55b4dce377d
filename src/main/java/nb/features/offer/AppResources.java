package nb.features.offer;

/**
 * App resources
 */
public final class AppResources {

    /**
     * Holds only nested constant classes, so the private constructor blocks instantiation.
     */
    private AppResources() {
    }

    /**
     * Color of app resources
     */
    public static final class color {

        /**
         * These fields are static but not final, so they are not compile-time constants and
         * callers read the current value.
         */
        public static int offer_banner_bg = 2131100790;
        public static int offer_banner_icon = 2131100791;
        public static int offer_banner_text = 2131100792;
    }

    /**
     * Dimens of app resources
     */
    public static final class dimen {

        public static int offer_bulb_background_height = 2131166194;
        public static int offer_bulb_background_width = 2131166195;
        public static int offer_bulb_height = 2131166196;
        public static int offer_bulb_width = 2131166197;
        public static int offer_close_height = 2131166198;
        public static int offer_close_width = 2131166199;
    }

    /**
     * Drawables of app resources
     */
    public static final class drawable {

        /**
         * Drawable ids, each referenced by the name shown here.
         */
        public static int close = 2131231041;
        public static int ic_lightbulb1 = 2131231247;
        public static int offer_bulb = 2131231566;
        public static int savings = 2131231641;
    }

    /**
     * Ids of app resources
     */
    public static final class id {

        /**
         * View ids shared by the offer layouts.
         */
        public static int bulb_image = 2131362205;
        public static int content_link = 2131362579;
        public static int cta_button_container = 2131362629;
        public static int dismiss_button = 2131362754;
        public static int message = 2131363484;
        public static int offer_banner_frame = 2131363698;
        public static int offer_details_message = 2131363699;
        public static int one_to_one_v2_view_id = 2131363704;
        public static int primary_cta = 2131363915;
        public static int secondary_cta = 2131364178;
    }

    /**
     * Layouts of app resources
     */
    public static final class layout {

        /**
         * Same name as the view id offer_banner_frame, but a separate layout entry with its own
         * value.
         */
        public static int offer_banner_frame = 2131558876;
        public static int offer_fullpage = 2131558877;
    }

    /**
     * Styles of app resources
     */
    public static final class style {

        public static int OfferBannerLink = 2132083156;
        public static int OfferBannerText = 2132083157;
    }
}
