package nb.features.pfm;

/**
 * Handles for this feature's resources, grouped by resource type in lowercase nested classes in
 * the style of an Android R class, so callers write PfmResources.layout.x the way they would write
 * R.layout.x. Each group has its own numeric band, and the bands do not overlap. Every id lies
 * between 2131361854 and 2131364694, and every layout lies between 2131558442 and 2131559080. So a
 * value from one group never equals a value from another.
 */
public final class R {

    /**
     * The class has only static members, and the private constructor stops anyone from creating an
     * instance.
     */
    private R() {}

    /**
     * Entries are listed in name order, and their values rise in the same order. The numbering has
     * gaps: actionable_insight_uncategorized_total is 2131558449, and the next entry,
     * budget_category_with_checkbox, is 2131558470. Never reach one layout from another by adding
     * an offset.
     */
    public static final class layout extends com.cydalia.nb.R.layout {

        /**
         * Every field here and in the other groups is a public static int without final. Any code
         * can overwrite a value, and javac does not inline these numbers into callers, so callers
         * always read the current value. None of them can be a case label in a switch; compare
         * them with if/else instead.
         */
        public static int actionable_insight_list_item = 2131558442;
        public static int actionable_insight_show_all_fragment = 2131558443;
        public static int actionable_insight_summary_action_fragment = 2131558444;
        public static int actionable_insight_summary_header = 2131558445;
        public static int actionable_insight_summary_navigation_item = 2131558446;
        public static int actionable_insight_summary_transactions = 2131558447;
        public static int actionable_insight_uncategorized_info_text = 2131558448;
        public static int actionable_insight_uncategorized_total = 2131558449;
        public static int budget_category_with_checkbox = 2131558470;
        public static int budget_details_card = 2131558471;
        public static int budget_details_cell = 2131558472;
        public static int budget_details_fragment = 2131558473;
        public static int budget_details_pager_fragment = 2131558474;
        public static int category_details_view = 2131558512;
        public static int category_host_view = 2131558513;
        public static int category_pager_view = 2131558514;
        public static int category_transactions_thc = 2131558515;
        public static int create_budget_fragment = 2131558542;
        public static int insights_aggregation_info = 2131558652;
        public static int insights_budget_item = 2131558653;
        public static int insights_budgets_content = 2131558654;
        public static int insights_category_thc = 2131558655;
        public static int insights_consent_acceptance = 2131558656;
        public static int insights_consent_content = 2131558657;
        public static int insights_disabled_view = 2131558658;
        public static int insights_expenses_content = 2131558659;
        public static int insights_expired_products_header = 2131558660;
        public static int insights_financial_health_content = 2131558661;
        public static int insights_financial_health_pilot_content = 2131558662;
        public static int insights_fragment = 2131558663;
        public static int insights_info_screen_fragment = 2131558664;
        public static int insights_loading_view = 2131558665;
        public static int insights_overview_content = 2131558666;
        public static int insights_planning_content = 2131558667;
        public static int insights_planning_fragment = 2131558668;
        public static int insights_settings_expired_products_fragment = 2131558669;
        public static int insights_settings_fragment = 2131558670;
        public static int insights_settings_product_item = 2131558671;
        public static int insights_settings_salary_day = 2131558672;
        public static int insights_settings_shared_accounts = 2131558673;
        public static int insights_settings_shared_accounts_fragment = 2131558674;
        public static int insights_settings_shared_accounts_header = 2131558675;
        public static int insights_cytezo_content = 2131558676;
        public static int insights_thc_overlap = 2131558677;
        public static int insights_transfer_content = 2131558678;
        public static int latest_transactions_fragment = 2131558684;
        public static int latest_transactions_pager_fragment = 2131558685;
        public static int pfm_category_cell = 2131558947;
        public static int pfm_category_empty = 2131558948;
        public static int pfm_monthly_expenses_fragment = 2131558949;
        public static int pfm_navigation_bar = 2131558950;
        public static int pfm_over_time = 2131558951;
        public static int pfm_over_time_chart = 2131558952;
        public static int pfm_over_time_empty_transactions = 2131558953;
        public static int pfm_over_time_period_highlights_panel = 2131558954;
        public static int pfm_over_time_show_all = 2131558955;
        public static int pfm_over_time_transactions_panel = 2131558956;
        public static int pfm_period_comparision_chart = 2131558957;
        public static int pfm_similar_transaction_item = 2131558958;
        public static int pfm_similar_transactions = 2131558959;
        public static int pfm_similar_transactions_header = 2131558960;
        public static int pfm_total_cell_cardview = 2131558961;
        public static int pfm_transfers_disclaimer = 2131558962;
        public static int refresh_cydalia_partner_data_fragment = 2131559004;
        public static int refresh_cytezo_fragment = 2131559005;
        public static int resolution_selector_fragment = 2131559008;
        public static int select_budget_category = 2131559024;
        public static int similar_transactions_select_all = 2131559034;
        public static int tink_expandable_list_item = 2131559067;
        public static int tink_product_summary_widget = 2131559075;
        public static int tink_product_transactions_widget = 2131559076;
        public static int tink_transaction_category_selection = 2131559080;
    }

    /**
     * Each value is a handle that must be resolved into a colour. Do not pass it where a packed
     * colour value is expected.
     */
    public static final class color extends com.cydalia.nb.R.color {

        public static int day_selector_text_color = 2131099740;
        public static int pfm_actionable_insight_headsup_icon_color = 2131100798;
        public static int pfm_actionable_insight_mymoney_icon_color = 2131100799;
        public static int pfm_actionable_insight_suggestion_icon_color = 2131100800;
        public static int pfm_actionable_insight_thumbs_up_icon_color = 2131100801;
        public static int pfm_category_color_income_alpha50 = 2131100810;
        public static int pfm_category_color_spending = 2131100814;
        public static int pfm_category_color_spending_alpha50 = 2131100815;
        public static int pfm_category_expand_button_color = 2131100817;
        public static int pfm_category_progress_bar_background = 2131100818;
        public static int pfm_chart_average_line_color = 2131100819;
        public static int pfm_chart_previous_period_expenses_color = 2131100820;
        public static int pfm_day_selector_current = 2131100823;
        public static int pfm_monthly_expenses_increased_icon_color = 2131100825;
        public static int pfm_over_time_chart_limit_line = 2131100826;
        public static int pfm_over_time_chart_selected_text_color = 2131100827;
        public static int pfm_over_time_chart_text_color = 2131100828;
        public static int pfm_thc_background_color = 2131100831;
        public static int pfm_transfer_banner_background_color = 2131100832;
    }

    /**
     * These values are handles, not measurements. Resolve each one before using it as a size.
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {

        public static int budget_dot_padding = 2131165274;
        public static int category_thc_height = 2131165288;
        public static int insights_info_screen_icon_size = 2131165405;
        public static int pfm_bar_chart_average_line_height = 2131166209;
        public static int pfm_bar_chart_average_line_width = 2131166210;
        public static int pfm_category_icon_size = 2131166211;
        public static int pfm_category_icon_with_bg_size = 2131166212;
        /**
         * The max and min font sizes are separate entries (2131166213 and 2131166214). Code that
         * scales text between them needs both. The order of the two handle numbers says nothing
         * about which resolved size is larger.
         */
        public static int pfm_day_picker_font_max_size = 2131166213;
        public static int pfm_day_picker_font_min_size = 2131166214;
        public static int pfm_day_picker_size = 2131166215;
        public static int pfm_insights_consent_icon_max_size = 2131166216;
        public static int pfm_insights_consent_icon_size = 2131166217;
        public static int pfm_insights_divider_margin = 2131166218;
        public static int pfm_monthly_summary_bottom_space_height = 2131166219;
        public static int pfm_monthly_summary_error_icon_size = 2131166220;
        public static int pfm_navigation_bar_total_height = 2131166221;
        public static int pfm_navigation_icon_padding = 2131166222;
        public static int pfm_navigation_size = 2131166223;
        public static int pfm_over_time_chart_height = 2131166224;
    }

    public static final class integer extends com.cydalia.nb.R.integer {

        /**
         * The value 2131427409 is far outside any alpha range. Resolve it to the integer it names
         * before using it as a fill alpha.
         */
        public static int pfm_chart_period_expenses_fill_alpha = 2131427409;
    }

    /**
     * Style names use underscores where the style hierarchy uses dots. DaySelectionItem_Title
     * therefore stands for the child style DaySelectionItem.Title, and it sits directly after its
     * parent.
     */
    public static final class style extends com.cydalia.nb.R.style {

        public static int DaySelectionItem = 2132083021;
        public static int DaySelectionItem_Title = 2132083022;
    }

    public static final class menu extends com.cydalia.nb.R.menu {

        public static int insights_info_menu = 2131689480;
        public static int insights_overview_menu = 2131689481;
        public static int insights_settings_menu = 2131689482;
    }

    /**
     * Some names here also appear in other groups with different numbers. no_transactions is
     * 2131363647 here and 2131231545 under drawable. insights_loading_view,
     * insights_settings_fragment, pfm_navigation_bar, insights_overview_content,
     * insights_consent_content, insights_cytezo_content and insights_transfer_content are each
     * both a layout and an id. Always qualify these names with their group class. A static import
     * of two groups makes the simple name ambiguous, and compilation fails wherever that name is
     * used.
     */
    public static final class id extends com.cydalia.nb.R.id {

        public static int accordion_footer_text = 2131361854;
        public static int add_all_expenses_checkbox = 2131361948;
        public static int add_all_expenses_title = 2131361949;
        public static int available_or_left_amount = 2131362045;
        public static int available_or_left_amount_text = 2131362046;
        public static int background_image = 2131362053;
        public static int bar_chart = 2131362085;
        public static int bar_chart_average_amount = 2131362086;
        public static int bar_chart_average_icon = 2131362087;
        public static int bar_chart_average_text = 2131362088;
        public static int bar_chart_calculation_description = 2131362089;
        public static int bar_chart_separator = 2131362090;
        public static int bar_chart_title = 2131362091;
        public static int biggest_categories_frame = 2131362114;
        public static int biggest_categories_group = 2131362115;
        public static int biggest_categories_title = 2131362116;
        public static int bottom_space = 2131362163;
        public static int budget_amount = 2131362179;
        public static int budget_amounts_container = 2131362180;
        public static int budget_categories_list = 2131362181;
        public static int budget_categories_selection = 2131362182;
        public static int budget_date_interval = 2131362183;
        public static int budget_details_content = 2131362184;
        public static int budget_details_item_list = 2131362185;
        public static int budget_error = 2131362186;
        public static int budget_input_fields = 2131362187;
        public static int budget_left_amount = 2131362188;
        public static int budget_left_percentage = 2131362189;
        public static int budget_left_to_spend = 2131362190;
        public static int budget_left_to_spend_container = 2131362191;
        public static int budget_limit_input = 2131362192;
        public static int budget_name = 2131362193;
        public static int budget_name_input = 2131362194;
        public static int budget_navigation_bar = 2131362195;
        public static int budget_navigation_strip = 2131362196;
        public static int budget_period_day = 2131362197;
        public static int budget_progress = 2131362198;
        public static int budget_recurrence_type = 2131362199;
        public static int budget_spent_amount = 2131362200;
        public static int budget_spent_amount_container = 2131362201;
        public static int budget_spent_percentage = 2131362202;
        public static int budget_view_pager = 2131362203;
        public static int buffer = 2131362204;
        public static int buttons = 2131362221;
        public static int categories_divider = 2131362353;
        public static int category1 = 2131362354;
        public static int category2 = 2131362355;
        public static int category3 = 2131362356;
        public static int category_balance = 2131362357;
        public static int category_error = 2131362358;
        public static int category_expand_arrow_button = 2131362359;
        public static int category_icon = 2131362360;
        public static int category_item_list = 2131362361;
        public static int category_loading = 2131362362;
        public static int category_name = 2131362363;
        public static int category_percentage = 2131362364;
        public static int category_progress = 2131362365;
        public static int category_transactions = 2131362366;
        public static int chart_legend_labels = 2131362387;
        public static int checkbox_item = 2131362404;
        public static int close_button = 2131362424;
        public static int compared_to_previous_period = 2131362436;
        public static int content = 2131362574;
        public static int content_container = 2131362576;
        public static int copy_icon = 2131362599;
        public static int create_budget_view = 2131362605;
        public static int customer_consent_accept_button = 2131362656;
        public static int customer_consent_decline_button = 2131362657;
        public static int customer_consent_details = 2131362658;
        public static int customer_consent_details_bullet_layout = 2131362659;
        public static int customer_consent_details_section = 2131362660;
        public static int customer_consent_details_title = 2131362661;
        public static int customer_consent_first_bullet = 2131362662;
        public static int customer_consent_second_bullet = 2131362665;
        public static int customer_consent_title = 2131362667;
        public static int customer_consents_spinner = 2131362668;
        public static int daily_spending_avg = 2131362684;
        public static int date_interval = 2131362688;
        public static int delete_budget_button = 2131362707;
        public static int divider = 2131362761;
        public static int edit_budget_button = 2131362792;
        public static int empty_image = 2131362868;
        public static int empty_label = 2131362869;
        public static int error = 2131362881;
        public static int error_icon = 2131362886;
        public static int error_label = 2131362888;
        public static int error_view = 2131362895;
        public static int expenses_outside = 2131362906;
        public static int expired_content = 2131362907;
        public static int expired_header = 2131362908;
        public static int expired_icon = 2131362909;
        public static int expired_info_button = 2131362910;
        public static int generic_error = 2131363034;
        public static int header = 2131363066;
        public static int header_text = 2131363075;
        public static int highlights_frame = 2131363086;
        public static int highlights_period = 2131363087;
        public static int highlights_title = 2131363088;
        public static int icon_view = 2131363118;
        public static int image = 2131363126;
        public static int insight_card = 2131363157;
        public static int insights_budgets_content_view = 2131363158;
        public static int insights_budgets_error = 2131363159;
        public static int insights_budgets_error_icon = 2131363160;
        public static int insights_budgets_wait = 2131363161;
        public static int insights_consent_body = 2131363162;
        public static int insights_consent_content = 2131363163;
        public static int insights_consent_image = 2131363164;
        public static int insights_consent_title = 2131363165;
        public static int insights_consent_view_button = 2131363166;
        public static int insights_error_bottom_label = 2131363167;
        public static int insights_error_label = 2131363168;
        public static int insights_error_label_1 = 2131363169;
        public static int insights_error_label_2 = 2131363170;
        public static int insights_error_view = 2131363171;
        public static int insights_expenses_category_1 = 2131363172;
        public static int insights_expenses_category_2 = 2131363173;
        public static int insights_expenses_category_2_separator = 2131363174;
        public static int insights_expenses_category_3 = 2131363175;
        public static int insights_expenses_category_3_separator = 2131363176;
        public static int insights_expenses_content = 2131363177;
        public static int insights_expenses_error = 2131363178;
        public static int insights_expenses_error_icon = 2131363179;
        public static int insights_expenses_legend = 2131363180;
        public static int insights_expenses_top_categories_text = 2131363181;
        public static int insights_expenses_wait = 2131363182;
        public static int insights_financial_health_bottom_text = 2131363183;
        public static int insights_financial_health_content_view = 2131363184;
        public static int insights_financial_health_error = 2131363185;
        public static int insights_financial_health_error_icon = 2131363186;
        public static int insights_financial_health_pilot_bottom_text = 2131363187;
        public static int insights_financial_health_pilot_content_view = 2131363188;
        public static int insights_financial_health_pilot_error = 2131363189;
        public static int insights_financial_health_pilot_error_icon = 2131363190;
        public static int insights_financial_health_pilot_top_content_barrier = 2131363191;
        public static int insights_financial_health_pilot_top_icon = 2131363192;
        public static int insights_financial_health_pilot_top_text = 2131363193;
        public static int insights_financial_health_pilot_wait = 2131363194;
        public static int insights_financial_health_top_content_barrier = 2131363195;
        public static int insights_financial_health_top_icon = 2131363196;
        public static int insights_financial_health_top_text = 2131363197;
        public static int insights_financial_health_wait = 2131363198;
        public static int insights_frame = 2131363199;
        public static int insights_income_legend = 2131363200;
        public static int insights_info = 2131363201;
        public static int insights_info_close_button = 2131363202;
        public static int insights_info_content_container = 2131363203;
        public static int insights_info_icon = 2131363204;
        public static int insights_info_message = 2131363205;
        public static int insights_info_title = 2131363206;
        public static int insights_lce_container = 2131363207;
        public static int insights_list_view = 2131363208;
        public static int insights_loading_view = 2131363209;
        public static int insights_overview_content = 2131363210;
        public static int insights_overview_daily_graph = 2131363211;
        public static int insights_overview_edit = 2131363212;
        public static int insights_overview_error = 2131363213;
        public static int insights_overview_error_icon = 2131363214;
        public static int insights_overview_error_label = 2131363215;
        public static int insights_overview_error_label_2 = 2131363216;
        public static int insights_overview_expenses = 2131363217;
        public static int insights_overview_funds_available = 2131363218;
        public static int insights_overview_income = 2131363219;
        public static int insights_overview_wait = 2131363220;
        public static int insights_past_period_legend = 2131363221;
        public static int insights_planning_accordion_budget = 2131363222;
        public static int insights_planning_accordion_financial_health = 2131363223;
        public static int insights_planning_budgets_header = 2131363224;
        public static int insights_planning_budgets_header_days_to_go = 2131363225;
        public static int insights_planning_budgets_header_label = 2131363226;
        public static int insights_planning_budgets_view = 2131363227;
        public static int insights_planning_content_view = 2131363228;
        public static int insights_planning_error = 2131363229;
        public static int insights_planning_error_icon = 2131363230;
        public static int insights_planning_financial_health_content = 2131363231;
        public static int insights_planning_financial_health_header_label = 2131363232;
        public static int insights_planning_financial_health_icon = 2131363233;
        public static int insights_planning_financial_health_text = 2131363234;
        public static int insights_planning_scroll_view = 2131363235;
        public static int insights_planning_swipe_to_refresh = 2131363236;
        public static int insights_planning_wait = 2131363237;
        public static int insights_settings_error_view = 2131363238;
        public static int insights_settings_fragment = 2131363239;
        public static int insights_settings_list_view = 2131363240;
        public static int insights_settings_save = 2131363241;
        public static int insights_settings_wait_view = 2131363242;
        public static int insights_cytezo_content = 2131363243;
        public static int insights_cytezo_error = 2131363244;
        public static int insights_cytezo_error_icon = 2131363245;
        public static int insights_cytezo_wait = 2131363246;
        public static int insights_swipe_to_refresh = 2131363247;
        public static int insights_transactions_content_view = 2131363248;
        public static int insights_transactions_no_content_view = 2131363249;
        public static int insights_transfer_content = 2131363250;
        public static int insights_transfer_error = 2131363251;
        public static int insights_transfer_error_icon = 2131363252;
        public static int insights_transfer_wait = 2131363253;
        public static int insights_transfers_category_1 = 2131363254;
        public static int insights_transfers_category_1_separator = 2131363255;
        public static int insights_transfers_category_2 = 2131363256;
        public static int insights_transfers_category_2_separator = 2131363257;
        public static int insights_transfers_category_3 = 2131363258;
        public static int insights_transfers_category_3_separator = 2131363259;
        public static int key_numbers_divider = 2131363286;
        public static int key_numbers_title = 2131363287;
        public static int largest_expense = 2131363294;
        public static int left_from_income = 2131363307;
        public static int left_from_income_title = 2131363308;
        public static int list_empty_item = 2131363334;
        public static int list_item_indent = 2131363337;
        public static int loading = 2131363341;
        public static int loading_error = 2131363343;
        public static int loading_screen_view = 2131363345;
        public static int loading_text = 2131363347;
        public static int loading_view = 2131363348;
        public static int main_category_selection_title_text = 2131363395;
        public static int mode_selector_close = 2131363520;
        public static int mode_selector_header = 2131363521;
        public static int monthly_content = 2131363531;
        public static int monthly_error_view = 2131363532;
        public static int monthly_loading_view = 2131363533;
        public static int monthly_summary_button = 2131363535;
        public static int monthly_summary_retry_button = 2131363536;
        public static int most_common_txn = 2131363538;
        public static int navigation_bar = 2131363575;
        public static int navigation_strip = 2131363585;
        /**
         * nbr_1 to nbr_31 are numbered in the string order of their names, not in numeric order.
         * nbr_1 is 2131363586, nbr_10 is 2131363587, and nbr_2 is 2131363597. Adding 1 to nbr_1
         * gives nbr_10, not nbr_2. To map a number n to its entry, use an explicit table of all 31
         * fields, never nbr_1 + n - 1.
         */
        public static int nbr_1 = 2131363586;
        public static int nbr_10 = 2131363587;
        public static int nbr_11 = 2131363588;
        public static int nbr_12 = 2131363589;
        public static int nbr_13 = 2131363590;
        public static int nbr_14 = 2131363591;
        public static int nbr_15 = 2131363592;
        public static int nbr_16 = 2131363593;
        public static int nbr_17 = 2131363594;
        public static int nbr_18 = 2131363595;
        public static int nbr_19 = 2131363596;
        public static int nbr_2 = 2131363597;
        public static int nbr_20 = 2131363598;
        public static int nbr_21 = 2131363599;
        public static int nbr_22 = 2131363600;
        public static int nbr_23 = 2131363601;
        public static int nbr_24 = 2131363602;
        public static int nbr_25 = 2131363603;
        public static int nbr_26 = 2131363604;
        public static int nbr_27 = 2131363605;
        public static int nbr_28 = 2131363606;
        public static int nbr_29 = 2131363607;
        public static int nbr_3 = 2131363608;
        public static int nbr_30 = 2131363609;
        public static int nbr_31 = 2131363610;
        public static int nbr_4 = 2131363611;
        public static int nbr_5 = 2131363612;
        public static int nbr_6 = 2131363613;
        public static int nbr_7 = 2131363614;
        public static int nbr_8 = 2131363615;
        public static int nbr_9 = 2131363616;
        public static int no_transactions = 2131363647;
        public static int no_transactions_label = 2131363648;
        public static int number = 2131363685;
        public static int number_desc = 2131363687;
        public static int number_frame = 2131363688;
        public static int overlap = 2131363746;
        public static int period_definition = 2131363860;
        public static int pfm_category_empty_icon = 2131363872;
        public static int pfm_category_empty_label = 2131363873;
        public static int pfm_category_error_icon = 2131363874;
        public static int pfm_category_error_label = 2131363875;
        public static int pfm_category_selection_view = 2131363876;
        public static int pfm_list_view = 2131363877;
        public static int pfm_navigation_bar = 2131363878;
        public static int pfm_navigation_bar_next = 2131363879;
        public static int pfm_navigation_bar_previous = 2131363880;
        public static int pfm_navigation_bar_title = 2131363881;
        public static int pfm_navigation_strip = 2131363882;
        public static int pfm_over_time_bar_chart = 2131363883;
        public static int pfm_over_time_content_container = 2131363884;
        public static int pfm_over_time_error_view = 2131363885;
        public static int pfm_over_time_wait_view = 2131363886;
        public static int pfm_sub_categories = 2131363887;
        public static int pfm_total_cell_amount = 2131363888;
        public static int pfm_total_cell_average_icon = 2131363889;
        public static int pfm_total_cell_average_info = 2131363890;
        public static int pfm_total_cell_average_text = 2131363891;
        public static int pfm_total_cell_title = 2131363892;
        public static int primary_header = 2131363916;
        public static int primary_label = 2131363917;
        public static int primary_text = 2131363921;
        public static int primary_value_balance = 2131363923;
        public static int product_selector = 2131363932;
        public static int product_transactions = 2131363933;
        public static int progress_indicator = 2131363959;
        public static int remaining_balance = 2131364050;
        public static int remaining_label = 2131364051;
        public static int resolution_selector = 2131364059;
        /**
         * rootContainer and root_container are two different ids (2131364078 and 2131364079).
         * Using the other spelling refers to a different id, and the compiler cannot catch the
         * mix-up.
         */
        public static int rootContainer = 2131364078;
        public static int root_container = 2131364079;
        public static int save_budget_button = 2131364090;
        public static int scrollview = 2131364143;
        public static int secondary_label = 2131364179;
        public static int secondary_text = 2131364183;
        public static int select_all_categories = 2131364188;
        public static int select_budget_category_view = 2131364189;
        public static int select_budget_title = 2131364190;
        public static int select_categories_button = 2131364191;
        public static int selected_categories_count = 2131364196;
        public static int selection_monthly = 2131364197;
        public static int selection_yearly = 2131364200;
        public static int shared_account_header = 2131364229;
        public static int shared_account_list = 2131364230;
        public static int shared_accounts_done = 2131364231;
        public static int shimmer_animation = 2131364234;
        public static int show_more_button = 2131364252;
        public static int similar_transactions_saving = 2131364280;
        public static int swipe_to_refresh = 2131364395;
        /**
         * textView and textView2 are two distinct ids with adjacent numbers. Their names say
         * nothing about which element each one belongs to.
         */
        public static int textView = 2131364438;
        public static int textView2 = 2131364439;
        public static int time_stamp = 2131364476;
        public static int tink_categorization_error_view = 2131364483;
        public static int tink_categorization_view = 2131364484;
        public static int tink_categorization_waitanimation = 2131364485;
        public static int tink_current_category_header = 2131364490;
        public static int tink_current_category_item = 2131364491;
        public static int tink_current_main_category_item = 2131364492;
        public static int tink_product_item = 2131364516;
        public static int tink_transaction_categorization_header = 2131364525;
        public static int tink_transaction_categorization_header_space = 2131364526;
        public static int tink_transaction_categorization_info = 2131364527;
        public static int tink_transaction_category_header_space = 2131364528;
        public static int tink_transaction_category_list = 2131364529;
        public static int tink_transaction_category_selection_header = 2131364530;
        public static int tink_transaction_header = 2131364531;
        public static int tink_transaction_item = 2131364532;
        public static int tink_transaction_separator = 2131364533;
        public static int total_expenses = 2131364567;
        public static int transaction_count = 2131364580;
        public static int transaction_highlights = 2131364587;
        public static int transaction_list = 2131364588;
        public static int transactions_count = 2131364594;
        public static int transfers_disclaimer = 2131364606;
        public static int uncategorized_period = 2131364627;
        public static int uncategorized_total = 2131364628;
        public static int view_pager = 2131364672;
        public static int wait_line_one = 2131364692;
        public static int wait_line_three = 2131364693;
        public static int wait_line_two = 2131364694;
    }

    /**
     * Drawable entries follow the same name order. The thc_ entries skip numbers (thc_household is
     * 2131231832, thc_other 2131231838, thc_shopping 2131231840), so they cannot be stepped
     * through by index. Use the named fields directly.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {

        public static int budget_dot = 2131230955;
        public static int checkbox_multiple_selection_mixed = 2131231037;
        public static int day_selector = 2131231082;
        public static int expenses_dot = 2131231114;
        public static int expenses_legend_dot = 2131231115;
        public static int expenses_past_legend_dot = 2131231116;
        public static int ic_consent_stripe = 2131231222;
        public static int ic_could_not_load_data = 2131231224;
        public static int ic_distribute_evenly = 2131231226;
        public static int ic_e_piggy = 2131231228;
        public static int ic_expenses_empty_state = 2131231231;
        public static int ic_income_empty_state = 2131231241;
        public static int ic_insights_diagram = 2131231242;
        public static int ic_market_overview = 2131231252;
        public static int ic_money_in_a_jar = 2131231255;
        public static int ic_overview_light_bulp = 2131231264;
        public static int ic_planning_coins = 2131231268;
        public static int income_dot = 2131231290;
        public static int income_legend_dot = 2131231291;
        public static int insight_categories_1 = 2131231294;
        public static int insights_my_money = 2131231295;
        public static int monthly_savings = 2131231404;
        public static int no_transactions = 2131231545;
        public static int pfm_caret_down = 2131231583;
        public static int pfm_caret_right = 2131231584;
        public static int pfm_caret_up = 2131231585;
        public static int radio_button_selected = 2131231621;
        public static int radio_button_unselected = 2131231623;
        public static int recurrence = 2131231631;
        public static int thc_credit_card = 2131231828;
        public static int thc_food_and_drinks = 2131231829;
        public static int thc_health_and_beauty = 2131231830;
        public static int thc_home_improvements = 2131231831;
        public static int thc_household = 2131231832;
        public static int thc_income = 2131231833;
        public static int thc_leisure = 2131231834;
        public static int thc_other = 2131231838;
        public static int thc_shopping = 2131231840;
        public static int thc_transport = 2131231842;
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
    public static class string extends com.cydalia.nb.R.string {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
