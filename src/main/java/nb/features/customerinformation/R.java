package nb.features.customerinformation;

public final class R {
    private R() {}

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int ic_user = 2131231281;
    }

    /**
     * These entries ascend in name order. generic_error must stay equal to the same-named field in
     * the consent and deposit transfer packages.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int bottom_sheet_country_code_region = 2131362161;
        public static int bottom_sheet_country_code_value = 2131362162;
        public static int contact_info_bottom_sheet_recycler_view = 2131362562;
        public static int customer_email = 2131362670;
        public static int customer_info = 2131362671;
        public static int customer_info_mobile_layout = 2131362672;
        public static int customer_info_spinner = 2131362673;
        public static int customer_mobile_country_code = 2131362674;
        public static int customer_mobile_number = 2131362675;
        public static int customer_name = 2131362676;
        public static int edit_phone_number_country_code_input = 2131362797;
        public static int edit_phone_number_dim_box = 2131362798;
        public static int generic_error = 2131363034;
        public static int page_image = 2131363770;
        public static int save_contact_details = 2131364092;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        /**
         * The three contact_info_bottom_sheet layouts are consecutive values, 2131558530 to
         * 2131558532. edit_contact_info_fragment lies outside that run.
         */
        public static int contact_info_bottom_sheet = 2131558530;
        public static int contact_info_bottom_sheet_content_region = 2131558531;
        public static int contact_info_bottom_sheet_content_value = 2131558532;
        public static int edit_contact_info_fragment = 2131558590;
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
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
