package nb.features.home.insurance;

public final class R {
    private R() {
    }

    /**
     * Fields in these groups are static but not final, so each read fetches the current value at
     * runtime.
     */
    public static final class layout extends com.cydalia.nb.R.layout {
        public static int insurance_widget_homescreen_fragment = 0x7f0d0119;
        public static int insurance_header_item = 0x7f0d0117;
        public static int insurance_subtly_loading = 0x7f0d0118;
    }
    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int insurance_widget_icon_size = 0x7f0700de;
    }
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int insurance_icon_small = 0x7f080243;
    }
    public static final class color extends com.cydalia.nb.R.color {
        public static int home_widget_insurance_update_date = 0x7f0600a5;
    }
    public static final class HomeInsuranceIds {
        public static int insurance_error_view = 0x7f0a05c0;
        public static int insurance_error_label = 0x7f0a05bf;
        public static int insurance_product_icon = 0x7f0a05c2;
        public static int insurance_shimmer_animation = 0x7f0a05c4;
        public static int insurance_error_description = 0x7f0a05bd;
        public static int insurance_error_icon = 0x7f0a05be;
        public static int insurance_product_name = 0x7f0a05c3;
        public static int insurance_list = 0x7f0a05c1;
        /**
         * Matches SavingsIds.shimmer_layout exactly.
         */
        public static int shimmer_layout = 0x7f0a098d;
        /**
         * Same value as container in the savings, quick balance and messages holders; change them
         * together.
         */
        public static int container = 0x7f0a030d;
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
