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
    val features: FeatureFlags,
    remoteFeatures: ItemStore,
    private val variant: AppVariant,
    val cardService: ServiceLocator,
    val microWebAppsUrlFactory: MicroWebAppsUrlFactory
) : BasePresenter<CardActions>() {
    val disposables = G8.a_2()
    var selectedCardId: String? = null

    /** The variant, read for its market by the card actions. */
    val marketConfig: AppVariant
        get() = variant

    /** The micro web apps' url factory, under the name the card actions read it by. */
    val hybridConfig: MicroWebAppsUrlFactory
        get() = microWebAppsUrlFactory

    /** The card actions of the screen: the attached view. */
    fun cardActions(): CardActions = view()

    public override fun detach() {
        super.detach()
        disposables.e()
    }
}
