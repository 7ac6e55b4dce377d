package app.enrolment3

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import nb.common.config.AppVariant
import java.util.Objects

class ProvidersResponse : ActionCallback {
  @SerializedName("providers")
  private lateinit var providers: List<Provider2>

  fun findProvider(cardProductId: String): Provider2? {
    // The first provider listing the product wins; null when none accepts it.
    return providers.firstOrNull { it.acceptedCardProducts.contains(cardProductId) }
  }

  /** The URL of the [policy] document for the user's locale, from the first provider that has one. */
  fun getPolicyUrl(policy: String, variant: AppVariant): String? =
    providers.firstNotNullOfOrNull { it.getPolicyUrl(policy, variant) }

  override fun perform()
  {
    Objects.requireNonNull(providers)
    providers.forEach { it.perform() }
  }
}
