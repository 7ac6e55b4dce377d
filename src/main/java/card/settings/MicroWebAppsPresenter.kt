package card.settings

import app.cards.ui2.CardActions
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.crypto.ServiceLocator
import app.mvp.BasePresenter
import app.remoteconfig.ItemStore
import nb.common.config.AppVariant

/**
 * remoteFeatures is only a constructor parameter and is not kept as a field; selectedCardId starts
 * null.
 */
class MicroWebAppsPresenter(
    private val features: FeatureFlags,
    remoteFeatures: ItemStore,
    private val variant: AppVariant,
    val cardService: ServiceLocator,
    val microWebAppsUrlFactory: MicroWebAppsUrlFactory
) : BasePresenter<CardActions>() {
    val disposables = G8.a_2()
    var selectedCardId: String? = null

    public override fun detach() {
        super.detach()
        disposables.e()
    }
}
