package nb.features.accounts;

/**
 * Groups resource ids by resource type, one nested class per type. Names follow the resource names
 * as spelled, including acccount_transaction_filter_fragment.
 */
public final class R {

    /**
     * Holds only static fields, so no instances are needed.
     */
    private R() {
        // Hide default constructor
    }

    /**
     * The fields are not final, so they are not compile-time constants. They can't be used as
     * switch case labels, and readers get the current value at runtime instead of a copy inlined
     * at compile time. Each value must match the id of the resource packaged with the app; a
     * mismatch resolves to another resource or fails the lookup.
     */
    public static final class color extends com.cydalia.nb.R.color {
        public static int flexi_deposit_background = 2131099803;
        public static int transaction_filter_chip_background = 2131100892;
        public static int transaction_filter_content = 2131100893;
    }

    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int account_icon_size = 2131165265;
    }

    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int account_info = 2131230887;
        public static int account_settings = 2131230888;
        public static int adjustment_icon = 2131230904;
        public static int green_deposit_widget_icon = 2131231195;
        public static int percent_icon = 2131231580;
        public static int warning_icon = 2131232036;
    }

    /**
     * View ids used with findViewById and in layouts; two views sharing a name in different
     * layouts share one id.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int accountContent = 2131361865;
        public static int account_settings = 2131361887;
        public static int accounts_recents = 2131361895;
        public static int accounts_recents_container = 2131361896;
        public static int balance_container = 2131362067;
        public static int btn_copy = 2131362177;
        public static int button_container = 2131362213;
        public static int chip_group = 2131362410;
        public static int clear_button = 2131362415;
        public static int clear_filter_button = 2131362416;
        public static int close_account_container = 2131362423;
        public static int compose_ui_test_green_deposit_widget = 2131362506;
        public static int content = 2131362574;
        public static int content_view = 2131362582;
        public static int date_container = 2131362687;
        public static int date_range = 2131362690;
        public static int date_range_recyclerview = 2131362691;
        public static int debt_collection_warning = 2131362695;
        public static int error_view = 2131362895;
        public static int filter_end_date = 2131362980;
        public static int filter_end_date_error = 2131362981;
        public static int filter_start_date = 2131362983;
        public static int filter_start_date_error = 2131362984;
        public static int flexi_deposit_status = 2131363010;
        public static int flexi_deposit_warning = 2131363011;
        public static int left_balance = 2131363303;
        public static int left_balance_container = 2131363304;
        public static int left_legend = 2131363311;
        public static int limit_editor = 2131363325;
        public static int number = 2131363685;
        public static int number_container = 2131363686;
        public static int number_desc = 2131363687;
        public static int number_frame = 2131363688;
        public static int payment_limit = 2131363821;
        public static int payment_limit_view = 2131363822;
        public static int primary_value = 2131363922;
        public static int product_scrollview = 2131363931;
        public static int radio_group_transaction_type = 2131363983;
        public static int remaining_limit_view = 2131364052;
        public static int right_balance = 2131364068;
        public static int right_balance_container = 2131364069;
        public static int right_legend = 2131364073;
        public static int search_input_field = 2131364153;
        public static int search_widget = 2131364166;
        public static int separator = 2131364210;
        public static int settings_nickname_container = 2131364216;
        public static int settings_payment_limit_container = 2131364217;
        public static int show_results_button = 2131364253;
        public static int start_transfer_button = 2131364334;
        public static int swipe_to_refresh = 2131364395;
        public static int text_set_filter = 2131364459;
        public static int tink_payment = 2131364515;
        public static int transaction_date_clear = 2131364581;
        public static int transaction_list_fragment = 2131364589;
        public static int transaction_recyclerview = 2131364590;
        public static int transaction_type = 2131364591;
        public static int type_all = 2131364622;
        public static int type_incoming = 2131364623;
        public static int type_outgoing = 2131364625;
        public static int upcoming_payment_number = 2131364634;
        public static int upcoming_payment_table = 2131364635;
        public static int update_limit_button = 2131364636;
        public static int widget_view = 2131364744;
    }

    /**
     * Layout ids passed to inflation. Renaming a layout file means renaming its field here as
     * well.
     */
    public static final class layout extends com.cydalia.nb.R.layout {
        public static int acccount_transaction_filter_fragment = 2131558428;
        public static int account_balance_widget = 2131558429;
        public static int account_flexi_deposit_warning_widget = 2131558430;
        public static int account_payment_limit_fragment = 2131558431;
        public static int account_recents_widget = 2131558432;
        public static int account_settings_close_account_fragment = 2131558434;
        public static int account_settings_fragment = 2131558436;
        public static int account_settings_nickname_fragment = 2131558437;
        public static int account_settings_payment_limit_widget_fragment = 2131558438;
        public static int account_transactions_fragment = 2131558439;
        public static int account_transfer_from_other_bank_widget = 2131558440;
        public static int account_upcoming_payments_widget = 2131558441;
        public static int transaction_date_filter_fragment = 2131559085;
        public static int transaction_search_input_with_filter = 2131559090;
        public static int transaction_type_filter_fragment = 2131559091;
        public static int upcoming_payment_total_row = 2131559094;
    }

    public static final class menu extends com.cydalia.nb.R.menu {
        public static int transaction_date_filter_menu = 2131689492;
    }

    /**
     * String ids are resolved against the current locale at lookup time, not here.
     */
    public static final class string extends com.cydalia.nb.R.string {
        public static int Account_Apply_For_Overdraft_Descriptions = 2132017214;
        public static int Account_Apply_For_Overdraft_Title = 2132017215;
        public static int Transactions_Subtransaction_List_Title_Found_Subtransactions = 2132032783;
        public static int Transactions_Subtransaction_List_Title_Loading_Subtransactions = 2132032784;
    }

    public static final class style extends com.cydalia.nb.R.style {
        public static int SingleSelectionItem = 2132083267;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class plurals extends com.cydalia.nb.R.plurals {}
    public static class raw extends com.cydalia.nb.R.raw {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
