/*
 * Returns an F8.f_2<Bundle> for the onboarding consent offer. getBundle returns P8.e_2.a when the
 * ONBOARDING_OFFER flag is off. Otherwise it builds a chain over a "NDHM_WELCOME" request and
 * picks one of two parallel setups by whether the OFFER_V3 remote config has expired. Each setup
 * pairs a request kind with its own predicate, a callback that shows a dialog from the offer's
 * first call-to-action, and a mapper that packs the offer into a Bundle. The two nested mapper
 * objects use one key set, so both setups yield Bundles of the same shape.
 */
package consent.offer

import android.os.Bundle
import androidx.core.os.bundleOf
import app.common.features.FeatureFlags
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.solo.migration.BundleProvider
import app.ui.dialogs.Dependencies
import nb.common.config.FeatureFlag
import io.reactivex.rxjava3.internal.functions.Functions

class OneToOneOfferSource(
    val features: FeatureFlags,
    val remoteConfigs: ItemStore,
    val service: Dependencies
) : BundleProvider {

    override fun getBundle(): F8.f_2<Bundle>
        {
            if (features.isEnabled(FeatureFlag.ONBOARDING_OFFER)) {
                // An expired OFFER_V3 selects createRequest with One2OneOffer2,
                // ConsentTransactionPredicate, a dismiss dialog and ConsentTransactionMapper;
                // otherwise createCall with One2OneOffer, ConsentPredicate, an info dialog and
                // ConsentRecordMapper is used.
                if (remoteConfigs.isExpired(RemoteConfigKey.OFFER_V3)) {
                    return P8.p_2(
                        P8.t_2(
                            P8.r_2(
                                R8.r_2(
                                    service.createRequest("NDHM_WELCOME")
                                        .k(ConsentTransactionPredicate)
                                )
                            ),
                            object : I8.e_2<One2OneOffer2> {
                                // A null list or a null first entry skips the dialog; actions[0]
                                // needs a non-empty list, and responseCode and responseLabel must
                                // be non-null for the !! assertions.
                                override fun accept(offer: One2OneOffer2) {
                                    val actions = offer.callToActions
                                    if (actions != null) {
                                        val action = actions[0]
                                        if (action != null) {
                                            // The dismiss dialog takes the response code, the
                                            // label and the offer's metadata.
                                            N8.t_2(
                                                service.createDismissDialog(
                                                    action.responseCode!!,
                                                    action.responseLabel!!,
                                                    offer.metadata
                                                )
                                            ).o()
                                        }
                                    }
                                }
                            },
                            K8.a_2.d,
                            Functions.EMPTY_ACTION
                        ),
                        ConsentTransactionMapper
                    )
                } else {
                    return P8.p_2(
                        P8.t_2(
                            P8.r_2(
                                R8.r_2(
                                    service.createCall("NDHM_WELCOME")
                                        .k(ConsentPredicate)
                                )
                            ),
                            object : I8.e_2<One2OneOffer> {
                                override fun accept(offer: One2OneOffer) {
                                    val actions = offer.callToActions
                                    if (actions != null) {
                                        val action = actions[0]
                                        if (action != null) {
                                            // The info dialog takes the offer id, then the
                                            // response code and label.
                                            N8.t_2(
                                                service.createInfoDialog(
                                                    offer.id,
                                                    action.responseCode!!,
                                                    action.responseLabel!!
                                                )
                                            ).o()
                                        }
                                    }
                                }
                            },
                            K8.a_2.d,
                            Functions.EMPTY_ACTION
                        ),
                        ConsentRecordMapper
                    )
                }
            } else {
                return P8.e_2.a as F8.f_2<Bundle>
            }
        }

    /**
     * Puts the first action's category name under consentCategoryConsentView, null when the entry
     * or its category is null, and puts the offer itself under consentOne2OneOffer.
     */
    object ConsentRecordMapper : I8.g_2<One2OneOffer, Bundle> {
        override fun apply_2(offer: One2OneOffer): Bundle {
            return bundleOf(
                "consentCategoryConsentView" to offer.callToActions?.get(0)?.category?.categoryName,
                "consentOne2OneOffer" to offer
            )
        }
    }

    /**
     * Mirrors ConsentRecordMapper for One2OneOffer2; only the type of the stored offer differs.
     */
    object ConsentTransactionMapper : I8.g_2<One2OneOffer2, Bundle> {
        override fun apply_2(offer: One2OneOffer2): Bundle {
            return bundleOf(
                "consentCategoryConsentView" to offer.callToActions?.get(0)?.category?.categoryName,
                "consentOne2OneOffer" to offer
            )
        }
    }

}
