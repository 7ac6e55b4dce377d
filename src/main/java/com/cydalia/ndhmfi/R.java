package com.cydalia.ndhmfi;

/**
 * Groups resource identifiers by resource type in nested classes. Every field is a non-final
 * static int, so it is not a compile-time constant. It cannot be used as a switch case label or
 * annotation value, and each read fetches the current value at runtime instead of being inlined
 * into the caller.
 */
public final class R {
    /**
     * Private, so the holder is never instantiated and only its static fields are used.
     */
    private R() {}

    /**
     * Image identifiers. They rise in the same order as the field names but leave gaps, so never
     * derive one identifier by adding an offset to another.
     */
    public static final class drawable extends com.cydalia.nb.R.drawable {
        /**
         * Worked example: 2131231336 is 0x7F080268 in hex. Every value in this class shares the
         * 0x7F08 prefix and differs only in the low part.
         */
        public static int map_europe = 2131231336;
        public static int map_scandinavia = 2131231342;
        public static int tink_aktia = 2131231845;
        public static int tink_alandsbanken = 2131231846;
        public static int tink_american_express = 2131231847;
        public static int tink_danskebank = 2131231865;
        public static int tink_eurocard = 2131231874;
        public static int tink_finnair_mc = 2131231876;
        public static int tink_handelsbanken = 2131231883;
        public static int tink_oma_saastopankki = 2131231921;
        public static int tink_op = 2131231922;
        public static int tink_placeholder = 2131231930;
        public static int tink_pop = 2131231931;
        public static int tink_revolut = 2131231936;
        public static int tink_s_pankki = 2131231939;
        public static int tink_saastopankki = 2131231941;
        public static int tink_sas_eurobonus_mc = 2131231943;
    }

    /**
     * Plural resource identifiers. Pass one together with a count to the platform's
     * quantity-string lookup, which picks the wording form from that count.
     */
    public static final class plurals extends com.cydalia.nb.R.plurals {
        /**
         * Worked example: 2131886080 is 0x7F120000. Every value in this class shares the 0x7F12
         * prefix, and the low part runs from 0x0000 to 0x007C.
         */
        public static int Accessibility_Notifier_Numeric = 2131886080;
        public static int Beneficiary_Multidelete_Positive_Feedback = 2131886081;
        public static int Cards_MelleNix_Migrate_Notification_Title = 2131886082;
        /**
         * The sequence skips a value before this entry, and it skips others further down. The
         * identifiers are sorted but not contiguous, so none may be computed from a neighbour.
         */
        public static int Cards_Household_Wearables_Pending = 2131886084;
        public static int Einvoice_header_new_proposals = 2131886085;
        public static int G_N_Days = 2131886089;
        public static int G_N_DaysAgo = 2131886090;
        public static int G_N_Months = 2131886091;
        public static int G_N_Others = 2131886092;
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
        public static int Transactions_UpcomingPayments_link = 2131886202;
        public static int savings_funds = 2131886204;
    }

    /**
     * Raw resources are opened as byte streams rather than read as typed values. 2131951619 is
     * 0x7F130003, and all three entries share the 0x7F13 prefix.
     */
    public static final class raw extends com.cydalia.nb.R.raw {
        public static int accesscodes = 2131951619;
        public static int fingerprint_terms = 2131951626;
        public static int safemobilebanking = 2131951641;
    }

    // The types this class lists nothing of: all from the app R.
    public static class anim extends com.cydalia.nb.R.anim {}
    public static class animator extends com.cydalia.nb.R.animator {}
    public static class array extends com.cydalia.nb.R.array {}
    public static class attr extends com.cydalia.nb.R.attr {}
    public static class bool extends com.cydalia.nb.R.bool {}
    public static class color extends com.cydalia.nb.R.color {}
    public static class dimen extends com.cydalia.nb.R.dimen {}
    public static class id extends com.cydalia.nb.R.id {}
    public static class integer extends com.cydalia.nb.R.integer {}
    public static class interpolator extends com.cydalia.nb.R.interpolator {}
    public static class layout extends com.cydalia.nb.R.layout {}
    public static class menu extends com.cydalia.nb.R.menu {}
    public static class mipmap extends com.cydalia.nb.R.mipmap {}
    public static class string extends com.cydalia.nb.R.string {}
    public static class style extends com.cydalia.nb.R.style {}
    public static class xml extends com.cydalia.nb.R.xml {}
    public static class styleable extends com.cydalia.nb.R.styleable {}
}
