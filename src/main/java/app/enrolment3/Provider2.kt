/*
 * A card provider from JSON: its id, profile URL, accepted card product ids and policy groups.
 * perform checks every field and runs each group's checks.
 */
package app.enrolment3

import app.callbacks4.ActionCallback
import nb.common.config.AppVariant
import nb.common.config.toLocaleTag
import com.google.gson.annotations.SerializedName
import java.util.Locale
import java.util.Objects

class Provider2 : ActionCallback {
  @SerializedName("provider_id")
  lateinit var providerId: String
  private set

  @SerializedName("profile_management_url")
  lateinit var profileManagementUrl: String
  private set

  @SerializedName("accepted_card_products")
  lateinit var acceptedCardProducts: List<String>
  private set

  @SerializedName("policies")
  private lateinit var policies: List<PolicyGroup>

  /**
   * Matches the policy type ignoring case, then picks a URL by exact locale. It tries
   * language-COUNTRY from the variant's locale first, then variant.toLocaleTag(), then the group's
   * first URL. Returns null when no group matches or the group has no URLs.
   */
  fun getPolicyUrl(policy: String, variant: AppVariant): String? {
    val policyGroup = policies.firstOrNull { it.type.lowercase(Locale.ROOT) == policy.lowercase(Locale.ROOT) }

    val userLocale = variant.locale
    val userLanguage = userLocale.language.lowercase(Locale.ROOT)
    val userCountry = userLocale.country.uppercase(Locale.ROOT)
    // Language en with country gb gives en-GB.
    val userLocaleTag = "${userLanguage}-${userCountry}"

    return (
        policyGroup?.urls?.firstOrNull { it.locale == userLocaleTag }?.url
        ?: policyGroup?.urls?.firstOrNull { it.locale == variant.toLocaleTag() }?.url
        ?: policyGroup?.urls?.firstOrNull()?.url // when no locale match is found, any policy url will do
    )
  }

  override fun perform() {
    Objects.requireNonNull(providerId)
    Objects.requireNonNull(policies)
    Objects.requireNonNull(profileManagementUrl)
    Objects.requireNonNull(acceptedCardProducts)
    policies.forEach { it.perform() }
    acceptedCardProducts.forEach { Objects.requireNonNull(it) }
  }
}
