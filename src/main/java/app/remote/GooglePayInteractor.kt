package app.remote

import app.actions.CacheKeyProvider
import app.actions.ResultCallbackDispatcher

import app.auth.login.TokenExchangeObserver

import nb.common.networking.cache.ClearableSingleCache

import app.common.bus.RxBus
import app.common.bus.Subscribe

import app.dispute.ui.GroupingFilter

import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent

import app.googlepay.GooglePayTokenRefIds
import app.googlepay.PaymentNetwork

import app.payment.tokens.CardTokenStatus
import app.payment.tokens.TapAndPayClients
import app.payment.tokens.fetchTokenStatuses

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import app.googlepay.GooglePayTokenRefIdsResponse

import app.cards.CardType

import java.util.concurrent.TimeUnit

class GooglePayInteractor constructor(private val googlePayService: RemoteSettingsApi, rxBus: RxBus) {
    private val tokenRefsCache = ClearableSingleCache<GooglePayTokenRefIds>()

    init {
        rxBus.register(this)
    }

    /**
     * The provider is replaced first so that currentKey is derived from cachedObject, and only
     * that one entry is removed.
     */
    fun invalidateTokenRefIds(cachedObject: String) {
        tokenRefsCache.provider = CacheKeyProvider(10, cachedObject)
        tokenRefsCache.cache.remove(tokenRefsCache.currentKey())
    }

    @Subscribe
    fun onAccountChanged(event: AgreementSwitchedEvent) {
        // Cached references belong to the previous agreement and must not be served after the
        // switch.
        tokenRefsCache.cache.clear()
    }

    @Subscribe
    fun onTokenChanged(event: LogoutEvent) {
        // References cached for the logged-out session are dropped.
        tokenRefsCache.cache.clear()
    }

    /** The token references of every card of the user, keyed by card id. */
    fun fetchTokenRefIds(): Single<GooglePayTokenRefIdsResponse> = googlePayService.fetchDefaults()

    fun fetchCardStatus(cardId: String, tokenStatus: TapAndPayClients): Single<CardTokenStatus> {
        // The timeout sits after flatMap, so it bounds the whole chain. Any error, including the
        // timeout, is turned into a fallback status by onErrorReturn.
        return googlePayService.fetchDefaults()
                .map(GroupingFilter(cardId, 2))
                .flatMap(TokenExchangeObserver(this, cardId, tokenStatus))
                .timeout(15, TimeUnit.SECONDS)
                .onErrorReturn(ResultCallbackDispatcher(4, cardId)).observeOn(AndroidSchedulers.mainThread())
    }

    companion object {

        /**
         * Zips the debit and credit token statuses of a card into one card status.
         */
        @JvmStatic
        fun zipCardStatus(interactor: GooglePayInteractor, cardId: String, tokenStatus: TapAndPayClients, tokenRefs: GooglePayTokenRefIds): Single<CardTokenStatus> {
            // numeric id of the card's payment network
            val limit = when (tokenRefs.paymentNetwork) {
                PaymentNetwork.MASTERCARD -> 3
                PaymentNetwork.VISA -> 4
                else -> throw NoWhenBranchMatchedException()
            }

            // Absent debit or credit references become empty lists. zipWith emits only once both
            // requests succeed, passing debit first and credit second.
            return tokenStatus.fetchTokenStatuses(tokenRefs.debitTokenRefIds
                    ?: emptyList(), limit, CardType.DEBIT)
                    .zipWith(tokenStatus.fetchTokenStatuses(tokenRefs.creditTokenRefIds
                            ?: emptyList(), limit, CardType.CREDIT), CardStatusCombiner(cardId, tokenRefs))
        }

    }

}
