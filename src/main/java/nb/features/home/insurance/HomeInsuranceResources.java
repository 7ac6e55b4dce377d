package nb.features.home.insurance;

public final class HomeInsuranceResources {
    private HomeInsuranceResources() {
    }

    /**
     * Fields in these groups are static but not final, so each read fetches the current value at
     * runtime.
     */
    public static final class layout {
        public static int insurance_widget_homescreen_fragment = 0x7f0d0119;
        public static int insurance_header_item = 0x7f0d0117;
        public static int insurance_subtly_loading = 0x7f0d0118;
    }
    public static final class dimen {
        public static int insurance_widget_icon_size = 0x7f0700de;
    }
    public static final class drawable {
        public static int insurance_icon_small = 0x7f080243;
    }
    public static final class color {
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
}
