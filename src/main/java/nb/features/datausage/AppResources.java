package nb.features.datausage;

public final class AppResources {
    private AppResources() {}

    /**
     * Attribute values sit in a lower range than the color, drawable, id and layout values below.
     * Compare 2130970001 with 2131099738 and up.
     */
    public static final class attr {
        public static int text = 2130970001;
        public static int textColor = 2130970048;
    }

    public static final class color {
        public static int consent_secondary_color = 2131099738;
    }

    public static final class drawable {
        /**
         * Same value as consent_2 in the customer consent package.
         */
        public static int consent_2 = 2131231065;
    }

    public static final class id {
        /**
         * Numbered pairs such as accept_button1 and accept_button2 differ by one.
         * consent_overview_title has only a 1 variant.
         */
        public static int accept_button1 = 2131361811;
        public static int accept_button2 = 2131361812;
        public static int buttons_layout = 2131362223;
        public static int consent_bullet1 = 2131362536;
        public static int consent_bullet2 = 2131362537;
        public static int consent_details1 = 2131362540;
        public static int consent_details2 = 2131362541;
        public static int consent_error_body_text = 2131362542;
        public static int consent_error_button = 2131362543;
        public static int consent_image = 2131362544;
        public static int consent_layout1 = 2131362546;
        public static int consent_layout2 = 2131362547;
        public static int consent_overview_title1 = 2131362548;
        public static int consent_switch1 = 2131362549;
        public static int consent_switch2 = 2131362550;
        public static int consent_title = 2131362555;
    }

    public static final class layout {
        public static int data_usage_consent_onboarding = 2131558553;
    }
}
