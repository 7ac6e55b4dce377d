/*
 * Implements RemoteSettingsApi over GooglePayApi. Each method maps onto one Google Pay endpoint
 * and packs its arguments into that endpoint's path, query or body. What a method does follows
 * from its endpoint, not its name: fetchToken looks up a card, updateSettings submits verification
 * data, fetchSettings submits activation data, fetchStatus creates a card signing order,
 * fetchDefaults fetches all token references and fetchHistory creates a verification signing
 * order. The path prefix is recomputed from the GOOGLE_PAY service type on every call.
 */
package app.remote

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.common.features.ServiceType

import app.googlepay.GooglePayEnrolmentRequest
import app.googlepay.GooglePayEnrolmentResponse
import app.googlepay.GooglePaySignRequest
import app.googlepay.GooglePaySignature
import app.googlepay.GooglePaySigningOrderResponse
import app.googlepay.GooglePayTokenRefIdsResponse
import app.googlepay.GooglePayVerificationSignRequest
import app.googlepay.GooglePayVerifyActivationRequest

import app.cards.CardType

class GooglePayRepository constructor(private val googlePayApi: GooglePayApi) : RemoteSettingsApi {
    private val googlePayVariant = ServiceType.GOOGLE_PAY

    /**
     * The cards in the response are emitted one by one, and singleOrError requires exactly one. An
     * empty list fails with NoSuchElementException, and two or more cards fail with
     * IllegalArgumentException.
     */
    override fun fetchToken(panRefId: String?, tokenRef: String) =
        googlePayApi.fetchCards(ServiceType.prefixFor(googlePayVariant), panRefId, tokenRef).flatMapObservable(CardsFlattener).singleOrError()

    override fun updateSettings(panRefId: String?, tokenRef: String, signature: GooglePaySignature): Completable {
        val apiPrefix = ServiceType.prefixFor(googlePayVariant)
        // The pan and token references go in the request body together with the signature.
        val payload = GooglePayVerifyActivationRequest(panRefId, tokenRef, signature)
        return googlePayApi.submitVerificationData(apiPrefix, payload)
    }

    override fun fetchSettings(cardId: String, cardCategory: CardType, signingOrderId: String, authCode: String, walletId: String, clientHwId: String): Single<GooglePayEnrolmentResponse> {
        val apiPrefix = ServiceType.prefixFor(googlePayVariant)
        // The signing order id and the auth code are wrapped into a signature, which is sent in
        // the enrolment request with the wallet id, hardware id and card category.
        val signature = GooglePaySignature(signingOrderId, authCode)
        return googlePayApi.submitActivationData(apiPrefix, cardId, GooglePayEnrolmentRequest(walletId, clientHwId, cardCategory, signature))
    }

    override fun fetchStatus(cardId: String, cardCategory: CardType, device: String): Single<GooglePaySigningOrderResponse> {
        val apiPrefix = ServiceType.prefixFor(googlePayVariant)
        return googlePayApi.submitSigning(apiPrefix, cardId, GooglePaySignRequest(cardCategory, device))
    }

    override fun fetchDefaults(): Single<GooglePayTokenRefIdsResponse> = googlePayApi.fetchTokenRefIds(ServiceType.prefixFor(googlePayVariant))

    override fun fetchHistory(panRefId: String?, tokenRef: String, device: String): Single<GooglePaySigningOrderResponse> {
        val payload = GooglePayVerificationSignRequest(panRefId, tokenRef, device)
        return googlePayApi.submitVerificationSigning(ServiceType.prefixFor(googlePayVariant), payload)
    }

}
