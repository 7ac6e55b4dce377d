package app.enrolment

import mellenix.enrolment2.AcceptedPolicy
import mellenix.enrolment2.ProviderId

internal data class ProviderState(
    val providerId: ProviderId = ProviderId.UNKNOWN,
    val privacyPolicyUrl: String = "",
    val termsOfServiceUrl: String = "",
    val cydaliaGeneralPrivacyPolicyUrl: String = "",
    val cydaliaCtpPrivacyPolicyUrl: String = "",
    val cardTermsUrl: String = "",
    val managementUrl: String = "",
    val acceptedCardProducts: List<String> = listOf()
) {
    /**
     * Computed once at construction from providerId; any id not listed gives an empty string.
     */
    val cardScheme: String = when (providerId) {
        ProviderId.VISA -> "Visa"
        ProviderId.MASTERCARD -> "Mastercard"
        ProviderId.US_DISCOVER -> "Visa"
        else -> ""
    }

    /**
     * Privacy policy comes first, terms second; either value is empty while its URL is unset.
     */
    val legalLinks: List<AcceptedPolicy> = listOf(
        AcceptedPolicy(key = "privacy-policy", value = privacyPolicyUrl),
        AcceptedPolicy(key = "terms-of-service", value = termsOfServiceUrl)
    )
}
