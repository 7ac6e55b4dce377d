/*
 * Reports, as the marketing flag, whether a contact-info update offer is available. It asks
 * offerService.analytics for customer offers only when the CONTACT_INFO_UPDATE feature is on and
 * the variant type is 0. A non-empty list gives true and stores the first offer as JSON under
 * CONTACT_INFO_UPDATE_OFFER, an empty list gives false, and any error becomes false.
 */
package app.contact.offer

import F8.n_2
import android.content.SharedPreferences
import androidx.core.content.edit
import app.common.features.FeatureFlags
import app.display.CustomerOffers
import app.solo.migration.MarketingFlagProvider
import app.ui.dialogs.Dependencies
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import com.google.gson.Gson

class ContactInfoUpdateOfferProvider(
    private val features: FeatureFlags, private val offerService: Dependencies,
    private val preferences: SharedPreferences, private val variant: AppVariant
) : MarketingFlagProvider {

    /**
     * A getter, so every read builds a new chain and repeats the feature and variant check.
     */
    private val isOfferAvailable: n_2<Boolean>
        get() {
            return if (features.isEnabled(FeatureFlag.CONTACT_INFO_UPDATE) && variant.type() == 0) {
                offerService.analytics.j { customerOffers: CustomerOffers ->
                    if (customerOffers.offers.isNotEmpty()) {
                        // Saves the first offer locally.
                        preferences.edit {
                            putString(
                                CONTACT_INFO_UPDATE_OFFER,
                                Gson().toJson(customerOffers.offers.first())
                            )
                        }
                        true
                    } else {
                        false
                    }
                }.onErrorReturnItem(false).let { F8.Rx.single(it) }
            } else {
                // This path never touches offerService or preferences.
                n_2.i(false)
            }
        }

    companion object {
        const val CONTACT_INFO_UPDATE_OFFER = "CONTACT_INFO_UPDATE_OFFER"
    }

    override fun getMarketingFlag(): n_2<Boolean> {
        return isOfferAvailable
    }
}
