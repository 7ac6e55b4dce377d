package nb.features.directdebit;

public final class R {
    private R() {}

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int direct_debit_find_codes = 2131231090;
        public static int direct_debit_time = 2131231091;
    }

    /**
     * This is the largest id group here. error_view matches the currency calculator package and
     * sign_button matches deposit transfer, so edits must keep both pairs equal.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int account_name_view = 2131361872;
        public static int account_number_view = 2131361877;
        public static int account_view = 2131361891;
        public static int agreement_detail_container = 2131361975;
        public static int agreement_details_list = 2131361976;
        public static int agreement_list_recycler = 2131361977;
        public static int agreement_number_view = 2131361979;
        public static int apply_agreement_container = 2131362019;
        public static int apply_button = 2131362020;
        public static int close_button = 2131362424;
        public static int confirm_button = 2131362521;
        public static int creditor_container = 2131362608;
        public static int creditor_details_list = 2131362609;
        public static int creditor_name = 2131362610;
        public static int creditor_name_view = 2131362611;
        public static int creditor_search_container = 2131362612;
        public static int creditor_search_input = 2131362613;
        public static int creditor_sector_type = 2131362614;
        public static int creditors_container = 2131362615;
        public static int creditors_list = 2131362616;
        public static int customer_reference_view = 2131362677;
        public static int dd_double_text = 2131362693;
        public static int debitor_group_number_view = 2131362694;
        public static int dialog_frame = 2131362732;
        public static int direct_debit_add = 2131362738;
        /**
         * The delete entries run consecutively from 2131362740 to 2131362743. Their order follows
         * the names, not screen layout.
         */
        public static int direct_debit_delete_agreement_button = 2131362740;
        public static int direct_debit_delete_payment_button = 2131362741;
        public static int direct_debit_delete_payment_button_container = 2131362742;
        public static int direct_debit_delete_wait_animation = 2131362743;
        /**
         * empty and empty_list are distinct entries with different values; choose by exact name.
         */
        public static int empty = 2131362866;
        public static int empty_list = 2131362870;
        public static int error_view = 2131362895;
        public static int from_account_picker = 2131363026;
        public static int help_image = 2131363077;
        public static int help_info = 2131363078;
        public static int help_title = 2131363081;
        /**
         * identification2_container and identification_value_2 pair only by name. Their suffix
         * styles differ, so match them exactly as written.
         */
        public static int identification2_container = 2131363119;
        public static int identification_value_1 = 2131363121;
        public static int identification_value_2 = 2131363122;
        public static int info_view = 2131363150;
        public static int menu_scroll_view = 2131363482;
        public static int navigation_coordinator = 2131363583;
        public static int pbs_number_view = 2131363855;
        public static int sign_button = 2131364270;
        public static int terms_accept = 2131364421;
        public static int terms_container = 2131364422;
        public static int terms_header = 2131364423;
        public static int terms_link = 2131364425;
        public static int wait_animation = 2131364689;
    }

    /**
     * All twelve layouts run consecutively in name order, 2131558571 to 2131558582. Renaming one
     * changes which position it sorts to, while its value stays fixed.
     */
    public static final class layout extends com.cydalia.nb.R.layout {
        public static int direct_debit_action_note = 2131558571;
        public static int direct_debit_add_agreement_fragment = 2131558572;
        public static int direct_debit_agreement_detail_fragment = 2131558573;
        public static int direct_debit_agreement_fragment = 2131558574;
        public static int direct_debit_agreement_item = 2131558575;
        public static int direct_debit_agreements_fragment = 2131558576;
        public static int direct_debit_apply_agreement_fragment = 2131558577;
        public static int direct_debit_creditor_fragment = 2131558578;
        public static int direct_debit_creditor_search_fragment = 2131558579;
        public static int direct_debit_deletion_fragment = 2131558580;
        public static int direct_debit_edit_agreement_fragment = 2131558581;
        public static int direct_debit_info_fragment = 2131558582;
    }

    /**
     * menu appears in no other package shown; its single entry direct_debit_list is declared under
     * no other group.
     */
    public static final class menu extends com.cydalia.nb.R.menu {
        public static int direct_debit_list = 2131689474;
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
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
