/*
 * Holds the feature flags, API service and app variant for the card load screen. It disposes its
 * subscription bag when the presenter is destroyed.
 */
package app.cards2

import app.cards3.CardLoadView
import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.presenter.BasePresenter
import app.rx.DisposableBag
import nb.common.config.AppVariant

class CardLoadPresenter(val features: FeatureFlags,
                        val apiService: ServiceLocator,
                        val variant: AppVariant) : BasePresenter<CardLoadView>() {
    val disposables = DisposableBag()
    override fun destroy() {
        disposables.dispose()
    }
}
