package nb.features.products_common;

public final class R {
    private R() {}

    public static final class color extends com.cydalia.nb.R.color {
        public static int brand_medium_blue = 2131099686;
        public static int cardBlockExtraInfoBackground = 2131099710;
        public static int card_status_active_bg = 2131099711;
        public static int card_status_active_text = 2131099712;
        public static int card_status_blocked_bg = 2131099713;
        public static int card_status_blocked_text = 2131099714;
        public static int card_status_closed_bg = 2131099715;
        public static int card_status_closed_text = 2131099716;
        public static int card_status_expired_bg = 2131099717;
        public static int card_status_expired_text = 2131099718;
        public static int card_status_inactive_bg = 2131099719;
        public static int card_status_inactive_text = 2131099720;
        public static int card_status_on_hold_bg = 2131099721;
        public static int card_status_on_hold_text = 2131099722;
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int error_view_top_margin = 2131165380;
        public static int mmf_card_status_text_size = 2131165864;
        public static int mmf_header_icon_height = 2131165865;
        public static int mmf_header_icon_width = 2131165866;
        public static int product_header_corner_radius = 2131166225;
        public static int product_header_height = 2131166226;
        public static int product_list_container_width = 2131166230;
        public static int table_cell_icon_size = 2131166262;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int accounts = 2131230889;
        public static int bar = 2131230929;
        public static int card_status_label_background = 2131230990;
        public static int copy = 2131231077;
        public static int divider_vertical = 2131231100;
        public static int document_waiting = 2131231101;
        public static int filter_icon = 2131231122;
        public static int googlepay_logo = 2131231194;
        public static int ic_card_default = 2131231216;
        public static int ic_mastercard = 2131231253;
        public static int ic_tink_credit_card = 2131231277;
        public static int ic_visa = 2131231283;
        public static int legend_circle = 2131231304;
        public static int pay_mobilepay = 2131231574;
        public static int pay_siirto = 2131231575;
        public static int products_group_header_bg = 2131231592;
        public static int samsungpay_logo = 2131231639;
        public static int saved_recipients = 2131231640;
        public static int savings_header_container = 2131231741;
        public static int scanning_scan_code = 2131231776;
        public static int scanning_scan_virtual_code = 2131231777;
        public static int share = 2131231803;
        public static int swish_logo = 2131231820;
        public static int table_cell_generic_bg = 2131231821;
        public static int thc_accounts = 2131231823;
        public static int thc_accounts_transactions = 2131231827;
        public static int thc_payments = 2131231839;
        public static int transfer = 2131231994;
        public static int transfer_deposit = 2131231995;
        public static int transfer_from_another_source = 2131231996;
        public static int transfer_withdraw = 2131231997;
    }

    public static final class id extends com.cydalia.nb.R.id {
        public static int account_info_details = 2131361868;
        public static int account_info_title = 2131361869;
        public static int account_permission_error_message = 2131361878;
        public static int account_selector_errors = 2131361882;
        public static int account_selector_field_from = 2131361883;
        public static int account_selector_field_to = 2131361884;
        public static int account_selector_separator = 2131361885;
        public static int accounts_same_error_message = 2131361897;
        public static int all_failed_error = 2131361990;
        public static int all_failed_error_text = 2131361991;
        public static int badges_container = 2131362057;
        public static int balance_account_picker = 2131362059;
        public static int balance_view_layout = 2131362068;
        public static int bar = 2131362084;
        public static int bar_done = 2131362092;
        public static int bar_frame = 2131362093;
        public static int bottom_text = 2131362164;
        public static int button_group = 2131362214;
        public static int card_to_loan_error_message = 2131362312;
        public static int chip_group = 2131362410;
        public static int chip_scroll = 2131362411;
        public static int compose_card_top_header_image = 2131362458;
        public static int compose_card_top_header_name = 2131362459;
        public static int compose_card_top_header_number = 2131362460;
        public static int compose_card_top_header_status = 2131362461;
        public static int compose_card_top_header_type = 2131362462;
        public static int confirm = 2131362520;
        public static int content = 2131362574;
        public static int continue_button = 2131362590;
        public static int default_account_switch = 2131362700;
        public static int default_account_switch_description1 = 2131362701;
        public static int details_errorview = 2131362724;
        public static int details_recyclerview = 2131362725;
        public static int details_waitanimation = 2131362726;
        public static int error = 2131362881;
        public static int error_text = 2131362893;
        public static int error_view = 2131362895;
        public static int first_foreign_balance = 2131362995;
        public static int from_to_container = 2131363029;
        public static int home_balance = 2131363091;
        public static int info_icon = 2131363145;
        public static int left_balance = 2131363303;
        public static int left_legend = 2131363311;
        public static int left_legend_circle = 2131363312;
        public static int legend_barrier = 2131363322;
        public static int list_end_label = 2131363335;
        public static int loading_screen = 2131363344;
        public static int loading_view = 2131363348;
        public static int middle_text = 2131363507;
        public static int nickname = 2131363638;
        public static int nickname_save = 2131363639;
        public static int number = 2131363685;
        public static int number_desc = 2131363687;
        public static int number_frame = 2131363688;
        public static int own_transfer_card_img = 2131363751;
        public static int own_transfer_card_info = 2131363752;
        public static int primary_label = 2131363917;
        public static int product_details_fragment = 2131363925;
        public static int product_name = 2131363930;
        public static int product_scrollview = 2131363931;
        public static int product_widgets = 2131363935;
        public static int products_empty = 2131363936;
        public static int products_error = 2131363937;
        public static int products_loading = 2131363939;
        public static int products_recyclerview = 2131363940;
        public static int progressBar = 2131363953;
        public static int reload_image = 2131364049;
        public static int right_balance = 2131364068;
        public static int right_legend = 2131364073;
        public static int right_legend_circle = 2131364074;
        public static int search = 2131364144;
        public static int search_frame = 2131364151;
        public static int search_input_field = 2131364153;
        public static int search_item = 2131364154;
        public static int search_widget = 2131364166;
        public static int second_foreign_balance = 2131364169;
        public static int secondary_label = 2131364179;
        public static int settings_loading_animation = 2131364215;
        public static int share_icon = 2131364226;
        public static int show_all = 2131364251;
        public static int single_detail_primary = 2131364283;
        public static int swipeToRefresh = 2131364393;
        public static int swipe_to_refresh = 2131364395;
        public static int text_set_filter = 2131364459;
        public static int time_filter = 2131364474;
        public static int top_text = 2131364558;
        public static int total_view = 2131364573;
        public static int totals_label = 2131364574;
        public static int transaction_details_error = 2131364582;
        public static int transaction_details_fragment = 2131364583;
        public static int transaction_details_recyclerview = 2131364584;
        public static int transaction_details_wait_animation = 2131364585;
        public static int transaction_list_fragment = 2131364589;
        public static int transaction_recyclerview = 2131364590;
        public static int transaction_wait_animation = 2131364592;
        public static int transactions = 2131364593;
        public static int underline1 = 2131364630;
        public static int value_balance_view = 2131364656;
        public static int value_other_balance_view = 2131364657;
        public static int view = 2131364670;
        public static int wait_line_one = 2131364692;
        public static int wait_line_three = 2131364693;
        public static int wait_line_two = 2131364694;
        public static int warning = 2131364697;
        public static int warning_title = 2131364698;
        public static int widget_card = 2131364739;
    }

    public static final class integer extends com.cydalia.nb.R.integer {
        public static int transaction_load_more_threshold = 2131427413;
    }

    public static final class layout extends com.cydalia.nb.R.layout {
        public static int account_selector_field_balance = 2131558433;
        public static int balance_account_picker = 2131558459;
        public static int default_product_item = 2131558554;
        public static int double_text_small_large_text_only = 2131558589;
        public static int mmf_totals = 2131558756;
        public static int nickname_fragment = 2131558863;
        public static int own_transfer_account_selector = 2131558885;
        public static int product_balances_widget = 2131558963;
        public static int product_buttons_widget = 2131558964;
        public static int product_details_fragment = 2131558965;
        public static int product_disclaimer_item = 2131558966;
        public static int product_header_container = 2131558967;
        public static int product_name_item = 2131558970;
        public static int product_name_link_item = 2131558971;
        public static int product_new_fragment = 2131558972;
        public static int product_transactions_widget = 2131558973;
        public static int product_widget_card = 2131558974;
        public static int products_fragment = 2131558975;
        public static int products_header = 2131558976;
        public static int products_header_renewed = 2131558977;
        public static int progressbar_list_item = 2131558984;
        public static int settings_loading_view = 2131559029;
        public static int table_cell_account_info = 2131559051;
        public static int table_cell_list_end = 2131559053;
        public static int transaction_details_fragment = 2131559086;
        public static int transaction_list_fragment = 2131559087;
        public static int transaction_monthly_total = 2131559088;
        public static int transaction_search = 2131559089;
    }

    public static final class menu extends com.cydalia.nb.R.menu {
        public static int nickname_menu = 2131689486;
    }

    public static final class string extends com.cydalia.nb.R.string {
        public static int empty = 2132033071;
        public static int fixed_term = 2132033597;
    }

    public static final class style extends com.cydalia.nb.R.style {
        public static int CardInfoDarkOverlay = 2132082998;
        public static int MmfCardStatusText = 2132083049;
        public static int MmfHeaderSecondary = 2132083050;
        public static int ProductsHeader = 2132083176;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
