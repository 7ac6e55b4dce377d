package app.offers2

import R8.J_2
import app.common.features.ServiceType
import app.display.CustomerOffer
import app.display.One2OneCampaignDetails
import app.ui.dialogs.Dependencies
import j9.i0_2
import j9.t_2
import app.common.coroutines.l_2

class OfferRepository(
	val offerApi: OffersApi
) : Dependencies {
	/**
	 * Offer, item-reaction and context calls use this type.
	 */
	val offerType = ServiceType.value(ServiceType.OFFER)
	/**
	 * Offer-list and campaign-reaction calls use this V3 type instead.
	 */
	val offerV3Type = ServiceType.value(ServiceType.OFFER_V3)

	override fun createInfoDialog(
		offerId: String,
		responseCode: String,
		responseLabel: String
	): F8.a_2 {
		val body = mapOf(
			"response_code" to responseCode,
			"response_label" to responseLabel,
		)
		return offerApi.postItemReactions(offerType, offerId, body)
	}

	override val analytics: S8.b_2
		get() = l_2.a(WelcomeContactInfoLoader(this, null))

	override fun getTracker(): t_2 {
		return t_2(i0_2(OffersFlow(this, null)), OffersFlowErrorHandler(3, null))
	}

	override fun createRequest(context: String): J_2 {
		return offerApi.getOffersCall(offerV3Type, context)
			.h(OffersMapper)
			.s(E8.b_2.a())
	}

	override fun createDismissDialog(
		responseCode: String,
		responseLabel: String,
		metadataV3: One2OneCampaignDetails,
	): F8.a_2 {
		val body = mapOf(
			"content_id" to metadataV3.campaignContentId,
			"params" to metadataV3.params.orEmpty(),
			"placement_id" to metadataV3.placementId,
			"proposition_id" to metadataV3.propositionId,
			"response_code" to responseCode,
			"response_label" to responseLabel,
			"offer_name" to metadataV3.offerName,
		)
		return offerApi.postOfferReaction(offerV3Type, body)
	}

	override fun createCall(context: String): J_2 {
		return offerApi.getContextCall(offerType, context)
			.h(ContextToOffersMapper)
			.s(E8.b_2.a())
	}

	override suspend fun resolve(offer: CustomerOffer) {
		// Resolving an offer always reports a positive response and fulfilment start.
		val code = "Positive"
		val label = "FullfilmentProcessStarted"
		val body = mapOf(
			"offer_name" to offer.offerName,
			"content_id" to offer.contentId,
			"channel_code" to "_MP",
			"placement_id" to offer.placementId,
			"proposition_id" to offer.propositionId,
			"response_code" to code,
			"response_label" to label,
		)

		// This reaction goes to a fixed key rather than either service type.
		val key = "ca/customer-offers-v1"
		offerApi.postOfferReactions(key, body)
	}

	override fun getSession(): t_2 {
		return t_2(i0_2(NativeServicesFlow(this, null)), NativeServicesErrorHandler(3, null))
	}
}
