/*
 * Builds the shared analytics parameters for the two offer kinds, and a readable CTA target for
 * tracking. Each builder fills a fresh CustomData with metadata, the offer message passed through
 * the given TextStripper, a rank of 1 and fields chosen by the first call to action. OfferTracker
 * then adds action and response fields before sending.
 */
package jalnoRex

import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.display.OfferCta
import app.display.One2OneOffer
import app.display.One2OneOffer2

object OfferParams {

    fun buildTeaserParams(offer: One2OneOffer, stripper: TextStripper): CustomData {
        val params = CustomData()
        params.putString("wa_ma_treatment_code", offer.one2OneMetadata.treatmentCode)
        params.putString("wa_ma_content_id", offer.one2OneMetadata.campaignContentId)
        params.putString("wa_ma_context", offer.one2OneMetadata.one2OneContext)
        params.putString("wa_ma_message", stripper.stripHtml(offer.message))
        // putInt takes the value first and the key second, the reverse of putString.
        params.putInt(1, "wa_ma_rank")
        // Only the first CTA counts; with no CTA list or an empty one the type is null, so no
        // product key is set and the model is 1step.
        val cta = offer.callToActions?.getOrNull(0)
        val type = cta?.ctaType()
        if (type == OfferCta.CtaType.PRODUCT_CATEGORY) {
            params.putKeyString(AnalyticsKey.WA_PRODUCT_MAIN, "Home")
        } else if (type == OfferCta.CtaType.PRODUCT) {
            params.putKeyString(AnalyticsKey.WA_PRODUCT_MAIN, "Home")
        }
        if (type == OfferCta.CtaType.FULL_PAGE) {
            params.putString("wa_ma_campaign_model", "2step")
        } else {
            params.putString("wa_ma_campaign_model", "1step")
        }
        return params
    }

    fun buildFullpageParams(offer: One2OneOffer2, stripper: TextStripper): CustomData {
        val params = CustomData()
        params.putString("wa_ma_content_id", offer.metadata.campaignContentId)
        params.putString("wa_ma_context", offer.metadata.context)
        params.putString("wa_ma_message", stripper.stripHtml(offer.message))
        params.putInt(1, "wa_ma_rank")
        val campaign = offer.metadata.waCampaign1to1
        // wa_campaign_1to1 is added only when the metadata carries one; the teaser builder never
        // sets it.
        if (campaign != null) {
            params.putString("wa_campaign_1to1", campaign)
        }
        val cta = offer.callToActions?.getOrNull(0)
        val type = cta?.ctaType()
        if (type == OfferCta.CtaType.PRODUCT_CATEGORY) {
            params.putKeyString(AnalyticsKey.WA_PRODUCT_MAIN, "Home")
        } else if (type == OfferCta.CtaType.PRODUCT) {
            params.putKeyString(AnalyticsKey.WA_PRODUCT_MAIN, "Home")
        }
        if (type == OfferCta.CtaType.FULL_PAGE) {
            params.putString("wa_ma_campaign_model", "2step")
        } else {
            params.putString("wa_ma_campaign_model", "1step")
        }
        return params
    }

    fun ctaDestination(cta: OfferCta): String {
        // Each type reads its own optional part, and a missing part makes the branch null, which
        // the elvis turns into "unknown", as it does for a null type or one not listed; for
        // example, a PRODUCT CTA without a product gives "unknown".
        return when (cta.ctaType()) {
            OfferCta.CtaType.EXTERNAL_LINK -> cta.externalLink?.url
            OfferCta.CtaType.PRODUCT_CATEGORY -> cta.productCategory?.id
            OfferCta.CtaType.PRODUCT -> cta.product?.id
            OfferCta.CtaType.FULL_PAGE -> "full_page"
            OfferCta.CtaType.CATEGORY_REF -> cta.categoryRef?.label()
            OfferCta.CtaType.PHONE_CALL -> cta.phoneCall?.phoneNumber
            OfferCta.CtaType.PURCHASE -> cta.purchase?.id
            OfferCta.CtaType.OTHER -> "na"
            else -> "unknown"
        } ?: "unknown"
    }
}
