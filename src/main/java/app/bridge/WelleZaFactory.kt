/*
 * Produces the dispute view model factory for an attached fragment. The host activity is the owner
 * and supplies its welleZaViewModel, and the variant, feature flags, item store, repository and
 * product service come from the host's Koin scope. It serves as a factory producer, for example
 * for the ViewModelLazy in ViewModelInitializer, so it runs when that view model is first
 * requested.
 */
package app.bridge

import app.welleza.ui.DisputeViewModelFactory
import app.common.features.FeatureFlags
import app.compose.core.KoinScopes
import androidx.fragment.app.Fragment
import app.product.ProductService
import app.remoteconfig.ItemStore
import card.dispute.api.WelleZaRepository
import nb.common.config.AppVariant
import nb.features.welleza.ui.WelleZaActivity

class WelleZaFactory(
    private val host: Fragment
) : Function0<DisputeViewModelFactory> {
    override fun invoke(): DisputeViewModelFactory {
        val fragmentActivity = this.host.requireActivity()
        // The host must sit inside WelleZaActivity or this cast throws; that activity's
        // viewModel is handed to the factory.
        val welleZaActivity = fragmentActivity as WelleZaActivity
        // The owner comes from a second requireActivity call, which yields the same activity as
        // above while the host stays attached.
        val fragmentActivity2 = this.host.requireActivity()
        return DisputeViewModelFactory(
            owner = fragmentActivity2,
            variant = KoinScopes.getKoinScope(this.host).get(AppVariant::class, null, null) as AppVariant,
            featureManager = KoinScopes.getKoinScope(this.host).get(FeatureFlags::class, null, null) as FeatureFlags,
            remoteConfigManager = KoinScopes.getKoinScope(this.host).get(ItemStore::class, null, null) as ItemStore,
            welleZaViewModel = welleZaActivity.welleZaViewModel,
            welleZaService = KoinScopes.getKoinScope(this.host).get(WelleZaRepository::class, null, null) as WelleZaRepository,
            productService = KoinScopes.getKoinScope(this.host).get(ProductService::class, null, null) as ProductService,
            stringProvider = StringProvider(this.host.requireActivity())
        )
    }
}
