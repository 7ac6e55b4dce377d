package registry

import bootstrap.PreferencesProvider

/**
 * Where code outside Koin gets the app's preferences: the application installs its [provider]
 * at start.
 */
object ProviderRegistry {

    /** Gives the preference stores of the app. */
    fun interface Provider {
        fun preferences(): PreferencesProvider
    }

    @Volatile
    var provider: Provider? = null

    /** The preferences of the installed provider; fails when none is installed yet. */
    fun preferences(): PreferencesProvider =
        checkNotNull(provider) { "No preferences provider installed" }.preferences()
}
