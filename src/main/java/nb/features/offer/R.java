package nb.features.offer;

/**
 * App resources
 */
public final class R {

    /**
     * Holds only nested constant classes, so the private constructor blocks instantiation.
     */
    private R() {
    }

    /**
     * Color of app resources
     */
    public static final class color extends com.cydalia.nb.R.color {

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
    public static final class dimen extends com.cydalia.nb.R.dimen {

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
    public static final class drawable extends com.cydalia.nb.R.drawable {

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
    public static final class id extends com.cydalia.nb.R.id {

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
    public static final class layout extends com.cydalia.nb.R.layout {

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
    public static final class style extends com.cydalia.nb.R.style {

        public static int OfferBannerLink = 2132083156;
        public static int OfferBannerText = 2132083157;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
