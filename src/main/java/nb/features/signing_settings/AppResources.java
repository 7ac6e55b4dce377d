package nb.features.signing_settings;

public final class AppResources {
    private AppResources() {
    }

    public static final class drawable {
        public static int keys = 2131231302;
    }

    public static final class id {
        /**
         * The name signing_settings_list_item exists as an id (2131364277) and as a layout
         * (2131559033); the enclosing class decides which value is meant.
         */
        public static int confirmation_settings_list_item = 2131362534;
        public static int continue_button = 2131362590;
        public static int error_header = 2131362885;
        public static int error_image = 2131362887;
        public static int error_screen_layout = 2131362892;
        /**
         * error_text is 2131362893, the same value as error_text in the textchat table; a name
         * shared across feature tables carries one value in both.
         */
        public static int error_text = 2131362893;
        public static int save_button = 2131364091;
        public static int signing_method_selection_guide_text = 2131364273;
        public static int signing_method_selection_header = 2131364274;
        public static int signing_method_selection_layout = 2131364275;
        public static int signing_methods_list = 2131364276;
        public static int signing_settings_list_item = 2131364277;
        public static int signing_settings_loading_spinner = 2131364278;
        public static int trade_confirmation_detail = 2131364577;
        public static int trade_confirmation_list = 2131364578;
        public static int trade_confirmation_title = 2131364579;
    }

    public static final class layout {
        public static int signing_settings_fragment = 2131559032;
        public static int signing_settings_list_item = 2131559033;
        public static int trade_confirmation_list_item = 2131559084;
    }
}
