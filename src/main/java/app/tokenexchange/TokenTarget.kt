package app.tokenexchange

/**
 * The services that the app's session token can be exchanged for a subject token of. Each is
 * known to the token exchange service by its OAuth client id; client ids reach the app from
 * server content too, and are looked up here with [clientId].
 */
enum class TokenTarget(val clientId: String) {
    KYC_DK("YOUR_KYC_DK_CLIENT_ID"),
    KYC_FI("YOUR_KYC_FI_CLIENT_ID"),
    KYC_NO("YOUR_KYC_NO_CLIENT_ID"),
    KYC_SE("YOUR_KYC_SE_CLIENT_ID"),
    NS_LOGIN_TARGET("YOUR_NS_LOGIN_CLIENT_ID"),
    NS_FORMS_TARGET("YOUR_NS_FORMS_CLIENT_ID"),
    NP_TARGET("YOUR_NP_CLIENT_ID"),
    PUI_TARGET("YOUR_PUI_CLIENT_ID"),
    LIN_TARGET("YOUR_LIN_CLIENT_ID"),
    INSURANCE_SAVINGS_TARGET("YOUR_INSURANCE_SAVINGS_CLIENT_ID"),
    PENSION_MANAGEMENT_TARGET("YOUR_PENSION_MANAGEMENT_CLIENT_ID"),
    PERSON_DIALOGEN_TARGET("YOUR_PERSON_DIALOGEN_CLIENT_ID"),
}
