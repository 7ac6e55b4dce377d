package card.settings

import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.mvp.BasePresenter
import app.ui6.ResourceStringProvider
import products.view.ProductBalancesView

/**
 * stringProvider and cardId start null, so readers of either must handle null.
 */
class CardSelectionPresenter(
    private val features: FeatureFlags,
    val serviceLocator: ServiceLocator,
) : BasePresenter<ProductBalancesView>() {
    var stringProvider: ResourceStringProvider? = null
    var cardId: String? = null
    val disposables = G8.a_2()
    public override fun detach() {
        super.detach()
        disposables.e()
    }
}
