package app.navigation7

/**
 * Where a chat option, push notification or deep link takes the user. [value] is the name the
 * server and the deep links use ("goto_card_pin"); a deep link names it as the path
 * "/preauth_call/<value>". [requiresTarget] marks the destinations that open one product or card
 * and so need its id.
 */
enum class CallType(val value: String, val requiresTarget: Boolean = false) {
    ACCOUNTS_AND_CARDS("goto_accounts_and_cards"),
    ACCOUNT_DETAILS("goto_account_details", requiresTarget = true),
    ACCOUNT_INTEREST_DETAILS("goto_account_interest_details"),
    ACCOUNT_PAYMENT("goto_account_payment", requiresTarget = true),
    ACCOUNT_SETTINGS("goto_account_settings", requiresTarget = true),
    ACCOUNT_TRANSACTIONS("goto_account_transactions", requiresTarget = true),
    CALL_ADVISER("goto_call_adviser"),
    CALL_CUSTOMER_SERVICE("goto_call_customer_service"),
    CANCELLED_PAYMENTS("goto_cancelled_payments"),
    CARD_BLOCK_PERMANENTLY("goto_card_block", requiresTarget = true),
    CARD_BLOCK_TEMPORARY("goto_card_block_temporary", requiresTarget = true),
    CARD_DETAILS("goto_card_details", requiresTarget = true),
    CARD_DISPUTE("goto_card_dispute", requiresTarget = true),
    CARD_INTERNET_PAYMENT_SETTINGS("goto_card_internet_payment_settings", requiresTarget = true),
    CARD_PIN("goto_card_pin", requiresTarget = true),
    CARD_RENEWAL("goto_card_renewal"),
    CARD_SECURITY("goto_card_security"),
    CARD_SETTINGS("goto_card_settings", requiresTarget = true),
    CARD_TRANSACTIONS("goto_card_transactions", requiresTarget = true),
    CERTIFICATE("goto_certificate"),
    CERTIFICATES("goto_certificates"),
    CHAT("goto_chat"),
    CLOSE_ACCOUNT("goto_close_account", requiresTarget = true),
    CLOSE_LOAN("goto_close_loan"),
    CREATE_PRE_FILLED_DIRECT_DEBIT_AGREEMENT("goto_create_pre_filled_direct_debit_agreement", requiresTarget = true),
    CREDIT_CARD_REPAYMENT("goto_credit_card_repayment", requiresTarget = true),
    CREDIT_CARD_REPAY_TRANSFER("goto_credit_card_repay_transfer", requiresTarget = true),
    DIRECT_DEBIT_AGREEMENTS("goto_direct_debit_agreements"),
    DIRECT_DEBIT_INSTRUCTIONS("goto_direct_debit_instructions"),
    DIRECT_DEBIT_MONTHLY_STATEMENTS("goto_direct_debit_monthly_statements"),
    DISMISSED_PAYMENTS("goto_dismissed_payments"),
    DOCUMENTS("goto_documents"),
    DOCUMENTS_AND_SIGNING_SUPPORT_TAB("goto_documents_and_signing_support_tab"),
    EDIT_OVERVIEW("goto_edit_overview"),
    ENOTE("goto_enote"),
    E_INVOICE("goto_e_invoice"),
    E_INVOICE_SETTINGS("goto_e_invoice_settings"),
    FAQ("goto_faq"),
    FEEDBACK_COMMENT("goto_feedback_comment"),
    FEEDBACK_RATE("goto_feedback_rate"),
    FEEDBACK_RATING("goto_feedback_rating"),
    FEEDBACK_REVIEWS("goto_feedback_reviews"),
    FINANCIAL_INSIGHTS_CREATE_BUDGET("goto_financial_insights_create_budget"),
    FINANCIAL_INSIGHTS_EXPENSE("goto_financial_insights_expense"),
    FINANCIAL_INSIGHTS_INCOME("goto_financial_insights_income"),
    FINANCIAL_INSIGHTS_SUMMARY("goto_financial_insights_summary"),
    FIND_FUND("goto_find_fund"),
    FOLLOWING("goto_following"),
    FUND_INSPIRATION("goto_fund_inspiration"),
    HOLDINGS("goto_holdings", requiresTarget = true),
    INCREASE_INSTALMENT("goto_increase_instalment"),
    INCREASE_MORTGAGE("goto_increase_mortgage"),
    INSIGHTS_CREATE_BUDGET("goto_insights_create_budget"),
    INSIGHTS_EXPENSES("goto_insights_expenses"),
    INSIGHTS_INCOME("goto_insights_income"),
    INSIGHTS_SETTINGS("goto_insights_settings"),
    INSIGHTS_SUMMARY("goto_insights_summary"),
    INSURANCES("goto_insurances"),
    INVESTMENT_ADVICE("goto_investment_advice"),
    INVOICE_PAYMENT("goto_invoice_payment", requiresTarget = true),
    LAUNCH_NORA("goto_launch_nora"),
    LOANS_LIST("goto_loans_list"),
    LOAN_LANDING("goto_loan_landing", requiresTarget = true),
    LOAN_REPAYMENT("goto_loan_repayment", requiresTarget = true),
    LOAN_TRANSACTIONS("goto_loan_transactions", requiresTarget = true),
    MARKET_OVERVIEW("goto_market_overview"),
    MESSAGE_INBOX("goto_message_inbox"),
    MONTHLY_SAVINGS("goto_monthly_savings"),
    MWA_PATH("goto_mwa_path"),
    MY_STATUS("goto_my_status"),
    NEW_DOCUMENT_SIGNING_COUNT("goto_new_document_signing_count"),
    NEW_EINVOICES("goto_new_einvoices"),
    NEW_MESSAGE("goto_new_message"),
    NEW_OVERDRAFT_STATEMENT("goto_new_overdraft_statement"),
    NEW_PAYMENT("goto_new_payment"),
    NEW_STATEMENTS("goto_new_statements"),
    NORA_PENSION("goto_nora_pension"),
    NOTIFICATION_CENTER("goto_notification_center"),
    OPEN_STATEMENTS("goto_open_statements"),
    OWN_TRANSFER("goto_own_transfer"),
    PAYMENTS("goto_payments"),
    PAYMENT_ABROAD("goto_payment_abroad"),
    PAYMENT_PLANS("goto_payment_plans"),
    PENSION_ADVISOR("goto_pension_advisor"),
    PERFORMANCE_INSIGHTS("goto_performance_insights"),
    PERSONALIZATION("goto_personalization"),
    PORTFOLIO_DESIGNER("goto_portfolio_designer"),
    PORTFOLIO_INSIGHTS_PANEL("goto_portfolio_insights_panel"),
    PRE_FILLED_PAYMENT("goto_pre_filled_payment", requiresTarget = true),
    PRIVATE_BANKING("goto_private_banking"),
    PRODUCT_DETAILS("goto_product_details", requiresTarget = true),
    RATES("goto_rates"),
    RECIPIENTS("goto_recipients"),
    REJECTED_PAYMENTS("goto_rejected_payments"),
    SALARY_DATA("goto_salary_data"),
    SALARY_STATEMENT("goto_salary_statement"),
    SAVINGS_ACADEMY("goto_savings_academy"),
    SAVINGS_ACTIVITIES("goto_savings_activities"),
    SAVINGS_ADVICE("goto_savings_advice"),
    SAVINGS_COMPANY_EVENTS("goto_savings_company_events"),
    SAVINGS_CORPORATE_EVENTS("goto_savings_corporate_events"),
    SAVINGS_DIVIDENDS("goto_savings_dividends"),
    SAVINGS_E_NOTES("goto_savings_e_notes"),
    SAVINGS_FOLLOWING("goto_savings_following"),
    SAVINGS_GOALS("goto_savings_goals"),
    SAVINGS_LIST("goto_savings_list"),
    SAVINGS_MARKET_OVERVIEW("goto_savings_market_overview"),
    SAVINGS_NEWS("goto_savings_news"),
    SAVINGS_PERFORMANCE("goto_savings_performance"),
    SAVINGS_PORTFOLIO_DESIGNER("goto_savings_portfolio_designer"),
    SAVINGS_PRIVATE_BANKING("goto_savings_private_banking"),
    SAVINGS_PRODUCT_LICENSES("goto_savings_product_licenses"),
    SAVINGS_PUBLICATIONS("goto_savings_publications"),
    SAVINGS_SEARCH_AND_INSPIRATION("goto_savings_search_and_inspiration"),
    SAVINGS_SEARCH_EQUITIES("goto_savings_search_equities"),
    SAVINGS_SEARCH_FUNDS("goto_savings_search_funds"),
    SAVINGS_THEMATIC_INVESTMENTS("goto_savings_thematic_investments"),
    SCHEDULED_PAYMENTS("goto_scheduled_payments"),
    SEND_DOCUMENTS("goto_send_documents"),
    SEND_MESSAGE_TO_ADVISER("goto_send_message_to_adviser"),
    SIGN_AGREEMENT("goto_sign_agreement"),
    STOCK_DIVIDEND("goto_stock_dividend"),
    STOCK_INSPIRATION("goto_stock_inspiration"),
    STOPPED_PAYMENTS("goto_stopped_payments"),
    SUBSCRIPTIONS("goto_directdebit_subscriptions"),
    THEMATIC_INVESTMENTS("goto_thematic_investments"),
    TORRIREX_DEPOSIT("goto_torrirex_deposit", requiresTarget = true),
    TORRIREX_WITHDRAW("goto_torrirex_withdraw", requiresTarget = true),
    UNCONFIRMED_PAYMENTS("goto_unconfirmed_payments"),
    UPCOMING_PAYMENTS("goto_upcoming_payments"),
    UPDATE_CONTACT_INFO("goto_update_contact_info"),
    UPDATE_PHONE_NUMBER("goto_update_phone_number"),
    NONE("none"),
    UNKNOWN("unknown"),

    // Destinations the navigation router (NavigationRouter) opens for server-sent navigation
    // options; appended after UNKNOWN so the ordinals above stay as they were.
    ACCOUNT_BOOK_OVERVIEW("goto_account_book_overview"),
    ACCOUNT_PAYMENT_DETAILS("goto_account_payment_details"),
    ACCOUNT_TRANSACTION_DETAILS("goto_account_transaction_details"),
    ACTIVATE_CARD("goto_activate_card"),
    ALL_ACCOUNTS("goto_all_accounts"),
    AOC_N_SAVING_ACCOUNTS_OVERVIEW("goto_aoc_n_saving_accounts_overview"),
    BANK_MESSAGES("goto_bank_messages"),
    BOL_CHAT("goto_bol_chat"),
    BOL_MESSAGE("goto_bol_message"),
    BOL_VOICE("goto_bol_voice"),
    BROKERAGE_ACCOUNT_OVERVIEW("goto_brokerage_account_overview"),
    BROKERAGE_ACCOUNT_OVERVIEW_OLD_PRODUCT("goto_brokerage_account_overview_old_product"),
    CARDS_OVERVIEW("goto_cards_overview"),
    CARD_LIMITS("goto_card_limits"),
    CHANGE_SENSITIVE_SETTINGS("goto_change_sensitive_settings"),
    CHATBOT("goto_chatbot"),
    CONTACT_US_TRIPLE_A("goto_contact_us_triple_a"),
    CORPORATE_SAVINGS_OVERVIEW("goto_corporate_savings_overview"),
    CURRENCY_ACCOUNT_OVERVIEW("goto_currency_account_overview"),
    CURRENCY_ACCOUNT_OVERVIEW_NEW_PAYMENT("goto_currency_account_overview_new_payment"),
    DIRECT_DEBIT_MONTHLY_STATEMENT("goto_direct_debit_monthly_statement"),
    DIRECT_DEBIT_V2_SETTINGS_PRE_FILLED("goto_direct_debit_v2_settings_pre_filled"),
    EUROPEAN_LOAN_OVERVIEW("goto_european_loan_overview"),
    EUROPEAN_LOAN_OVERVIEW_V2("goto_european_loan_overview_v2"),
    FILE_PAYMENT_FLOW("goto_file_payment_flow"),
    FUNDS_OVERVIEW("goto_funds_overview"),
    GET_A_CALL_NAVIGATION_RESOLUTION("goto_get_a_call_navigation_resolution"),
    INDEXED_INVESTMENT_FUND("goto_indexed_investment_fund"),
    INDIVIDUAL_PENSION_OVERVIEW_OLD_PRODUCT("goto_individual_pension_overview_old_product"),
    INSURANCES_V2_INSURANCE_CLAIM_FORWARD("goto_insurances_v2_insurance_claim_forward"),
    INSURANCES_V2_LIFE_PENSION("goto_insurances_v2_life_pension"),
    INSURANCES_V2_LIFE_SECTION("goto_insurances_v2_life_section"),
    INSURANCES_V2_PET_SECTION("goto_insurances_v2_pet_section"),
    INSURANCE_NEW_CLAIM("goto_insurance_new_claim"),
    INSURANCE_PRODUCT_LIST("goto_insurance_product_list"),
    INVESTMENT_FUND_OVERVIEW("goto_investment_fund_overview"),
    LOAN_OVERVIEW("goto_loan_overview"),
    MAIL_BOX("goto_mail_box"),
    MESSAGES_INBOX("goto_messages_inbox"),
    MORTGAGE_OVERVIEW("goto_mortgage_overview"),
    MY_CARDS("goto_my_cards"),
    MY_PAYMENTS("goto_my_payments"),
    MY_RISK_INSURANCES("goto_my_risk_insurances"),
    PAYMENT_FLOW("goto_payment_flow"),
    PAYMENT_PENDING_CARDS("goto_payment_pending_cards"),
    PENSIONS_OVERVIEW("goto_pensions_overview"),
    REGISTER_INVESTMENT_FUND("goto_register_investment_fund"),
    REGISTER_PAYMENT("goto_register_payment"),
    REGULAR_FEEDBACK_GONE_RATE("goto_regular_feedback_gone_rate"),
    REGULAR_FEEDBACK_GONE_WRITTEN("goto_regular_feedback_gone_written"),
    RESOLVE_LOANS("goto_resolve_loans"),
    RESOLVE_PRODUCT_LOANS("goto_resolve_product_loans"),
    RM_PENSION("goto_rm_pension"),
    SAVINGS_CONTRACT("goto_savings_contract"),
    SAVINGS_CONTRACT_OVERVIEW("goto_savings_contract_overview"),
    SAVINGS_OVERVIEW("goto_savings_overview"),
    SAVINGS_OVERVIEW_OLD_PRODUCT("goto_savings_overview_old_product"),
    SECURITY_DETAILS("goto_security_details"),
    SEPA_SAVING_ACCOUNTS_OVERVIEW("goto_sepa_saving_accounts_overview"),
    SETTLEMENT_ACCOUNT_OVERVIEW("goto_settlement_account_overview"),
    SOLE_ORGANIZATION_PAYMENTS_OVERVIEW("goto_sole_organization_payments_overview"),
    SWEDISH_LOAN_OVERVIEW("goto_swedish_loan_overview"),
    TALK_WITH_US("goto_talk_with_us"),
    TP_FUNDS_OVERVIEW_OLD_PRODUCT("goto_tp_funds_overview_old_product"),
    TRANSACTION_INSIGHTS("goto_transaction_insights"),
    TRAVEL_CONTINGENCY_STATUS("goto_travel_contingency_status"),
    TRIPLE_ACCOUNT("goto_triple_account"),
    VIEW_INVESTMENT_FUND("goto_view_investment_fund");

    /** The deep link path of this destination, "/<value>". */
    val deepLinkPath: String
        get() = "/$value"

    /**
     * The id the web app menu gives this destination's entry: the constant's name in lower case,
     * words joined by "-" (UPCOMING_PAYMENTS gives "upcoming-payments").
     */
    val viewId: String?
        get() = name.lowercase().replace('_', '-')

    /**
     * The micro web app path that opens this destination, for the payment forms the web app menu
     * opens directly; null for the others.
     */
    val mwaPath: String?
        get() = when (this) {
            NEW_PAYMENT -> "/payments/new-payment"
            PAYMENT_ABROAD -> "/payments/payment-abroad"
            OWN_TRANSFER -> "/payments/own-transfer-form"
            else -> null
        }

    /**
     * The registry screen that opens this destination when it has a native one of its own; null
     * when it opens otherwise (a launcher of its feature, or the web app).
     */
    val nbNavigation: app.ui6.FragmentType?
        get() = when (this) {
            ACCOUNTS_AND_CARDS -> app.ui6.FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT
            ACCOUNT_DETAILS -> app.ui6.FragmentType.ACCOUNT_DETAILS_FRAGMENT
            ACCOUNT_INTEREST_DETAILS -> app.ui6.FragmentType.ACCOUNT_INTEREST_DETAILS_FRAGMENT
            ACCOUNT_SETTINGS -> app.ui6.FragmentType.ACCOUNT_SETTINGS_FRAGMENT
            CARD_BLOCK_PERMANENTLY, CARD_BLOCK_TEMPORARY -> app.ui6.FragmentType.CARD_BLOCK_ACTIVITY
            CARD_INTERNET_PAYMENT_SETTINGS -> app.ui6.FragmentType.CARD_INTERNET_USAGE_FRAGMENT
            CARD_SETTINGS -> app.ui6.FragmentType.CARD_SETTINGS_ACTIVITY
            CREDIT_CARD_REPAY_TRANSFER -> app.ui6.FragmentType.CARD_REPAY_TRANSFER_ACTIVITY
            CREATE_PRE_FILLED_DIRECT_DEBIT_AGREEMENT -> app.ui6.FragmentType.DIRECT_DEBIT_ADD_AGREEMENT_ACTIVITY
            DIRECT_DEBIT_AGREEMENTS -> app.ui6.FragmentType.DIRECT_DEBIT_AGREEMENT_LIST_ACTIVITY
            DIRECT_DEBIT_MONTHLY_STATEMENTS -> app.ui6.FragmentType.DIRECT_DEBIT_MONTHLY_STATEMENTS
            E_INVOICE -> app.ui6.FragmentType.EINVOICE_ACTIVITY
            E_INVOICE_SETTINGS -> app.ui6.FragmentType.EINVOICE_SETTINGS_FRAGMENT
            LOANS_LIST -> app.ui6.FragmentType.PRODUCT_LIST_LOANS_FRAGMENT
            MESSAGE_INBOX -> app.ui6.FragmentType.COMMUNICATION_HISTORY_ACTIVITY
            NEW_PAYMENT -> app.ui6.FragmentType.PAYMENT_ACTIVITY
            NOTIFICATION_CENTER -> app.ui6.FragmentType.NOTIFICATION_CENTER_ACTIVITY
            PAYMENTS -> app.ui6.FragmentType.PAYMENT_OVERVIEW_FRAGMENT_V2
            PAYMENT_ABROAD -> app.ui6.FragmentType.CROSSBORDER_FORM_ACTIVITY
            RECIPIENTS -> app.ui6.FragmentType.RECIPIENT_ACTIVITY
            UPCOMING_PAYMENTS -> app.ui6.FragmentType.UPCOMING_PAYMENTS_FRAGMENT
            UPDATE_CONTACT_INFO -> app.ui6.FragmentType.CONTACT_INFO_UPDATE_FRAGMENT
            else -> null
        }

    /** The intent flags an activity of [nbNavigation] starts with; 0 leaves the defaults. */
    val nbNavigationClearStack: Int
        get() = 0

    /** Whether this destination can be opened at all; NONE and UNKNOWN open nothing. */
    val enabled: Boolean
        get() = this != NONE && this != UNKNOWN

    /** Whether the app opens this destination itself; false for those the web app opens at [path]. */
    val navigable: Boolean
        get() = mwaPath == null

    /** The web app path of a destination that is not [navigable]. */
    val path: String?
        get() = mwaPath

    companion object {

        /** The destination whose deep link path is [path] ("/goto_card_pin"), or null. */
        @JvmStatic
        fun fromDeepLinkPath(path: String?): CallType? =
            path?.let { p -> entries.firstOrNull { it != NONE && it != UNKNOWN && it.deepLinkPath == p } }

        /**
         * The destination of a deep link [url] such as "/goto_card_pin?id=1": the path before any
         * query or fragment. Null when it names none.
         */
        @JvmStatic
        fun find(url: String?): CallType? =
            url?.substringBefore('?')?.substringBefore('#')?.trimEnd('/')?.let(::fromDeepLinkPath)

        /**
         * The destination named [name], by value or by constant name (in any case): NONE when
         * [name] is null or empty, UNKNOWN when it names none.
         */
        @JvmStatic
        fun fromString(name: String?): CallType {
            if (name.isNullOrEmpty()) return NONE
            return entries.firstOrNull { it.value == name || it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
        }

        /** Same as [fromString], for a path without its leading slash ("goto_card_pin"). */
        @JvmStatic
        fun lookup(path: String?): CallType = fromString(path?.removePrefix("/"))
    }
}
