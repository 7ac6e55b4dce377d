/*
 * Acts as an Rx Action that records a Fullpage "response" analytics event for an offer's first
 * call-to-action. Both offer types add the same extra keys and post to the same "/consents/" path.
 * No event is sent when the offer is some other Parcelable, has no call-to-actions, or the
 * presenter has no consent category.
 */
package consent4

import android.os.Parcelable
import app.display.One2OneOffer
import app.display.One2OneOffer2
import jalnoRex.OfferParams.buildFullpageParams
import jalnoRex.OfferParams.buildTeaserParams
import jalnoRex.OfferParams.ctaDestination
import io.reactivex.rxjava3.functions.Action

class FullpageResponseTask(private val offer: Parcelable, private val presenter: ConsentPresenter) : Action {
    override fun run() {
        when (offer) {
            is One2OneOffer -> {
                // getOrNull(0) yields null for an empty list, so only the first call-to-action is
                // ever reported.
                offer.callToActions?.getOrNull(0)?.let { cta ->
                    presenter.consentCategory?.let { consentCategory ->
                        val params = buildTeaserParams(offer, presenter.analytics.stripper)
                        params.putString("wa_ma_action", "response")
                        params.putString("wa_ma_type", "Fullpage")
                        params.putString("wa_ma_response_code", cta.responseCode)
                        params.putString("wa_ma_response_label", cta.responseLabel)
                        // ctaType may be null, and then its null value is what gets stored under
                        // this key.
                        params.putString("wa_ma_cta_type", cta.ctaType?.value)
                        params.putString("wa_ma_cta_title_local", cta.title)
                        params.putString("wa_ma_cta_destination", ctaDestination(cta))
                        params.putString("wa_ma_consent_category", consentCategory)
                        presenter.analytics.tracker.trackEvent("/consents/", params)
                    }
                }
            }

            is One2OneOffer2 -> {
                offer.callToActions?.getOrNull(0)?.let { cta ->
                    presenter.consentCategory?.let { consentCategory ->
                        val params = buildFullpageParams(offer, presenter.analytics.stripper)
                        params.putString("wa_ma_action", "response")
                        params.putString("wa_ma_type", "Fullpage")
                        params.putString("wa_ma_response_code", cta.responseCode)
                        params.putString("wa_ma_response_label", cta.responseLabel)
                        params.putString("wa_ma_cta_type", cta.ctaType?.value)
                        params.putString("wa_ma_cta_title_local", cta.title)
                        params.putString("wa_ma_cta_destination", ctaDestination(cta))
                        params.putString("wa_ma_consent_category", consentCategory)
                        presenter.analytics.tracker.trackEvent("/consents/", params)
                    }
                }
            }
        }
        // These calls sit after the when, so progress and loading are turned off whether or not an
        // event was tracked.
        presenter.view().hideProgress()
        presenter.view().setLoading(false)
    }
}
