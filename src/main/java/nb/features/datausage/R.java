package nb.features.datausage;

public final class R {
    private R() {}

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type).
     */
    public static final class attr extends com.cydalia.nb.R.attr {
        public static int text = com.cydalia.nb.R.attr.text;
        public static int textColor = com.cydalia.nb.R.attr.textColor;
    }

    public static final class color extends com.cydalia.nb.R.color {
        public static int consent_secondary_color = 2131099738;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        /**
         * Same value as consent_2 in the customer consent package.
         */
        public static int consent_2 = 2131231065;
    }

    public static final class id extends com.cydalia.nb.R.id {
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

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int data_usage_consent_onboarding = 2131558553;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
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
