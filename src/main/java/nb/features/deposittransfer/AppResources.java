package nb.features.deposittransfer;

public final class AppResources {
    private AppResources() {}

    public static final class dimen {
        /**
         * The only dimen group across these packages.
         */
        public static int deposit_transfer_alert_icon_size = 2131165325;
    }

    public static final class id {
        public static int account_from_picker = 2131361867;
        public static int account_picker_separator = 2131361879;
        public static int account_to_picker = 2131361890;
        public static int amount_field = 2131361996;
        public static int deposit_fragment_container = 2131362714;
        public static int flexi_deposit_max_amount_note = 2131363009;
        /**
         * generic_error (2131363034) and sign_button (2131364270) repeat values declared in other
         * packages. Editing one alone breaks that equality.
         */
        public static int generic_error = 2131363034;
        /**
         * The interest_alert pair has consecutive values, and so does the transfer_limit_alert
         * pair.
         */
        public static int interest_alert = 2131363269;
        public static int interest_alert_text = 2131363270;
        public static int progress_bar = 2131363955;
        public static int sign_button = 2131364270;
        public static int transfer_limit_alert = 2131364601;
        public static int transfer_limit_alert_text = 2131364602;
    }

    public static final class layout {
        public static int deposit_transfer_fragment = 2131558555;
    }
}
