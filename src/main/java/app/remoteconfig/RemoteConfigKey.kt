package app.remoteconfig

/**
 * The remote config entries the app reads. [key] names the entry in remote config and in the
 * persisted defaults; [defaultValue] is the compiled default, whose type also decides how a
 * persisted value is parsed back and what "set" means for [ItemStore.isExpired].
 */
enum class RemoteConfigKey(val key: String, val defaultValue: Any) {
    CSD_ENABLED("csd_enabled", false),
    CYTEZO_UI("cytezo_ui", false),
    DATA_USAGE_CONSENT("data_usage_consent", false),
    DENMARK_SHOW_TOPDK_INSURANCES("denmark_show_topdk_insurances", false),
    DISPUTE_TRANSACTIONS_SERVICE("dispute_transactions_service", false),
    HIDE_FAULTY_WIDGETS("hide_faulty_widgets", false),
    HOMESCREEN_WELCOME_TEXT("homescreen_welcome_text", ""),
    INSIGHTS_DISABLED("insights_disabled", false),
    LOWEST_ANDROID_MIT_ID_SUPPORT_LEVEL("lowest_android_mit_id_support_level", 0L),
    LOWEST_ANDROID_MIT_ID_SUPPORT_VERSION("lowest_android_mit_id_support_version", ""),
    MORTGAGE_INSTALMENT_INCREASE("mortgage_instalment_increase", false),
    MWA_PRODUCT_STORE("mwa_product_store", false),
    NATIVE_APP_STORE_RATE_PROMPT("native_app_store_rate_prompt", 0L),
    NORWAY_FORGOT_BANKID_PASSWORK_LINK("norway_forgot_bankid_password_link", ""),
    NORWAY_MORTGAGE_LINK("norway_mortgage_link", ""),
    OFFER_V3("offer_v3", false),
    ONE2ONE_BANNER_POSITION("one2one_banner_position", ""),
    ONGOING_CALL_NOTIFICATION("ongoing_call_notification", false),
    /** JSON list of the app versions that run as pilots and ask for pilot feedback ("pilot_feedback"). */
    PILOT_FEEDBACK("pilot_feedback", ""),
    PROMPT_ESSENTIAL_CONSENTS("prompt_essential_consents", false),
    RESTRICTED_BROWSERS("restricted_browsers", ""),
    SWEDEN_MORTGAGE_LINK("sweden_mortgage_link", ""),
    SWEDEN_SHOW_LOAN_APPLICATION("sweden_show_loan_application", false),
    TINK_CYDALIA_PROVIDER_AT_LOGIN("tink_cydalia_provider_at_login", false),
    TOKEN_VALIDATION_SUPPORT("token_validation_support", false),
    VERIFIED_CALLS("verified_calls", false),
    WEARABLES_BANNER("wearables_banner", false),
}
