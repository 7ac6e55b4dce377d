/*
 * Holds a provider's policy and terms URLs and accepted card products, and derives a scheme name
 * and legal links once at construction.
 */
package app.enrolment

import mellenix.enrolment2.AcceptedPolicy
import mellenix.enrolment2.ProviderId

data class ProviderState(
    val providerId: ProviderId = ProviderId.UNKNOWN,
    val privacyPolicyUrl: String = "",
    val termsOfServiceUrl: String = "",
    val generalPrivacyPolicyUrl: String = "",
    val supplementalPrivacyUrl: String = "",
    val cardTermsUrl: String = "",
    val managementUrl: String = "",
    val acceptedCardProducts: List<String> = listOf()
) {
    /**
     * Any provider not listed, including UNKNOWN, gives an empty string.
     */
    val cardScheme: String = when (providerId) {
        ProviderId.VISA -> "Visa"
        ProviderId.MASTERCARD -> "Mastercard"
        ProviderId.US_DISCOVER -> "Visa"
        else -> ""
    }

    /**
     * Built only from the privacy policy and terms of service URLs.
     */
    val legalLinks: List<AcceptedPolicy> = listOf(
        AcceptedPolicy(type = "privacy-policy", url = privacyPolicyUrl),
        AcceptedPolicy(type = "terms-of-service", url = termsOfServiceUrl)
    )
}
