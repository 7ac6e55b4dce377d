package app.welleza.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.user2.UserRepository
import app.crypto.ServiceLocator
import app.remoteconfig.ItemStore
import app.common.features.FeatureFlags
import nb.common.config.AppVariant

/**
 * Custom viewmodel factory class with custom service injection and SavedStateHandle.
 */
class WelleZaViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val userService: UserRepository,
    private val cardsService: ServiceLocator,
    private val variant: AppVariant,
    private val featureManager: FeatureFlags,
    private val remoteConfigManager: ItemStore
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * The key and modelClass are ignored, so this always builds a WelleZaViewModel. The cast
     * is unchecked, so asking for another class fails only where the result is used.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = WelleZaViewModel(
        savedStateHandle = handle,
        userService = userService,
        cardsService = cardsService,
        variant = variant,
        featureManager = featureManager,
        remoteConfigManager = remoteConfigManager) as T
}
