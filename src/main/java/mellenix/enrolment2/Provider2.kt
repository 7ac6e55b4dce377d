/*
 * Describes one provider from the provider response: its id, a profile management URL, its
 * policies and the card products it accepts. Both lookup methods pick a policy by type, ignoring
 * case, and one also filters by card product. They then resolve a URL for the app variant's locale
 * through three fallbacks. perform validates the required fields and descends into each Policy.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import nb.common.config.AppVariant
import nb.common.config.toLocaleTag
import java.util.Objects

class Provider2 : ActionCallback {
    @SerializedName("provider_id")
    lateinit var providerId: ProviderId
        private set
    @SerializedName("profile_management_url")
    lateinit var profileManagementUrl: String
        private set
    @SerializedName("policies")
    lateinit var policies: List<Policy>
        private set
    @SerializedName("accepted_card_products")
    lateinit var acceptedCardProducts: List<String>
        private set

    /**
     * Takes the first policy whose type equals the given one, ignoring case, and whose
     * cardProducts contain productId; a policy with null cardProducts never matches. Returns null
     * when no policy matches or the matching policy has no URLs.
     */
    fun getPolicyUrlForProduct(policy: String, productId: String, variant: AppVariant): String? {
        val matchingPolicy = policies.firstOrNull {
            it.type.lowercase() == policy.lowercase() && it.cardProducts?.contains(productId) == true
        }

        // Normalises the locale, so language "EN" and country "gb" give "en-GB"; a locale without
        // a country gives "en-", which usually leaves the choice to the later fallbacks.
        val langCode = variant.locale.language.lowercase()
        val country = variant.locale.country.uppercase()
        val locale = "$langCode-$country"
        // Url locales are compared exactly and with case, so a stored "en-gb" does not match
        // "en-GB".
        val specificUrl = matchingPolicy?.urls?.find { it.locale == locale }?.url

        // Exact language-country match first, then the variant's tag, then the first URL.
        return specificUrl
            ?: matchingPolicy?.urls?.find { it.locale == variant.toLocaleTag() }?.url
            ?: matchingPolicy?.urls?.firstOrNull()?.url
    }

    /**
     * Unlike getPolicyUrlForProduct, the first policy with a matching type wins whatever its card
     * products are.
     */
    fun getPolicyUrl(policy: String, variant: AppVariant): String? {
        val matchingPolicy = policies.firstOrNull {
            it.type.lowercase() == policy.lowercase()
        }

        val langCode = variant.locale.language.lowercase()
        val country = variant.locale.country.uppercase()
        val locale = "$langCode-$country"
        val specificUrl = matchingPolicy?.urls?.find { it.locale == locale }?.url

        // Exact language-country match first, then the variant's tag, then the first URL.
        return specificUrl
            ?: matchingPolicy?.urls?.find { it.locale == variant.toLocaleTag() }?.url
            ?: matchingPolicy?.urls?.firstOrNull()?.url
    }

    // Fails fast on required fields the JSON left empty.
    override fun perform() {
        Objects.requireNonNull(providerId)
        Objects.requireNonNull(profileManagementUrl)
        Objects.requireNonNull(policies)
        Objects.requireNonNull(acceptedCardProducts)
        // Policies are validated before the card products. Each element of acceptedCardProducts is
        // also checked, because Gson can put null elements into the list.
        for (policy in policies) {
            policy.perform()
        }
        for (cardProduct in acceptedCardProducts) {
            Objects.requireNonNull(cardProduct)
        }
    }
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Provider2) return false
        if (providerId != other.providerId) return false
        if (profileManagementUrl != other.profileManagementUrl) return false
        if (policies != other.policies) return false
        if (acceptedCardProducts != other.acceptedCardProducts) return false
        return true
    }
    override fun hashCode(): Int {
        // Folds all four fields with multiplier 31, in the same order that equals compares them.
        var result = providerId.hashCode()
        result = result * 31 + profileManagementUrl.hashCode()
        result = result * 31 + policies.hashCode()
        return result * 31 + acceptedCardProducts.hashCode()
    }
    override fun toString() =
        "Provider(providerId=$providerId, profileManagementUrl=$profileManagementUrl, policies=$policies, acceptedCardProducts=$acceptedCardProducts)"
}
