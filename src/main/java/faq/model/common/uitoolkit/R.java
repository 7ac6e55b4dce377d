package faq.model.common.uitoolkit;

/**
 * Resource ids of the UI toolkit.
 */
public final class R {
    /**
     * Only a holder for the nested id classes; it is never instantiated.
     */
    private R() {
    }

    /**
     * None of the ids in these nested classes is final, so none is a constant expression. They
     * cannot be used as switch case labels, and callers read them at run time rather than having
     * them copied in at compile time.
     */
    public static final class anim extends com.cydalia.nb.R.anim {
        public static int bottom_to_up = com.cydalia.nb.R.anim.bottom_to_up;
        /**
         * Simple fade in animation
         */
        public static int fade_in_anim = com.cydalia.nb.R.anim.fade_in_anim;
        /**
         * Simple fade out animation
         */
        public static int fade_out_anim = com.cydalia.nb.R.anim.fade_out_anim;
        /**
         * Fade in text in uitoolkit minimize label
         */
        public static int minimize_label_text_anim_in = com.cydalia.nb.R.anim.minimize_label_text_anim_in;
        /**
         * Fade out text in uitoolkit minimize label
         */
        public static int minimize_label_text_anim_out = com.cydalia.nb.R.anim.minimize_label_text_anim_out;
        /**
         * Animation for the notification dialog
         */
        public static int notification_dialog_anim_in = com.cydalia.nb.R.anim.notification_dialog_anim_in;
        public static int slide_in = com.cydalia.nb.R.anim.slide_in;
        public static int slide_in_pop = com.cydalia.nb.R.anim.slide_in_pop;
        public static int slide_out = com.cydalia.nb.R.anim.slide_out;
        public static int slide_out_pop = com.cydalia.nb.R.anim.slide_out_pop;
        public static int up_to_bottom = com.cydalia.nb.R.anim.up_to_bottom;
    }

    /**
     * Every id here that a styleable array lists must keep the same value in both places.
     */
    public static final class attr extends com.cydalia.nb.R.attr {
        /**
         * Attribute ids that also appear in the styleable arrays. The arrays hold these numbers as
         * literals rather than referring to the fields, so changing a value here alone leaves the
         * matching array entry on the old id.
         */
        public static int actionBarBg = com.cydalia.nb.R.attr.actionBarBg;
        public static int balance = com.cydalia.nb.R.attr.balance;
        public static int balanceTextColor = com.cydalia.nb.R.attr.balanceTextColor;
        public static int balanceViewCurrency = com.cydalia.nb.R.attr.balanceViewCurrency;
        public static int drawableHeight = com.cydalia.nb.R.attr.drawableHeight;
        public static int drawableWidth = com.cydalia.nb.R.attr.drawableWidth;
        public static int layout_state = com.cydalia.nb.R.attr.layout_state;
        public static int limitCurrency = com.cydalia.nb.R.attr.limitCurrency;
        public static int limitInfo = com.cydalia.nb.R.attr.limitInfo;
        public static int limitLabel = com.cydalia.nb.R.attr.limitLabel;
        public static int limitMaxValue = com.cydalia.nb.R.attr.limitMaxValue;
        public static int limitStep = com.cydalia.nb.R.attr.limitStep;
        public static int limitValue = com.cydalia.nb.R.attr.limitValue;
        public static int nestedScrollable = com.cydalia.nb.R.attr.nestedScrollable;
        public static int showStepInLabel = com.cydalia.nb.R.attr.showStepInLabel;
        public static int text = com.cydalia.nb.R.attr.text;
        public static int textAppearanceCur = com.cydalia.nb.R.attr.textAppearanceCur;
        public static int textAppearanceDec = com.cydalia.nb.R.attr.textAppearanceDec;
        public static int textAppearanceInt = com.cydalia.nb.R.attr.textAppearanceInt;
        public static int textColor = com.cydalia.nb.R.attr.textColor;
        public static int visibleView = com.cydalia.nb.R.attr.visibleView;
    }

    /**
     * Ids of color resources, not ARGB values. Resolve them through Resources or a Context before
     * drawing. Both are plain int, so passing the id itself where a color is expected compiles and
     * draws a wrong color.
     */
    public static final class color extends com.cydalia.nb.R.color {
        /**
         * Background color of the blocking overlay
         */
        public static int blocking_overlay_bg_color = 2131099684;
        /**
         * Background color of the demo mode banner
         */
        public static int demo_banner_bg = 2131099750;
        /**
         * Title text color of the demo mode banner
         */
        public static int demo_banner_title = 2131099751;
        /**
         * Text color of menu items
         */
        public static int menu_item_text_color = 2131100431;
        /**
         * Notification panel background color
         */
        public static int notification_panel_background = 2131100789;
    }

    /**
     * Ids, not sizes. A pixel value only comes from resolving an id against the current Resources,
     * so the same id can give different pixel counts on screens of different density.
     */
    public static final class dimen extends com.cydalia.nb.R.dimen {
        public static int banner_layout_bottom_margin = 2131165270;
        public static int card_content_padding = 2131165276;
        /**
         * the round corner of the card
         */
        public static int card_rounded_edge_radius = 2131165280;
        public static int default_padding = 2131165310;
        public static int default_padding_2x = 2131165311;
        public static int default_padding_3x = 2131165312;
        public static int default_padding_bottom = 2131165313;
        public static int default_padding_end = 2131165314;
        public static int default_padding_start = 2131165315;
        public static int default_padding_top = 2131165316;
        public static int divider_margin = 2131165376;
        public static int header_overlap = 2131165396;
        public static int min_product_number_tap_area_height = 2131165862;
        /**
         * Normal height of the minimized label view
         */
        public static int minimized_label_height = 2131165863;
        /**
         * width and height of the navigation bar action icon
         */
        public static int navbar_action_icon_size = 2131166065;
        /**
         * width and height of the navigation bar action
         */
        public static int navbar_action_size = 2131166066;
        /**
         * Corner radius of the badge in the navigation bar action
         */
        public static int navbar_badge_corner_radius = 2131166067;
        /**
         * width and height of the badge in the navigation bar action
         */
        public static int navbar_badge_size = 2131166068;
        public static int navbar_logo_height = 2131166069;
        /**
         * Size of notification symbol
         */
        public static int notification_dialog_icon_size = 2131166181;
        public static int radio_button_default_height = 2131166232;
        public static int radio_button_default_width = 2131166233;
        public static int radio_button_outline_size = 2131166234;
    }

    /**
     * Drawable ids, resolved per configuration when loaded, so one id may yield different images
     * on different densities or themes.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        public static int add = 2131230901;
        public static int advice = 2131230907;
        public static int attachment_padding_icon = 2131230918;
        public static int authentication_fail = 2131230921;
        /**
         * Background for modal bottom sheets
         */
        public static int bottom_sheet_bg = 2131230937;
        public static int bottomnavi_icon_insights = 2131230941;
        public static int bottomnavi_icon_payments = 2131230942;
        public static int bottomnavi_icon_profile = 2131230943;
        public static int bottomnavi_icon_services = 2131230944;
        public static int button_divider = 2131230956;
        public static int calendar = 2131230957;
        /**
         * Icon to minimize chat
         */
        public static int chat_minimize_icon = 2131231034;
        public static int check = 2131231036;
        public static int checkmark = 2131231038;
        public static int combined_cydalia_icon = 2131231042;
        public static int crossborder = 2131231079;
        public static int delete = 2131231083;
        public static int demo_account = 2131231084;
        public static int divider_regular = 2131231096;
        public static int edit = 2131231102;
        public static int exclamation_mark = 2131231112;
        public static int expenses = 2131231113;
        public static int flexi_payment = 2131231185;
        public static int generic_error = 2131231186;
        public static int help_icon = 2131231197;
        public static int ic_amount = 2131231202;
        public static int ic_books = 2131231207;
        public static int ic_books_with_padding = 2131231208;
        public static int ic_contacts = 2131231223;
        public static int ic_e_invoice = 2131231227;
        public static int ic_in_call = 2131231240;
        public static int ic_investments = 2131231243;
        /**
         * Icon for company logo
         */
        public static int ic_cydalia_logo = 2131231260;
        public static int ic_notification = 2131231261;
        public static int ic_open_app = 2131231263;
        public static int ic_text_document = 2131231274;
        public static int ic_warning = 2131231284;
        public static int income = 2131231289;
        public static int info = 2131231293;
        public static int instalment_free = 2131231296;
        public static int link = 2131231306;
        /**
         * Logout icon
         */
        public static int logout = 2131231321;
        public static int money = 2131231403;
        /**
         * Badge background for navigation bar action
         */
        public static int navbar_badge_circle = 2131231442;
        public static int nova_64 = 2131231564;
        public static int pay = 2131231571;
        /**
         * Drawable for PDF icon
         */
        public static int pdf_icon_lynx = 2131231578;
        public static int plus = 2131231588;
        public static int profile_tab_agreements = 2131231593;
        public static int profile_tab_customer = 2131231594;
        public static int profile_tab_e_salary = 2131231596;
        public static int profile_tab_other_banks = 2131231602;
        public static int progress = 2131231611;
        public static int progress_done = 2131231612;
        public static int progress_not_started = 2131231613;
        public static int progress_ongoing = 2131231614;
        /**
         * Background for uitk radio button
         */
        public static int radio_button_background = 2131231618;
        /**
         * Symbol for checked item in uitk radio button
         */
        public static int radio_button_checked = 2131231619;
        /**
         * Symbol for disabled item in uitk radio button
         */
        public static int radio_button_disabled = 2131231620;
        /**
         * Outline for uitk radio button
         */
        public static int radio_button_unchecked = 2131231622;
        public static int reference_percentage_loan = 2131231632;
        public static int remove_item = 2131231634;
        public static int savings_monthly_savings_icon = 2131231744;
        public static int search_ic_accounts = 2131231783;
        public static int search_ic_direct_debit = 2131231784;
        public static int search_ic_orders = 2131231788;
        public static int search_list = 2131231790;
        public static int secure_lock = 2131231796;
        public static int security = 2131231797;
        public static int sent_messages = 2131231798;
        public static int settings_combined = 2131231800;
        public static int speech_bubble = 2131231810;
        public static int star = 2131231812;
        /**
         * Alert icon of Uitk notification dialog
         */
        public static int uitk_alert = 2131232024;
        /**
         * Back arrow icon
         */
        public static int uitk_arrow_back = 2131232025;
        public static int uitk_checkmark = 2131232026;
        public static int uitk_close_big = 2131232027;
        /**
         * Background drawable for dialogs
         */
        public static int uitk_dialog_bg = 2131232028;
        public static int uitk_ok = 2131232029;
        /**
         * Gear icon for things connected to settings
         */
        public static int uitk_settings = 2131232030;
        /**
         * Thumb down icon
         */
        public static int uitk_thumb_down = 2131232031;
        /**
         * Thumb up icon
         */
        public static int uitk_thumb_up = 2131232032;
    }

    /**
     * View ids. Some names repeat in other types with different values: id.minimized_label is
     * 2131363514 while layout.minimized_label is 2131558751. Likewise id.text is not attr.text, so
     * the class qualifier decides which resource a name means.
     */
    public static final class id extends com.cydalia.nb.R.id {
        public static int action_bar = 2131361902;
        /**
         * Title text in the action bar
         */
        public static int action_bar_title = 2131361908;
        public static int app_bar_layout = 2131362014;
        public static int asset_webview_webview = 2131362024;
        public static int background_image = 2131362053;
        public static int banner_layout = 2131362083;
        public static int blocking_overlay = 2131362138;
        /**
         * Button to cancel blocking overlay
         */
        public static int blocking_overlay_cancel_button = 2131362139;
        /**
         * Progress bar of {@link id#blocking_overlay}
         */
        public static int blocking_overlay_progress_bar = 2131362140;
        /**
         * Container of the progress bar inside {@link id#blocking_overlay}
         */
        public static int blocking_overlay_progress_bar_container = 2131362141;
        public static int bottom_navigation_item_assistant = 2131362155;
        public static int bottom_navigation_item_insights = 2131362156;
        public static int bottom_navigation_item_overview = 2131362157;
        public static int bottom_navigation_item_profile = 2131362158;
        public static int bottom_navigation_item_services = 2131362159;
        public static int cancel = 2131362236;
        public static int collapsing_toolbar = 2131362428;
        /**
         * Toolbar content
         */
        public static int collapsing_toolbar_content = 2131362429;
        public static int container = 2131362573;
        public static int content = 2131362574;
        public static int content_stack = 2131362581;
        /**
         * Demo mode banner
         */
        public static int demo_mode_label = 2131362712;
        public static int empty = 2131362866;
        /**
         * Error view
         */
        public static int error = 2131362881;
        public static int generic_list = 2131363035;
        public static int guideline = 2131363064;
        /**
         * Divider on limits
         */
        public static int limit_divider = 2131363324;
        /**
         * Label with limit info
         */
        public static int limit_info = 2131363327;
        /**
         * Editable field in limitedInputField
         */
        public static int limit_input = 2131363328;
        public static int loading = 2131363341;
        /**
         * Close button on the minimized label
         */
        public static int minimize_close_button = 2131363510;
        /**
         * A separate id from minimized_label below, even though the names differ by one letter.
         */
        public static int minimize_label = 2131363511;
        /**
         * Bottom text view of minimize label
         */
        public static int minimize_label_bottom_text = 2131363512;
        /**
         * Top text view of minimize label
         */
        public static int minimize_label_top_text = 2131363513;
        public static int minimized_label = 2131363514;
        public static int navbar_action_icon_container = 2131363569;
        public static int navbar_action_icon_text_container = 2131363570;
        /**
         * Badge overlay for navbar action
         */
        public static int navbar_badge = 2131363571;
        /**
         * Icon in navbar action
         */
        public static int navbar_icon = 2131363572;
        /**
         * Logo in action bar
         */
        public static int navbar_logo = 2131363573;
        /**
         * Text in navbar action
         */
        public static int navbar_text = 2131363574;
        public static int navigation_content_frame = 2131363582;
        public static int navigation_coordinator = 2131363583;
        public static int primary_label = 2131363917;
        public static int progress_bar = 2131363955;
        /**
         * Secondary balance label
         */
        public static int secondary_balance_label = 2131364177;
        public static int text = 2131364426;
        /**
         * Common toolbar layout
         */
        public static int toolbar_layout = 2131364546;
    }

    /**
     * Ids of integer resources. The animation times are read with Resources.getInteger; these
     * numbers are not themselves durations.
     */
    public static final class integer extends com.cydalia.nb.R.integer {
        public static int default_anim_time = 2131427338;
        public static int view_transition_anim_time = 2131427414;
    }

    /**
     * Layout ids for inflation. They are plain int like every other type here, so passing a view
     * id where a layout id is expected still compiles.
     */
    public static final class layout extends com.cydalia.nb.R.layout {
        public static int bullet_text_view = 2131558475;
        public static int collapsable_text_view = 2131558519;
        public static int common_loading_fragment = 2131558520;
        public static int generic_list_fragment = 2131558625;
        public static int limited_inputfield = 2131558687;
        public static int minimized_label = 2131558751;
        public static int navbar_action_icon = 2131558792;
        public static int navbar_action_icon_text = 2131558793;
        public static int navbar_action_text = 2131558794;
        public static int navbar_logo = 2131558795;
        public static int navigation_base_activity = 2131558796;
        public static int spinner_dropdown_item = 2131559036;
        public static int spinner_item_layout = 2131559037;
        public static int table_cell_balance_info = 2131559052;
        public static int toolbar = 2131559081;
        public static int uitk_asset_webview = 2131559093;
    }

    /**
     * Ids of quantity strings. The quantity passed to Resources.getQuantityString only selects the
     * grammatical form and is separate from the format arguments. A count shown in the text
     * therefore has to be passed both as the quantity and as an argument.
     */
    public static final class plurals extends com.cydalia.nb.R.plurals {
        public static int Accessibility_Notifier_Numeric = 2131886080;
        public static int Beneficiary_Multidelete_Positive_Feedback = 2131886081;
        public static int Cards_MelleNix_Migrate_Notification_Title = 2131886082;
        public static int Cards_Household_Google_Pay_Verify_Prompt = 2131886083;
        public static int Cards_Household_Wearables_Pending = 2131886084;
        public static int Einvoice_header_new_proposals = 2131886085;
        public static int G_Certificate = 2131886086;
        public static int G_Dynamic_Day_Amount = 2131886087;
        public static int G_Dynamic_Year_Amount = 2131886088;
        public static int G_N_Days = 2131886089;
        public static int G_N_DaysAgo = 2131886090;
        public static int G_N_Months = 2131886091;
        public static int G_N_Others = 2131886092;
        public static int G_N_Weeks = 2131886093;
        public static int G_N_Years = 2131886094;
        public static int G_New_Messages = 2131886095;
        public static int G_Notification_UnreadMessages = 2131886096;
        public static int G_Permission = 2131886097;
        public static int G_Phone = 2131886098;
        public static int G_X_Investments = 2131886099;
        public static int G_Years = 2131886100;
        public static int G_payments_beneficiary_delete_summary = 2131886101;
        public static int Homescreen_N_UpcomingPayments = 2131886102;
        public static int Homescreen_NoUpcomingPayments = 2131886103;
        public static int Menu_New_Documents_Badge = 2131886104;
        public static int MyMessages_MessageSent_GetBackToYou = 2131886105;
        public static int MyMessages_Note_GetBackToYou = 2131886106;
        public static int MySupport_Accessibility_Hour_Count = 2131886107;
        public static int MySupport_Accessibility_Minute_Count = 2131886108;
        public static int MySupport_Accessibility_Second_Count = 2131886109;
        public static int OwnTransfer_FreeWithdrawal_info = 2131886110;
        public static int PFM_HH_AI_MonthlySummary_DailySpendingDescription = 2131886111;
        public static int PFM_HH_Budget_CategoriesSelected = 2131886112;
        public static int PFM_Household_N_DaysAgo = 2131886113;
        public static int PFM_Household_N_HoursAgo = 2131886114;
        public static int PFM_Household_N_MinutesAgo = 2131886115;
        public static int PFM_Household_N_MonthsAgo = 2131886116;
        public static int PFM_Household_N_SecondsAgo = 2131886117;
        public static int PFM_Household_N_WeeksAgo = 2131886118;
        public static int PFM_Household_N_YearsAgo = 2131886119;
        public static int Payment_ConfirmedPaymentsFail = 2131886120;
        public static int Payment_ConfirmedPaymentsSuccess = 2131886121;
        public static int Payment_Corp_OutgoingSelectedAccounts_Label = 2131886122;
        public static int Payment_HighRisk_Taskbar_UnconfirmedPaymentsAtRisk_Label = 2131886123;
        public static int Payment_Linkbar_ConfirmedFilePayments = 2131886124;
        public static int Payment_Linkbar_ConfirmedPayments = 2131886125;
        public static int Payment_Linkbar_RejectedFilePayments = 2131886126;
        public static int Payment_Linkbar_RejectedPayments = 2131886127;
        public static int Payment_Linkbar_StoppedPayments = 2131886128;
        public static int Payment_Linkbar_ToBeConfirmedByOthersPayments = 2131886129;
        public static int Payment_Linkbar_UnattendedEInvoices = 2131886130;
        public static int Payment_Linkbar_UnconfirmedFilePayments = 2131886131;
        public static int Payment_Linkbar_UnconfirmedFiles = 2131886132;
        public static int Payment_Linkbar_UnconfirmedPayments = 2131886133;
        public static int Payment_OutgoingSelectedAccounts_Label = 2131886134;
        public static int Payment_OutgoingSummarySelected = 2131886135;
        public static int Payment_PaymentRequiresAdditionalConfirmation = 2131886136;
        public static int Payment_PaymentRequiresCosignerConfirmation = 2131886137;
        public static int Payment_PaymentsNeedSMSConfirmation = 2131886138;
        public static int Payment_PaymentsOnHold = 2131886139;
        public static int Payment_Recurrence_Repeat_Feedback = 2131886140;
        public static int Payment_SigningSummaryProblem_Label = 2131886141;
        public static int Payment_UnConfirmedPayments = 2131886142;
        public static int Payments_ConfirmSelected = 2131886143;
        public static int Payments_Confirm_Batch_Failure = 2131886144;
        public static int Payments_Confirm_Batch_Success = 2131886145;
        public static int Payments_Confirm_Payment_Failure = 2131886146;
        public static int Payments_Confirm_Payment_RequiresCosigner = 2131886147;
        public static int Payments_Confirm_Payment_Success = 2131886148;
        public static int Payments_Confirmation_Success = 2131886149;
        public static int Payments_Files_UploadedPaymentsInfo = 2131886150;
        public static int Payments_FreeWithdrawal_information = 2131886151;
        public static int Payments_Import_Summary_Total_Error_Txt = 2131886152;
        public static int Payments_Import_Summary_Total_Success_Txt = 2131886153;
        public static int Payments_Modal_DeleteBatches_Button_Cancel = 2131886154;
        public static int Payments_Modal_DeleteBatches_Button_Confirm = 2131886155;
        public static int Payments_Modal_DeleteBatches_Text = 2131886156;
        public static int Payments_No_Payments = 2131886157;
        public static int Payments_OutgoingSummaryApprove = 2131886158;
        public static int Payments_PaymentsConfirmedSuccessfully = 2131886159;
        public static int Payments_Title_BatchesInSelectedFile = 2131886160;
        public static int Savings_Activities_Units = 2131886161;
        public static int Savings_Custody_Type_Free = 2131886162;
        public static int Savings_Custody_Type_Pension = 2131886163;
        public static int Savings_Goals_X_Investments = 2131886164;
        public static int Savings_In_X_Depots = 2131886165;
        public static int Savings_N_Days = 2131886166;
        public static int Savings_N_Holdings = 2131886167;
        public static int Savings_N_Months = 2131886168;
        public static int Savings_N_Regions = 2131886169;
        public static int Savings_N_Sectors = 2131886170;
        public static int Savings_N_Years = 2131886171;
        public static int Savings_Order_Units_At = 2131886172;
        public static int Savings_Order_Units_pcs = 2131886173;
        public static int Savings_Product_Most_Bought_Message = 2131886174;
        public static int Savings_Product_Most_Bought_Message_FUND = 2131886175;
        public static int Savings_Product_Most_Sold_Message = 2131886176;
        public static int Savings_Profit_Loss_Accounts = 2131886177;
        public static int Savings_Search_Filters_See_Results_Number = 2131886178;
        public static int Savings_Search_Result = 2131886179;
        public static int Savings_Shares = 2131886180;
        public static int Savings_Trade_Custody_Account_Units = 2131886181;
        public static int Savings_Trade_Search_Result = 2131886182;
        public static int Savings_Units = 2131886183;
        public static int Savings_Units_Equities = 2131886184;
        public static int Savings_Units_Funds = 2131886185;
        public static int Savings_Units_Other = 2131886186;
        public static int Savings_Widget_MoneyTab_Accounts = 2131886187;
        public static int Savings_X_Active_Orders = 2131886188;
        public static int Savings_X_Cancelled_Orders = 2131886189;
        public static int Savings_X_Cash_Accounts = 2131886190;
        public static int Savings_X_Custodies = 2131886191;
        public static int Savings_X_Investments = 2131886192;
        public static int Savings_X_Traded_Orders = 2131886193;
        public static int Shortcuts_AddMore_Helptext = 2131886194;
        public static int AlteTec_Hour = 2131886195;
        public static int AlteTec_Min = 2131886196;
        public static int AlteTec_Sec = 2131886197;
        public static int Transactions_In_Last = 2131886198;
        public static int Transactions_No_Transactions = 2131886199;
        public static int Transactions_Number_Transactions = 2131886200;
        public static int Transactions_Subtransaction_ImportedTransaction_ListTitle = 2131886201;
        public static int Transactions_UpcomingPayments_link = 2131886202;
        public static int savings_funds = 2131886204;
    }

    /**
     * Ids of raw resources, opened as byte streams through Resources rather than parsed by the
     * framework.
     */
    public static final class raw extends com.cydalia.nb.R.raw {
        public static int common = 2131951625;
        public static int theme = 2131951645;
        public static int uitoolkit_keep = 2131951648;
    }

    /**
     * Style and theme ids. Underscored names such as AppTheme_AppBarOverlay stand for dotted
     * resource names like AppTheme.AppBarOverlay, since a dot cannot appear in a Java identifier.
     */
    public static final class style extends com.cydalia.nb.R.style {
        public static int ActionButtonStyle = 2132082688;
        public static int AlertDialogStyle = 2132082692;
        public static int AlertDialogTheme = 2132082693;
        public static int AppTheme = 2132082703;
        public static int AppTheme_AppBarOverlay = 2132082704;
        public static int BottomSheetDialogTheme = 2132082993;
        public static int BottomSheetModalStyle = 2132082994;
        public static int CirclePageIndicator = 2132083006;
        public static int CustomAlertDialogTitle = 2132083014;
        public static int CustomAlertTextAppearance = 2132083015;
        public static int CustomAlertTextAppearanceLarge = 2132083016;
        public static int CustomBorderlessButton = 2132083017;
        public static int CustomButtonBar = 2132083018;
        public static int DatePickerDialogTheme = 2132083019;
        public static int DatePickerTheme = 2132083020;
        public static int Divider = 2132083024;
        public static int MultiselectDialogButtonStyle = 2132083051;
        public static int MultiselectDialogTheme = 2132083052;
        /**
         * Style for text in action bar badge
         */
        public static int NavbarActionBadgeText = 2132083053;
        public static int NotificationDialog = 2132083155;
        public static int RadioButton = 2132083179;
        public static int TextViewStyleRegular = 2132083396;
        public static int Text_TopContainerMedium = 2132083269;
        public static int Text_TopContainerSmall = 2132083270;
        public static int Text_TopContainerXLarge = 2132083271;
        public static int Text_TopContainerXXLarge = 2132083272;
        public static int TotalBodyCurrency = 2132083620;
        public static int TotalBodyLightText = 2132083621;
        public static int TotalBodyPrimaryValue = 2132083622;
    }

    /**
     * Read from com.cydalia.nb.R: aapt v1 numbers the attrs itself (attr must be its first type), so the
     * arrays and their indexes follow its table.
     */
    public static final class styleable extends com.cydalia.nb.R.styleable {
        public static int BalanceView_balance = com.cydalia.nb.R.styleable.BalanceView_balance;
        public static int BalanceView_balanceTextColor = com.cydalia.nb.R.styleable.BalanceView_balanceTextColor;
        public static int BalanceView_balanceViewCurrency = com.cydalia.nb.R.styleable.BalanceView_balanceViewCurrency;
        public static int BalanceView_textAppearanceCur = com.cydalia.nb.R.styleable.BalanceView_textAppearanceCur;
        public static int BalanceView_textAppearanceDec = com.cydalia.nb.R.styleable.BalanceView_textAppearanceDec;
        public static int BalanceView_textAppearanceInt = com.cydalia.nb.R.styleable.BalanceView_textAppearanceInt;
        public static int BulletTextView_text = com.cydalia.nb.R.styleable.BulletTextView_text;
        public static int BulletTextView_textColor = com.cydalia.nb.R.styleable.BulletTextView_textColor;
        public static int CollapsableTextView_text = com.cydalia.nb.R.styleable.CollapsableTextView_text;
        public static int CollapsableTextView_textColor = com.cydalia.nb.R.styleable.CollapsableTextView_textColor;
        public static int CompoundTextView_drawableHeight = com.cydalia.nb.R.styleable.CompoundTextView_drawableHeight;
        public static int CompoundTextView_drawableWidth = com.cydalia.nb.R.styleable.CompoundTextView_drawableWidth;
        public static int LceContainerLayout_LayoutParameters_layout_state = com.cydalia.nb.R.styleable.LceContainerLayout_LayoutParameters_layout_state;
        public static int LceContainerLayout_visibleView = com.cydalia.nb.R.styleable.LceContainerLayout_visibleView;
        public static int LimitedInputField_limitCurrency = com.cydalia.nb.R.styleable.LimitedInputField_limitCurrency;
        public static int LimitedInputField_limitInfo = com.cydalia.nb.R.styleable.LimitedInputField_limitInfo;
        public static int LimitedInputField_limitLabel = com.cydalia.nb.R.styleable.LimitedInputField_limitLabel;
        public static int LimitedInputField_limitMaxValue = com.cydalia.nb.R.styleable.LimitedInputField_limitMaxValue;
        public static int LimitedInputField_limitStep = com.cydalia.nb.R.styleable.LimitedInputField_limitStep;
        public static int LimitedInputField_limitValue = com.cydalia.nb.R.styleable.LimitedInputField_limitValue;
        public static int LimitedInputField_showStepInLabel = com.cydalia.nb.R.styleable.LimitedInputField_showStepInLabel;
        public static int SwipeDisabledViewPager_nestedScrollable = com.cydalia.nb.R.styleable.SwipeDisabledViewPager_nestedScrollable;
        public static int[] BalanceView = com.cydalia.nb.R.styleable.BalanceView;
        public static int[] BulletTextView = com.cydalia.nb.R.styleable.BulletTextView;
        public static int[] CollapsableTextView = com.cydalia.nb.R.styleable.CollapsableTextView;
        public static int[] CompoundTextView = com.cydalia.nb.R.styleable.CompoundTextView;
        public static int[] LceContainerLayout = com.cydalia.nb.R.styleable.LceContainerLayout;
        public static int[] LceContainerLayout_LayoutParameters = com.cydalia.nb.R.styleable.LceContainerLayout_LayoutParameters;
        public static int[] LimitedInputField = com.cydalia.nb.R.styleable.LimitedInputField;
        public static int[] SwipeDisabledViewPager = com.cydalia.nb.R.styleable.SwipeDisabledViewPager;
    }

    // The types this class lists nothing of: all from the app R.
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class xml extends com.cydalia.nb.R.xml {}
}
