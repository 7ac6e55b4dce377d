package app.ui6

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * The registry of the app's screens: each entry names the activity or fragment class that shows
 * it. Classes are looked up by name when a screen is opened, so the registry does not tie the
 * feature modules together; [isFragment] tells fragments (shown inside a hosting activity) from
 * activities (started by an intent).
 */
enum class FragmentType(val className: String, val isFragment: Boolean) {
    ACCOUNT_DETAILS_FRAGMENT("nb.features.accounts.view.AccountDetailsFragment", true),
    ACCOUNT_INTEREST_DETAILS_FRAGMENT("nb.features.accounts.view.AccountInterestDetailsFragment", true),
    ACCOUNT_OVERVIEW_FRAGMENT_V2("nb.features.accounts.v2.view.AccountProductOverviewFragment", true),
    ACCOUNT_PAYMENT_LIMIT_FRAGMENT("nb.features.accounts.view.AccountPaymentLimitFragment", true),
    ACCOUNT_SETTINGS_DEFAULT_PRODUCT_FRAGMENT("nb.features.defaultproduct.view.AccountSettingsDefaultAccountFragment", true),
    ACCOUNT_SETTINGS_FRAGMENT("nb.features.accounts.v2.view.AccountSettingsFragment", true),
    ACCOUNT_SETTINGS_PAYMENT_LIMIT_WIDGET_FRAGMENT("nb.features.accounts.v2.view.widget.AccountSettingsPaymentLimitWidgetFragment", true),
    ACCOUNT_SETTINGS_PUBLIC_SECTOR_FRAGMENT("nb.features.accounts.v2.view.AccountSettingsPublicSectorFragment", true),
    AGREEMENT_MIGRATION_GUIDANCE_ACTIVITY("nb.features.elderix.view.EldeRixGuidanceActivity", false),
    BANKID_MIGRATION_FRAGMENT("nb.features.authentication.migration.view.BankIdMigrationFragment", true),
    BAPP_MIGRATION_FRAGMENT("nb.features.authentication.migration.view.BappMigrationFragment", true),
    BIOMETRIC_SETUP_FRAGMENT("nb.features.biometric.view.BiometricSetupFragment", true),
    CARD_BLOCK_ACTIVITY("nb.features.cards.view.CardBlockActivity", false),
    CARD_INTERNET_USAGE_FRAGMENT("nb.features.cards.view.CardInternetUsageFragment", true),
    CARD_OVERVIEW_FRAGMENT_V2("nb.features.cards.view.v2.CardProductOverviewFragment", true),
    CARD_PROPERTY_LIST_FRAGMENT("nb.features.cards.view.CardPropertyListFragment", true),
    CARD_REPAY_TRANSFER_ACTIVITY("nb.features.cards.view.CardRepayTransferActivity", false),
    CARD_SETTINGS_ACTIVITY("nb.features.cards.view.CardSettingsActivity", false),
    CATALOG_FRAGMENT("nb.features.catalog.view.CatalogFragment", true),
    COMMUNICATION_HISTORY_ACTIVITY("nb.features.messages.view.CommunicationHistoryActivity", false),
    CONTACT_INFO_UPDATE_FRAGMENT("nb.features.contact_info_update.view.ContactInfoUpdateFragment", true),
    CONTACT_LIST_FRAGMENT("nb.features.beneficiaries.view.ContactListFragment", true),
    CONTEXTUAL_HELP_INFORMATION_COMPONENT_FRAGMENT("nb.features.chic.view.ContextualHelpInformationFragment", true),
    CROSSBORDER_CUTOFF_FRAGMENT("nb.features.payment.crossborder.view.CrossborderCutoffFragment", true),
    CROSSBORDER_FORM_ACTIVITY("nb.features.payment.crossborder.view.CrossborderFormActivity", false),
    CROSSBORDER_LIST_ACTIVITY("nb.features.payment.crossborder.view.CrossborderListActivity", false),
    CURRENCY_CALCULATOR_ACTIVITY("nb.features.mirizo.MiriZoActivity", false),
    CUSTOMER_CONSENT_INFO_FRAGMENT("nb.features.customerconsent.view.CustomerConsentInfoFragment", true),
    DATA_USAGE_ONBOARDING_FRAGMENT("nb.features.datausage.onboarding.view.DataUsageOnboardingFragment", true),
    DEPOSIT_CAMPAIGN_ACKNOWLEDGEMENT_ACTIVITY("nb.features.deposittransfer.DepositCampaignAcknowledgementActivity", false),
    DEPOSIT_RATE_RESEARCH_ACTIVITY("nb.features.deposittransfer.DepositRateResearchActivity", false),
    DEPOSIT_TRANSFER_ACTIVITY("nb.features.deposittransfer.DepositTransferActivity", false),
    DIRECT_DEBIT_ADD_AGREEMENT_ACTIVITY("nb.features.directdebit.view.DirectDebitAddAgreementActivity", false),
    DIRECT_DEBIT_AGREEMENT_LIST_ACTIVITY("nb.features.directdebit.view.DirectDebitAgreementListActivity", false),
    DIRECT_DEBIT_AGREEMENT_LIST_FRAGMENT("nb.features.directdebit.view.DirectDebitAgreementListFragment", true),
    DIRECT_DEBIT_DELETION_FRAGMENT("nb.features.directdebit.view.DirectDebitDeletionFragment", true),
    DIRECT_DEBIT_MONTHLY_STATEMENTS("nb.features.payment.overview.view.v2.PaymentDirectDebitStatementFragment", true),
    EDIT_CONTACT_INFO_ACTIVITY("nb.features.customerinformation.view.EditContactInfoActivity", false),
    EINVOICE_ACTIVITY("nb.features.einvoicemanagement.view.EinvoiceActivity", false),
    EINVOICE_FRAGMENT("nb.features.einvoicemanagement.view.EinvoiceFragment", true),
    EINVOICE_SETTINGS_FRAGMENT("nb.features.einvoicemanagement.view.EinvoiceSettingsFragment", true),
    ENROLMENTS_FRAGMENT("nb.features.enrolments.view.EnrolmentsFragment", true),
    ESALARY_FRAGMENT("nb.features.esalary.ui.EsalaryFragment", true),
    FAQ_CONTENT_FRAGMENT("nb.features.support.view.FaqContentFragment", true),
    HOMESCREEN_FRAGMENT("nb.features.home.view.HomeScreenFragment", true),
    IN_APP_DEV_FRAGMENT("nb.features.devsupport.InAppDevFragment", true),
    LANGUAGE_SETTINGS_ACTIVITY("nb.features.profiletab.settings.language.view.LanguageSettingsActivity", false),
    LEGAL_MENU_FRAGMENT("nb.features.legal.LegalMenuFragment", true),
    LEGAL_OBDERIX_AGREEMENT_FRAGMENT("nb.features.legal.onboarding.view.ObderixAgreementFragment", true),
    LEGAL_SAFE_MOBILE_BANKING_FRAGMENT("nb.features.legal.SafeMobileBankingFragment", true),
    LOAN_OVERVIEW_FRAGMENT_V2("nb.features.loans.view.v2.LoanProductOverviewFragment", true),
    LOGIN_ACTIVITY("nb.features.authentication.LoginActivity", false),
    LOGIN_AND_LOGOUT_FRAGMENT("nb.features.profiletab.settings.LoginAndLogoutFragment", true),
    MAIN_FRAGMENT_ACTIVITY("nb.features.overview.MainFragmentActivity", false),
    MICRO_WEBAPPS_ACTIVITY("nb.features.microwebapps.CalvaFenActivity", false),
    MICRO_WEBAPPS_FRAGMENT("nb.features.microwebapps.view.CalvaFenFragment", true),
    NICKNAME_FRAGMENT("nb.features.products_common.nickname.ui.NicknameFragment", true),
    NOTIFICATION_ACTIVITY("nb.features.notification.view.NotificationActivity", false),
    NOTIFICATION_CENTER_ACTIVITY("nb.features.home.notificationcenter.view.NotificationCenterActivity", false),
    NOTIFICATION_CONSENT_ONBOARDING_FRAGMENT("nb.features.notification.view.NotificationConsentOnboardingFragment", true),
    NOTIFICATION_PERMISSION_RATIONALE_FRAGMENT("nb.features.notification.view.NotificationPermissionRationaleFragment", true),
    NOTIFICATION_SETTINGS_FRAGMENT("nb.features.notification.view.NotificationsSettingsFragment", true),
    ONBOARDING_CONSENT_PROMPT_FRAGMENT("nb.features.onboarding_consents.view.ConsentPromptFragment", true),
    ONBOARD_SERVICES_ACTIVITY("nb.features.onboarding.OnboardServicesActivity", false),
    ONLINE_MEETING_ACTIVITY("nb.features.onlinemeeting.OnlineMeetingActivity", false),
    OVERVIEW_ACTIVITY("nb.features.overview.OverviewActivity", false),
    PAYMENT_ACTIVITY("nb.features.payment.pay.view.PaymentActivity", false),
    PAYMENT_DETAILS_FRAGMENT("nb.features.payment.overview.view.PaymentDetailsFragment", true),
    PAYMENT_OVERVIEW_FRAGMENT_V2("nb.features.payment.overview.view.v2.PaymentOverviewFragment", true),
    PAYMENT_SERVICE_ACTIVATION_ACTIVITY("nb.features.payment.pay.view.PaymentServiceActivationActivity", false),
    PERSONAL_CODE_OVERVIEW_FRAGMENT("nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment", true),
    PRODUCTS_ACTIVITY("nb.features.products_common.view.ProductsActivity", false),
    PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT("nb.features.mmf.view.AccountProductListOverviewFragment", true),
    PRODUCT_LIST_LOANS_FRAGMENT("nb.features.mmf.view.LoanProductListOverviewFragment", true),
    PROFILE_CONSENT_FRAMENT("nb.features.profiletab.consent.view.ProfileConsentFragment", true),
    PROFILE_CONSENT_SELECTION_FRAGMENT("nb.features.profiletab.consent.view.ProfileConsentSelectionFragment", true),
    PROFILE_TAB_FRAGMENT("nb.features.profiletab.view.ProfileTabFragment", true),
    RECIPIENT_ACTIVITY("nb.features.payment.pay.view.RecipientActivity", false),
    RECOMMENDATION_ACTIVITY("nb.features.recommendation.RecommendationActivity", false),
    RECOMMENDATION_FRAGMENT("nb.features.recommendation.view.RecommendationFragment", true),
    REFRESH_CYTEZO_FRAGMENT("nb.features.pfm.cytezo.view.RefreshCytezoFragment", true),
    SAVINGS_INVESTOR_CLASSIFICATION_FRAGMENT_V2("nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment", true),
    SAVINGS_NON_SAVER_OVERVIEW_FRAGMENT("nb.features.savings.views.nonsaver.NonSaverLandingPageFragment", true),
    SAVINGS_SSO_ACTIVITY("nb.features.featurescommon.savings.view.SsoActivity", false),
    SELNOVIK_INSURANCE_FRAGMENT("nb.features.topdanmarkinsurance.view.SelnovikFragment", true),
    SETTINGS_NAVIGATION_ACTIVITY("nb.features.profiletab.settings.SettingsNavigationActivity", false),
    SHOW_USER_ID_SIGN_IN_FRAGMENT("nb.features.profiletab.settings.userid.view.ShowUserIdSigningFragment", true),
    SIGNING_ACTIVITY("nb.features.authentication.signing.SigningActivity", false),
    SIGNING_METHOD_GUIDANCE_FRAGMENT("nb.features.signing_settings.view.SigningMethodGuidanceFragment", true),
    SIGNING_SETTINGS_ACTIVITY("nb.features.signing_settings.view.SigningSettingsActivity", false),
    SIGNING_SETTINGS_FRAGMENT("nb.features.signing_settings.view.SigningSettingsFragment", true),
    SOLO_MIGRATION_GREETING_FRAGMENT("nb.features.authentication.migration.view.SoloMigrationGreetingFragment", true),
    SUPPORT_TAB_FRAGMENT("nb.features.support.view.SupportFragment", true),
    SWISH_ACTIVITY("nb.features.payment.swish.SwishActivity", false),
    TINK_CONSENT_FRAGMENT("nb.features.tink_common.enrol.view.TinkConsentFragment", true),
    TINK_INVESTMENT_FRAGMENT_V2("nb.features.tink_common.investments.view.TinkInvestmentFragment", true),
    TINK_LOAN_DETAILS_FRAGMENT("nb.features.tink_common.loans.view.TinkLoanDetailsFragment", true),
    TINK_ONBOARDING_FRAGMENT("nb.features.tink_common.enrol.view.TinkOnboardingFragment", true),
    TINK_PIS_PROVIDERS_FRAGMENT("nb.features.tink_common.pis.view.TinkPisProvidersFragment", true),
    TINK_PRODUCT_OVERVIEW_FRAGMENT_V2("nb.features.pfm.productoverview.v2.view.TinkProductOverviewFragment", true),
    TINK_TRANSACTION_CATEGORY_ACTIVITY("nb.features.pfm.transactions.view.TinkTransactionCategoryActivity", false),
    TRANSACTION_FRAGMENT("nb.features.mmf.view.TransactionFragment", true),
    UPCOMING_PAYMENTS_FRAGMENT("nb.features.payment.overview.view.UpcomingPaymentsFragment", true),
    UPGRADE_AGREEMENT_FRAGMENT("nb.features.agreements.view.UpgradeAgreementFragment", true),
    WHATS_NEW_FRAGMENT("nb.features.whatsnew.view.WhatsNewFragment", true);

    /** The screen's class, loaded by [className]. */
    fun targetClass(): Class<*> = Class.forName(className)

    /** Same as [targetClass]. */
    @get:JvmName("targetClassValue")
    val targetClass: Class<*> get() = targetClass()

    /** Same as [targetClass]. */
    fun getTargetClass(): Class<*> = targetClass()

    /** Same as [targetClass]. */
    fun type(): Class<*> = targetClass()

    /** Same as [targetClass]. */
    fun resolve(): Class<*> = targetClass()

    /** Same as [targetClass]. */
    val clazz: Class<*> get() = targetClass()

    /** The activity class to start for this screen; fails for a fragment entry. */
    fun activityClass(): Class<out Activity> = targetClass().asSubclass(Activity::class.java)

    /** Same as [activityClass]. */
    @get:JvmName("activityClassValue")
    val activityClass: Class<out Activity> get() = activityClass()

    /** Same as [activityClass]. */
    fun getActivityClass(): Class<out Activity> = activityClass()

    /** Same as [activityClass]. */
    fun toActivityClass(): Class<out Activity> = activityClass()

    /** Same as [activityClass]. */
    fun launchClass(): Class<out Activity> = activityClass()

    /** The fragment class of this screen; fails for an activity entry. */
    fun fragmentClass(): Class<out Fragment> = targetClass().asSubclass(Fragment::class.java)

    /** Same as [fragmentClass]. */
    fun getFragmentClass(): Class<out Fragment> = fragmentClass()

    /** A new instance of the screen's fragment, made with its no-argument constructor. */
    fun createFragment(): Fragment = fragmentClass().getDeclaredConstructor().newInstance()

    /** Same as [createFragment]. */
    fun create(): Fragment = createFragment()

    /** Same as [createFragment]. */
    fun newInstance(): Fragment = createFragment()

    /** Same as [createFragment]. */
    fun getFragment(): Fragment = createFragment()

    /** Same as [createFragment]. */
    fun newFragment(): Fragment = createFragment()

    /** The tag the fragment is added under: its class name, as FragmentTransactions adds it. */
    fun tag(): String = className
}
