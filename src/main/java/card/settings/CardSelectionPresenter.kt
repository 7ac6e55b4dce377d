package card.settings

import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.mvp.BasePresenter
import app.ui6.ResourceStringProvider
import products.view.ProductBalancesView

/**
 * selectedCard and selectedCardId start null, so readers of either must handle null.
 */
internal class CardSelectionPresenter(
    private val features: FeatureFlags,
    private val cardService: ServiceLocator,
) : BasePresenter<ProductBalancesView>() {
    private var selectedCard: ResourceStringProvider? = null
    private var selectedCardId: String? = null
    private val disposables = G8.a_2()
    public override fun detach() {
        super.detach()
        disposables.e()
    }
}
