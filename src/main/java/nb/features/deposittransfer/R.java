package nb.features.deposittransfer;

public final class R {
    private R() {}

    public static final class dimen extends com.cydalia.nb.R.dimen {
        /**
         * The only dimen group across these packages.
         */
        public static int deposit_transfer_alert_icon_size = 2131165325;
    }

    public static final class id extends com.cydalia.nb.R.id {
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

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int deposit_transfer_fragment = 2131558555;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class drawable extends com.cydalia.nb.R.drawable {}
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
