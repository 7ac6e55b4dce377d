package nb.features.customerconsent;

public final class R {
    private R() {}

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int consent = 2131231064;
        /**
         * consent_2 has the same value, 2131231065, in the data usage package.
         */
        public static int consent_2 = 2131231065;
    }

    public static final class id extends com.cydalia.nb.R.id {
        public static int customer_consent_details = 2131362658;
        public static int customer_consent_details_bullet_layout = 2131362659;
        public static int customer_consent_details_section = 2131362660;
        public static int customer_consent_details_title = 2131362661;
        public static int customer_consent_first_bullet = 2131362662;
        public static int customer_consent_response_buttons = 2131362664;
        public static int customer_consent_second_bullet = 2131362665;
        public static int customer_consent_title = 2131362667;
        public static int customer_consents_spinner = 2131362668;
        /**
         * 2131363034 is repeated as generic_error in the customer information and deposit transfer
         * packages. Change all three together.
         */
        public static int generic_error = 2131363034;
        public static int root_container = 2131364079;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int customer_consent_info_fragment = 2131558551;
    }

    public static final class raw extends com.cydalia.nb.R.raw {
        /**
         * Raw names have no separators, unlike the other groups; use them exactly as written.
         */
        public static int aboutconsentsbottom = 2131951616;
        public static int aboutconsentstop = 2131951617;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
