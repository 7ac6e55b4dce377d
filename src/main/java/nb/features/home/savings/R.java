package nb.features.home.savings;

public final class R {
    private R() {
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int savings_other_bank_header_item = 0x7f0d0262;
        public static int savings_widget_shimmer_layout = 0x7f0d0268;
        public static int savings_widget_money_tab_fragment = 0x7f0d0267;
        public static int savings_with_totals_widget_header_item = 0x7f0d0269;
        public static int savings_subtly_loading = 0x7f0d0264;
    }
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int divider_savings_widget = 0x7f080179;
    }
    public static final class color extends com.cydalia.nb.R.color {
        /**
         * Color distinct from the divider drawable declared above.
         */
        public static int savings_widget_divider = 0x7f0604b7;
    }
    /**
     * primary_label, container and shimmer_layout repeat values also declared in the loans,
     * insurance and messages holders.
     */
    public static final class SavingsIds {
        public static int savings_widget_header_change = 0x7f0a0905;
        public static int error_icon = 0x7f0a0446;
        public static int savings_widget_header_title = 0x7f0a0906;
        public static int savings_widget_header_value = 0x7f0a0907;
        public static int error_text = 0x7f0a044d;
        public static int container = 0x7f0a030d;
        public static int error_view = 0x7f0a044f;
        public static int primary_label = 0x7f0a084d;
        /**
         * The layout savings_widget_shimmer_layout and the view id shimmer_layout are distinct
         * values; do not swap them.
         */
        public static int shimmer_layout = 0x7f0a098d;
        public static int savings_widget_recycler_view = 0x7f0a0908;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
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
