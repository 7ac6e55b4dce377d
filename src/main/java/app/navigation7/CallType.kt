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
    UNKNOWN("unknown");

    /** The deep link path of this destination, "/<value>". */
    val deepLinkPath: String
        get() = "/$value"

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
