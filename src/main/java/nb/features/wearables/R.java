package nb.features.wearables;

/**
 * This class only groups resource ids, and its private constructor blocks instantiation.
 */
public final class R {

    private R() {
    }

    /**
     * The fields are not final, so reads happen at run time and they cannot be used as switch case
     * labels.
     */
    public static final class Ids {

        public static int approved_item = 2131362021;
        public static int card_type = 2131362317;
        public static int generic_error = 2131363034;
        public static int manage_wearable = 2131363398;
        public static int pending_item = 2131363857;
        public static int verify_wearables = 2131364665;
        public static int wearables = 2131364706;
        public static int wearables_container = 2131364707;
        /**
         * The names wearables_empty_state, wearables_error_state and wearables_fragment also
         * appear under layout with different numbers. The same name in Ids and layout is not
         * interchangeable.
         */
        public static int wearables_empty_state = 2131364708;
        public static int wearables_error_image = 2131364709;
        public static int wearables_error_state = 2131364710;
        public static int wearables_fragment = 2131364711;
        public static int wearables_items_rv = 2131364713;
        public static int wearables_spinner = 2131364714;
        public static int wearables_widget = 2131364715;
        public static int wearables_widget_notification = 2131364716;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {

        public static int ic_apple_pay = 2131231203;
        public static int ic_fidesmo = 2131231232;
        public static int ic_fitbit = 2131231236;
        public static int ic_garmin = 2131231237;
        public static int ic_google = 2131231238;
        public static int ic_mii = 2131231254;
        public static int ic_samsung = 2131231269;
        public static int ic_wearables = 2131231285;
        public static int ic_wearables_empty = 2131231286;
        public static int ic_wearables_error = 2131231287;
    }

    public static final class color extends com.cydalia.nb.R.color {

        public static int wearables_widget_background = 2131100896;
    }

    public static final class layout extends com.cydalia.nb.R.layout {

        public static int cards_wearables_widget = 2131558498;
        public static int wearables_approved_item = 2131559098;
        public static int wearables_empty_state = 2131559099;
        public static int wearables_error_state = 2131559100;
        public static int wearables_fragment = 2131559101;
        public static int wearables_pending_item = 2131559102;
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {

        public static int wearables_error_state_image_height = 2131166292;
        public static int wearables_error_state_image_width = 2131166293;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
