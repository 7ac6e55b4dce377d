/*
 * Loads cards through CardsApi and keeps them in the shared SessionStateCache instance, which any
 * of the four methods creates on first use. getSessionStore builds the list stream once and
 * returns that same stream until it has ended. getRepository keeps one holder per card id and
 * replaces a holder only when v() reports true. createCall sends one patch and passes shutdown,
 * which clears the shared cache, into the call chain.
 */
package app.crypto

import app.card2.Card
import app.common.bus.RxBus
import app.common.features.ServiceType
import nb.common.config.AppVariant
import faq.model.common.networking.rest.CardPatch

internal class CardsRepositoryImpl constructor(private val cardsApi: CardsApi, private val rxBus: RxBus, variant: AppVariant) : ServiceLocator {
    private var loaded = false
    /**
     * Resolved once from the app variant, then used as the path for every API call.
     */
    private val cardsPath: String

    init {
        cardsPath = ServiceType.getServiceType(variant, ServiceType.CARDS)
    }

    override fun getSessionStore(): d9.g_2<Card> {
        with(SessionStateCache.instance ?: SessionStateCache(rxBus).also { SessionStateCache.instance = it }) {
            // A subject that has terminated is dropped so the cards are fetched again
            if (session?.E() == true) {
                session = null
            }

            if (session == null) {
                session = d9.d_2.F()
                // The list response is split into single cards by the Mapper before they reach the
                // shared session, and loaded is set inside this chain.
                R8.L_2(cardsApi.getCards(cardsPath).flattenAsObservable(CardTypeOptionUpdateScope.Mapper)) { loaded = true }
                        .s(E8.b_2.a())
                        .e(session!!)
            }

            return session!!
        }
    }

    override fun getRepository(cardId: String): d9.f_2<Card> {
        with(SessionStateCache.instance ?: SessionStateCache(rxBus).also { SessionStateCache.instance = it }) {
            // A cached holder is reused only while v() is false; otherwise a new one is stored
            // under the same id and fetched again.
            return cache[cardId]?.takeIf {
                !it.v()
            } ?: d9.f_2<Card>().also {
                cache[cardId] = it
                S8.w_2(cardsApi.getCard(cardsPath, cardId), E8.b_2.a())
                        .subscribe(it)
            }
        }
    }

    override fun shutdown() {
        with(SessionStateCache.instance ?: SessionStateCache(rxBus).also { SessionStateCache.instance = it }) {
            clear()
        }
    }

    override fun createCall(patch: CardPatch, cardId: String): F8.n_2<Card> {
        // The patch API takes a list, so the single patch is wrapped.
        val listOfCardPatch = listOf(patch)

        val request = cardsApi.patchCard(cardsPath, cardId, listOfCardPatch)
        return S8.n_2(S8.m_2(S8.w_2(request, E8.b_2.a())) { shutdown() }) { loaded = true }
                .e { loaded = false }
    }
}
