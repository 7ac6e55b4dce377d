package app.common.features

import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

/**
 * The backend services, each with its path under the API base URL. Repositories send the path as
 * the encoded "prefix" of their Retrofit calls, so it carries no leading or trailing slash. The
 * host, which differs by segment and country, comes from the base URL, so a variant never changes
 * the path. A service with an [upgradeFlag] moves to [upgradedPath] while that flag is on.
 */
enum class ServiceType(
    val path: String,
    private val upgradedPath: String? = null,
    private val upgradeFlag: FeatureFlag? = null,
) {
    ACCOUNTS("accounts/v1"),
    ACCOUNT_BALANCE_NOTIFICATIONS_SETTINGS("account-balance-notifications-settings/v1"),
    ACCOUNT_MANAGEMENT_V1("account-management/v1"),
    AGREEMENTS_SERVICES("agreements-services/v1"),
    AGREEMENT_MIGRATION("agreement-migration/v1"),
    APPROVED_COUNTRIES("approved-countries/v1"),
    AUTHORISATION("authorisation/v1"),
    BANKID_NO_MIGRATION("bankid-no-migration/v1"),
    BENEFICIARIES("beneficiaries/v1"),
    BIC("bic/v1"),
    CARDS("cards/v1"),
    CARD_DISPUTE("card-dispute/v1"),
    CARD_FEATURES("card-features/v1"),
    CARD_TRANSACTIONS("card-transactions/v1"),
    CATALOG_V3("catalog/v3"),
    CHATS_V2("chats/v2"),
    CHAT_SUGGESTIONS("chat-suggestions/v1"),
    CLICK_TO_PAY("click-to-pay/v1"),
    CLICK_TO_PAY_V2("click-to-pay/v2"),
    CREDIT_TRANSFER("credit-transfer/v1"),
    CUSTOMER_COMMUNICATIONS("customer-communications/v1"),
    CUSTOMER_CONSENTS("customer-consents/v1"),
    CYTEZO("cytezo/v1"),
    DEFAULT_PRODUCT("default-product/v1"),
    DEPOSIT_TRANSFER("deposit-transfer/v1"),
    DIGITAL_EXPERIENCE_DATA("digital-experience-data/v1"),
    DIRECT_DEBIT("direct-debits/v2", "direct-debits/v3", FeatureFlag.DIRECT_DEBITS_API_V3),
    EINVOICE_MANAGEMENT("einvoice-management/v1"),
    ESALARY("esalary/v1"),
    EXCHANGE_RATE("exchange-rates/v1"),
    FAQ("faq/v1"),
    FINANCIAL_HEALTH("financial-health/v1"),
    GOOGLE_PAY("google-pay/v1"),
    INSTANT_COMMUNICATIONS("instant-communications/v1"),
    INSURANCE_SELNOVIK("insurance-selnovik/v1"),
    INSURANCE_V2("insurance/v2"),
    LEGAL("legal/v1"),
    LOANS("loans/v1"),
    LOAN_APPLICATIONS("loan-applications/v1"),
    LOAN_CONVERSION("loan-conversion/v1"),
    LOGIN_BANKID_SE("login/bankid-se/v1"),
    LOGIN_MTA("login/mta/v1"),
    LOGIN_NASA_OTP_DEVICE("login/nasa-otp-device/v1"),
    MEETINGS_V3("meetings/v3"),
    MESSAGES_V4("messages/v4"),
    MTA_MANAGEMENT("mta-management/v1"),
    NICKNAME("nickname/v1"),
    NOTIFICATIONS_SETTINGS("notifications-settings/v1"),
    NOTIFICATION_CENTER("notification-center/v1"),
    OFFER("offers/v1"),
    OFFER_V3("offers/v3"),
    OSIA("osia/v1"),
    PAYMENTS("payments/v1"),
    PAYMENT_CODES("payment-codes/v1"),
    PAYMENT_FEE("payment-fee/v1"),
    PERSONALIZATION_SETTINGS("personalization-settings/v1"),
    PERSONAL_CODE("personal-code/v1"),
    PERSONAL_CODE_MANAGEMENT("personal-code-management/v1"),
    RECOMMENDATIONS("recommendations/v1"),
    SAVINGS_V2("savings/v2"),
    SEARCH("search/v1"),
    TINK("tink/v1"),
    TINK_PFM("tink-pfm/v1"),
    TINK_PRODUCTS("tink-products/v1"),
    TOKEN_EXCHANGE("token-exchange/v1"),
    TOKEN_SERVICE("token-service/v1"),
    TRANSACTION_LIMITS("transaction-limits/v1"),
    TRUSTED_APPLICATIONS("trusted-applications/v1"),
    USERS("users/v1"),
    USER_ACCOUNTS("user-accounts/v1"),
    USER_V3("users/v3"),
    VERIFIED_CALL_SERVICE("verified-call-service/v1"),
    WEARABLES("wearables/v1"),
    WEARABLES_V2("wearables/v2"),
    WEBLOG("weblog/v1"),
    WELCOME("welcome/v1"),
    WHATS_NEW("whats-new/v1");

    /** The path while [features] are as they are now. */
    fun pathWith(features: FeatureFlags): String =
        if (upgradeFlag != null && features.isEnabled(upgradeFlag)) upgradedPath!! else path

    /**
     * The callers name the lookup in many ways; each form below gives the service's path. The forms
     * with a FeatureFlags apply the service's upgrade flag; the variant picks the host only.
     */
    companion object {
        fun pathFor(type: ServiceType): String = type.path
        fun pathOf(type: ServiceType): String = type.path
        fun path(type: ServiceType): String = type.path
        fun toPath(type: ServiceType): String = type.path
        fun toPathSegment(type: ServiceType): String = type.path
        fun pathPrefix(type: ServiceType): String = type.path
        fun prefix(type: ServiceType): String = type.path
        fun prefixOf(type: ServiceType): String = type.path
        fun prefixFor(type: ServiceType): String = type.path
        fun getPrefix(type: ServiceType): String = type.path
        fun getBasePath(type: ServiceType): String = type.path
        fun urlFor(type: ServiceType): String = type.path
        fun getBaseUrl(type: ServiceType): String = type.path
        fun getServiceUrl(type: ServiceType): String = type.path
        fun key(type: ServiceType): String = type.path
        fun keyFor(type: ServiceType): String = type.path
        fun keyOf(type: ServiceType): String = type.path
        fun toKey(type: ServiceType): String = type.path
        fun toFeatureKey(type: ServiceType): String = type.path
        fun toProductKey(type: ServiceType): String = type.path
        fun toProductType(type: ServiceType): String = type.path
        fun productCode(type: ServiceType): String = type.path
        fun providerCodeOf(type: ServiceType): String = type.path
        fun idOf(type: ServiceType): String = type.path
        fun contextId(type: ServiceType): String = type.path
        fun value(type: ServiceType): String = type.path
        fun toValue(type: ServiceType): String = type.path
        fun of(type: ServiceType): String = type.path
        fun nameOf(type: ServiceType): String = type.path
        fun serviceName(type: ServiceType): String = type.path

        fun pathFor(variant: AppVariant, type: ServiceType): String = type.path
        fun urlFor(variant: AppVariant, type: ServiceType): String = type.path
        fun resolve(variant: AppVariant, type: ServiceType): String = type.path
        fun prefixFor(variant: AppVariant, type: ServiceType): String = type.path
        fun prefixForVariant(variant: AppVariant, type: ServiceType): String = type.path
        fun variantPrefix(variant: AppVariant, type: ServiceType): String = type.path
        fun variantPathFor(variant: AppVariant, type: ServiceType): String = type.path
        fun serviceName(variant: AppVariant, type: ServiceType): String = type.path
        fun getServiceType(variant: AppVariant, type: ServiceType): String = type.path
        fun createZip(variant: AppVariant, type: ServiceType): String = type.path

        fun prefixFor(variant: AppVariant, features: FeatureFlags, type: ServiceType): String = type.pathWith(features)
        fun resolvePrefix(variant: AppVariant, features: FeatureFlags, type: ServiceType): String = type.pathWith(features)
        fun resolveServicePath(variant: AppVariant, features: FeatureFlags, type: ServiceType): String = type.pathWith(features)
        fun featurePathFor(variant: AppVariant, features: FeatureFlags, type: ServiceType): String = type.pathWith(features)
        fun serviceName(variant: AppVariant, features: FeatureFlags, type: ServiceType): String = type.pathWith(features)
    }
}
