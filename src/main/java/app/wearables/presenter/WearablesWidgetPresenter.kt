package app.wearables.presenter

import app.mvp.BasePresenter
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.wearables.WearablesService
import app.wearables3.WearablesWidgetView
import card.settings.ActiveItemFilter
import card.settings.WearablesListMapper
import selnelio.WearablePaymentToken

/**
 * The card widget that tells how many wearable devices of a card wait for verification; shown only
 * while the wearables banner config is on (as in CardSettingsPresenter).
 */
internal class WearablesWidgetPresenter(
    private val wearablesService: WearablesService,
    private val remoteConfig: ItemStore
) : BasePresenter<WearablesWidgetView>() {

    private val disposables = G8.a_2()
    private var loading = false

    /** [isFirstLoad] reuses the cached token list; later loads fetch it again. */
    fun loadProduct(productId: String, isFirstLoad: Boolean) {
        if (!remoteConfig.isEnabled(RemoteConfigKey.WEARABLES_BANNER)) {
            view.hideCount()
            return
        }
        if (loading) return
        loading = true
        disposables.b(
            wearablesService.getCardTokenSubject(productId, !isFirstLoad)
                .h(WearablesListMapper)
                .k(ActiveItemFilter)
                .B()
                .l(
                    { inactiveItems: List<WearablePaymentToken> ->
                        loading = false
                        viewOrNull()?.let { view ->
                            if (inactiveItems.isEmpty()) view.hideCount() else view.showPendingCount(inactiveItems.size)
                        }
                    },
                    {
                        loading = false
                        viewOrNull()?.hideCount()
                    }
                )
        )
    }

    /** The widget's call to action opens the wearables screen of the card. */
    fun onNavigateToWearables() {
        view.openWearables()
    }

    override fun onCleared() {
        disposables.e()
    }
}
