package bootstrap

import org.koin.java.KoinJavaComponent
import registry.ProviderRegistry

/**
 * Hands out the [PreferencesProvider] defined in Koin; looked up on each call, so it may be
 * installed before Koin starts.
 */
object DefaultProvider : ProviderRegistry.Provider {

    override fun preferences(): PreferencesProvider =
        KoinJavaComponent.get(PreferencesProvider::class.java)
}
