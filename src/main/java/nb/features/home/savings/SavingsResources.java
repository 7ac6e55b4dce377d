package nb.features.home.savings;

public final class SavingsResources {
    private SavingsResources() {
    }

    public static final class layout {
        public static int savings_other_bank_header_item = 0x7f0d0262;
        public static int savings_widget_shimmer_layout = 0x7f0d0268;
        public static int savings_widget_money_tab_fragment = 0x7f0d0267;
        public static int savings_with_totals_widget_header_item = 0x7f0d0269;
        public static int savings_subtly_loading = 0x7f0d0264;
    }
    public static final class drawable {
        public static int divider_savings_widget = 0x7f080179;
    }
    public static final class color {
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
}
