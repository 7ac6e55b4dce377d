/*
 * Implements Dependencies over OffersApi, building the offer calls, reaction posts and flows the
 * offer screens read. Two prefixes come from ServiceType: the OFFER value for context calls and
 * item reactions, and the OFFER_V3 value for offer lists and campaign reactions. The Flow members
 * wrap OffersFlow and NativeServicesFlow, passing this repository, and send upstream errors
 * through catch to their handlers.
 */
package app.offers2

import app.common.features.ServiceType
import app.display.CustomerOffer
import app.display.CustomerOffers
import app.display.One2OneCampaignDetails
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.ui.dialogs.Dependencies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.rx3.rxSingle

class OfferRepository(
	val offerApi: OffersApi
) : Dependencies {
	val offerType = ServiceType.value(ServiceType.OFFER)
	val offerV3Type = ServiceType.value(ServiceType.OFFER_V3)

	/** The API under the name the offer flows read. */
	val api: OffersApi
		get() = offerApi

	/** The prefix of the context (native services) calls: the offer type. */
	val prefix: String
		get() = offerType

	/** The prefix of the offer-list calls: the V3 type. */
	val offersPrefix: String
		get() = offerV3Type

	override fun createInfoDialog(
		offerId: String,
		responseCode: String?,
		responseLabel: String?
	): F8.a_2 {
		// Both response fields may be null and are sent as such.
		val body = mapOf(
			"response_code" to responseCode,
			"response_label" to responseLabel,
		)
		return offerApi.postItemReactions(offerType, offerId, body)
	}

	/**
	 * A new wrapper is built on each read. rxSingle runs the loader again for each subscription.
	 */
	override val analytics: F8.n_2<CustomerOffers>
		get() = F8.Rx.single(rxSingle { WelcomeContactInfoLoader(this@OfferRepository).load() })

	/**
	 * catch intercepts only upstream errors; the handler gets the collector and the cause.
	 */
	override fun getTracker(): Flow<Any?> =
		OffersFlow(this).offers().catch { OffersFlowErrorHandler.handle(this, it) }

	override fun createRequest(context: String): F8.i_2<One2OneOffer2> {
		return offerApi.getOffersCall(offerV3Type, context)
			.h(OffersMapper)
			.s(E8.b_2.a())
	}

	override fun createDismissDialog(
		responseCode: String?,
		responseLabel: String?,
		metadataV3: One2OneCampaignDetails,
	): F8.a_2 {
		// A null `params` is sent as an empty map.
		val body: Map<Any, Any?> = mapOf(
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

	override fun createCall(context: String): F8.i_2<One2OneOffer> {
		return offerApi.getContextCall(offerType, context)
			.h(ContextToOffersMapper)
			.s(E8.b_2.a())
	}

	/**
	 * Always reports the fixed positive code and label with channel "_MP". The post goes under a
	 * fixed key rather than either type prefix.
	 */
	override suspend fun resolve(offer: CustomerOffer) {
		val code = "Positive"
		val label = "FullfilmentProcessStarted"
		val body: Map<Any, Any> = mapOf(
			"offer_name" to offer.offerName,
			"content_id" to offer.contentId,
			"channel_code" to "_MP",
			"placement_id" to offer.placementId,
			"proposition_id" to offer.propositionId,
			"response_code" to code,
			"response_label" to label,
		)

		val key = "ca/customer-offers-v1"
		offerApi.postOfferReactions(key, body)
	}

	override fun getSession(): Flow<Any?> =
		NativeServicesFlow(this).nativeServices().catch { NativeServicesErrorHandler.handle(this, it) }
}
