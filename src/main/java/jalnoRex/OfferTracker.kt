/*
 * Reports offer widget and full-page events to an AnalyticsTracker. Each public method picks the
 * OfferParams builder that matches the offer's class and adds wa_ma_action and wa_ma_type, plus a
 * response code and label for responses. It then sends the result under /widgets/offer-widget for
 * teasers or /offer-fullpage for the full page. Teaser methods take any Displayable and dispatch
 * on its type, so a One2OneOffer2 shown as a teaser gets full-page parameters but the Teaser type
 * and the widget path.
 */
package jalnoRex

import app.analytics2.CustomData
import app.display.Displayable
import app.display.OfferCta
import app.display.One2OneOffer
import app.display.One2OneOffer2

class OfferTracker(
    val tracker: AnalyticsTracker,
    val stripper: TextStripper
) {

    fun trackTeaserImpression(offer: Displayable) {
        // An offer of neither class still logs an impression, carrying only the action and type
        // fields.
        val params: CustomData = when (offer) {
            is One2OneOffer -> OfferParams.buildTeaserParams(offer, stripper)
            is One2OneOffer2 -> OfferParams.buildFullpageParams(offer, stripper)
            else -> CustomData()
        }
        params.putString("wa_ma_action", "impression")
        params.putString("wa_ma_type", "Teaser")
        tracker.trackEvent("/widgets/offer-widget", params)
    }

    fun trackTeaserDismiss(offer: Displayable) {
        // Unlike impressions, a dismiss or click on an offer of any other class sends nothing.
        when (offer) {
            is One2OneOffer -> trackDismissedTeaser(offer, "Teaser", "/widgets/offer-widget")
            is One2OneOffer2 -> trackDismissedFullpage(offer, "Teaser", "/widgets/offer-widget")
        }
    }

    fun trackTeaserClick(offer: Displayable, cta: OfferCta) {
        when (offer) {
            is One2OneOffer -> trackTeaserCtaResponse(offer, cta, "Teaser", "/widgets/offer-widget")
            is One2OneOffer2 -> trackFullpageCtaResponse(offer, cta, "Teaser", "/widgets/offer-widget")
        }
    }

    /**
     * Differs from trackTeaserImpression for a One2OneOffer2 only in the Fullpage type and the
     * /offer-fullpage path.
     */
    fun trackFullpageImpression(offer: One2OneOffer2) {
        val params = OfferParams.buildFullpageParams(offer, stripper)
        params.putString("wa_ma_action", "impression")
        params.putString("wa_ma_type", "Fullpage")
        tracker.trackEvent("/offer-fullpage", params)
    }

    fun trackFullpageClick(offer: One2OneOffer2, cta: OfferCta) {
        trackFullpageCtaResponse(offer, cta, "Fullpage", "/offer-fullpage")
    }

    /**
     * A dismiss is logged as a negative response labelled Dismiss.
     */
    fun trackDismissedTeaser(offer: One2OneOffer, type: String, path: String) {
        val params = OfferParams.buildTeaserParams(offer, stripper)
        params.putString("wa_ma_action", "response")
        params.putString("wa_ma_type", type)
        params.putString("wa_ma_response_code", "negative")
        params.putString("wa_ma_response_label", "Dismiss")
        tracker.trackEvent(path, params)
    }

    /**
     * Click responses take the code, label, type, title and destination from the CTA; a null
     * ctaType() passes a null type value to putString, while the destination falls back to
     * "unknown".
     */
    fun trackTeaserCtaResponse(offer: One2OneOffer, cta: OfferCta, type: String, path: String) {
        val params = OfferParams.buildTeaserParams(offer, stripper)
        params.putString("wa_ma_action", "response")
        params.putString("wa_ma_type", type)
        params.putString("wa_ma_response_code", cta.responseCode())
        params.putString("wa_ma_response_label", cta.responseLabel())
        params.putString("wa_ma_cta_type", cta.ctaType()?.value)
        params.putString("wa_ma_cta_title_local", cta.title)
        params.putString("wa_ma_cta_destination", OfferParams.ctaDestination(cta))
        tracker.trackEvent(path, params)
    }

    /**
     * Same fields as trackTeaserCtaResponse, except that the base fields come from
     * buildFullpageParams.
     */
    fun trackFullpageCtaResponse(offer: One2OneOffer2, cta: OfferCta, type: String, path: String) {
        val params = OfferParams.buildFullpageParams(offer, stripper)
        params.putString("wa_ma_action", "response")
        params.putString("wa_ma_type", type)
        params.putString("wa_ma_response_code", cta.responseCode())
        params.putString("wa_ma_response_label", cta.responseLabel())
        params.putString("wa_ma_cta_type", cta.ctaType()?.value)
        params.putString("wa_ma_cta_title_local", cta.title)
        params.putString("wa_ma_cta_destination", OfferParams.ctaDestination(cta))
        tracker.trackEvent(path, params)
    }

    fun trackDismissedFullpage(offer: One2OneOffer2, type: String, path: String) {
        val params = OfferParams.buildFullpageParams(offer, stripper)
        params.putString("wa_ma_action", "response")
        params.putString("wa_ma_type", type)
        params.putString("wa_ma_response_code", "negative")
        params.putString("wa_ma_response_label", "Dismiss")
        tracker.trackEvent(path, params)
    }

    /** The full page's call choice: a positive response labelled Call. */
    fun trackFullpageCall(offer: One2OneOffer2) {
        trackFullpageChoice(offer, "Call")
    }

    /** The full page's online choice: a positive response labelled Internet. */
    fun trackFullpageInternet(offer: One2OneOffer2) {
        trackFullpageChoice(offer, "Internet")
    }

    /**
     * Fixed to the Fullpage type and the /offer-fullpage path, unlike the dismiss and click
     * helpers, which take both as arguments.
     */
    private fun trackFullpageChoice(offer: One2OneOffer2, label: String) {
        val params = OfferParams.buildFullpageParams(offer, stripper)
        params.putString("wa_ma_action", "response")
        params.putString("wa_ma_type", "Fullpage")
        params.putString("wa_ma_response_code", "positive")
        params.putString("wa_ma_response_label", label)
        tracker.trackEvent("/offer-fullpage", params)
    }

    /**
     * Forwards to the injected tracker unchanged.
     */
    fun logError(name: String?, detail: String?, error: Throwable) {
        tracker.logError(name, detail, error)
    }
}
