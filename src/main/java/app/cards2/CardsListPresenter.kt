/*
 * A presenter for a card list view that holds the feature flags, the cards service and a
 * disposables container, on which destroy calls e().
 */
package app.cards2

import app.crypto.ServiceLocator
import app.cards3.CardPinLoader
import app.common.features.FeatureFlags
import mvp.BasePresenter

class CardsListPresenter(
    val features: FeatureFlags,
    val cardsService: ServiceLocator
) : BasePresenter<CardPinLoader>() {

    val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

}
