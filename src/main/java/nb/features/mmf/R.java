package nb.features.mmf;

public final class R {

    private R() {
        //Do not instantiate
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int mmf_card_status_text_size = 2131165864;
        public static int product_list_card_size_height = 2131166227;
        public static int product_list_card_status_height = 2131166228;
        public static int product_list_container_height = 2131166229;
        public static int product_list_last_item_corner_radius = 2131166231;
        public static int tink_refresh_icon_size = 2131166281;
        public static int two_row_product_control_image_size = 2131166290;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int ic_add_as_a_recipient = 2131231199;
        public static int mmf_last_product_item_bg = 2131231400;
        public static int mmf_last_product_item_pressed_bg = 2131231401;
        public static int mmf_selector = 2131231402;
        public static int no_accounts_cards = 2131231544;
        public static int receipt = 2131231624;
        public static int reorder_icon = 2131231636;
        public static int thc_loans = 2131231835;
    }


    public static final class layout extends com.cydalia.nb.R.layout {
        public static int mmf_account_totals_list_item = 2131558752;
        public static int mmf_drag_handle = 2131558753;
        public static int mmf_list_inner_item = 2131558754;
        public static int mmf_list_item = 2131558755;
        public static int mmf_two_row_product_inner = 2131558757;
        public static int mmf_two_row_product_with_bg = 2131558758;
        public static int product_list = 2131558968;
        public static int product_list_edit = 2131558969;
        public static int renewed_content_loading_mmf = 2131559006;
        public static int renewed_offer_mmf = 2131559007;
        public static int tink_mmf_update_status = 2131559071;
    }
    public static final class menu extends com.cydalia.nb.R.menu {
        public static int product_list_edit_menu = 2131689488;
    }

    public static final class id extends com.cydalia.nb.R.id {
        public static int account_available_balance = 2131361866;
        public static int account_title = 2131361889;
        public static int card_available = 2131362241;
        public static int card_balance = 2131362242;
        public static int card_image = 2131362275;
        public static int card_image_view = 2131362276;
        public static int card_subtitle = 2131362310;
        public static int card_title = 2131362311;
        public static int checkbox = 2131362403;
        public static int checkbox_item = 2131362404;
        public static int compose_product_list_account_balance = 2131362470;
        public static int compose_product_list_account_totals = 2131362471;
        public static int compose_product_list_edit_button = 2131362472;
        public static int compose_product_list_empty = 2131362473;
        public static int compose_product_list_error = 2131362474;
        public static int compose_product_list_loan_left_to_pay = 2131362475;
        public static int compose_product_list_loan_paid_amount = 2131362476;
        public static int compose_product_list_loan_totals = 2131362477;
        public static int compose_product_list_other_banks_button = 2131362478;
        public static int compose_product_list_product_display_number = 2131362479;
        public static int compose_view = 2131362517;
        public static int content_container = 2131362576;
        public static int content_description = 2131362577;
        public static int content_icon = 2131362578;
        public static int content_link = 2131362579;
        public static int contextual_entry_explore_accounts = 2131362583;
        public static int contextual_entry_explore_cards = 2131362584;
        public static int contextual_entry_explore_home_loans = 2131362585;
        public static int contextual_entry_explore_other_banks = 2131362586;
        public static int contextual_entry_explore_other_loans = 2131362587;
        public static int custody_available = 2131362650;
        public static int custody_balance = 2131362651;
        public static int custody_subtitle = 2131362652;
        public static int custody_title = 2131362653;
        public static int dismiss_button = 2131362754;
        public static int elapsed_time = 2131362859;
        public static int first_foreign_balance = 2131362995;
        public static int home_balance = 2131363091;
        public static int icon_view = 2131363118;
        public static int info_compose = 2131363142;
        public static int item_drag_handle = 2131363279;
        public static int left_column_container = 2131363306;
        public static int loan_available = 2131363351;
        public static int loan_balance = 2131363352;
        public static int loan_image = 2131363358;
        public static int loan_title = 2131363371;
        public static int mmf_account_totals_list_item_card = 2131363515;
        public static int mmf_card_recyclerview = 2131363516;
        public static int mmf_product_header = 2131363517;
        public static int mmf_product_header_spacer = 2131363518;
        public static int offer_mmf_container = 2131363700;
        public static int pie_chart = 2131363896;
        public static int primary_label = 2131363917;
        public static int primary_value_balance = 2131363923;
        public static int product_icon = 2131363926;
        public static int product_list_edit_recyclerview = 2131363927;
        public static int product_list_edit_save = 2131363928;
        public static int product_list_scrollview = 2131363929;
        public static int refresh_icon = 2131364045;
        public static int right_column_container = 2131364071;
        public static int second_foreign_balance = 2131364169;
        public static int secondary_label = 2131364179;
        public static int secondary_value = 2131364185;
        public static int shimmer_account_layout = 2131364233;
        public static int shimmer_card_layout = 2131364235;
        public static int shimmer_custody_layout = 2131364236;
        public static int shimmer_layout = 2131364237;
        public static int shimmer_loan_layout = 2131364238;
        public static int swipe_to_refresh = 2131364395;
        public static int time_to_auth = 2131364477;
        public static int totals_label = 2131364574;
    }

    public static final class string extends com.cydalia.nb.R.string {
        public static int unknown_product_category = 2132033986;
    }

    public static final class style extends com.cydalia.nb.R.style {
        public static int OfferBannerText = 2132083157;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
