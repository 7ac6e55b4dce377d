/*
 * Builds the dispute flow's view models from one factory, choosing a constructor by the requested
 * class. Each view model gets the shared WelleZaViewModel plus only the services that its
 * constructor takes. The SavedStateHandle that the base class passes to create is forwarded to the
 * step view models, and a class with no branch throws InstantiationException.
 */
package app.welleza.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.common.features.FeatureFlags
import card.dispute.api.WelleZaRepository
import app.welleza.groundsofdispute.GroundsOfDisputeStepViewModel
import app.remoteconfig.RemoteConfigManager
import app.bridge.StringProvider
import app.product.ProductService
import nb.common.config.AppVariant

/**
 * Built on the activity, so every view model it creates shares the same WelleZaViewModel and
 * services; null default arguments mean saved state comes only from the registry.
 */
class DisputeViewModelFactory(
    owner: FragmentActivity,
    val variant: AppVariant,
    val featureManager: FeatureFlags,
    val remoteConfigManager: RemoteConfigManager,
    val welleZaViewModel: WelleZaViewModel,
    val welleZaService: WelleZaRepository,
    val productService: ProductService,
    val stringProvider: StringProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * Matching compares exact Class objects, so a subclass of a listed view model is not matched
     * and throws. The unchecked casts hold because each branch builds the class it compared
     * against.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T =
        when (modelClass) {
            // WelleZaState and DisputeSummaryViewModel take no SavedStateHandle, so nothing
            // they hold survives process death through it.
            WelleZaState::class.java -> WelleZaState(welleZaViewModel) as T
            // This is the only view model given the product service, feature flags and remote
            // config.
            DisputeFlowViewModel2::class.java -> DisputeFlowViewModel2(
                state,
                welleZaViewModel,
                productService,
                variant,
                featureManager,
                remoteConfigManager
            ) as T

            GroundsOfDisputeStepViewModel::class.java -> GroundsOfDisputeStepViewModel(
                state,
                welleZaViewModel
            ) as T
            // ContactInfoViewModel and DisputeFlowViewModel both get the dispute repository and
            // string provider; only the contact step also gets the variant.
            ContactInfoViewModel::class.java -> ContactInfoViewModel(
                state,
                variant,
                welleZaViewModel,
                welleZaService,
                stringProvider
            ) as T
            DisputeFlowViewModel::class.java -> DisputeFlowViewModel(
                state,
                welleZaViewModel,
                welleZaService,
                stringProvider
            ) as T
            DisputeSummaryViewModel::class.java -> DisputeSummaryViewModel(welleZaViewModel) as T
            else -> throw InstantiationException("Could find view model mapping for $modelClass")
        }
}
