/*
 * Loads providers through the view model and publishes the outcome to its state: ErrorState on a
 * null result, otherwise ProvidersData carrying the given preselected name.
 */
package app.pis

import app.bank.logo.BankLogos
import app.payments2.PisProviderInfo
import environment.isNotProduction
import kotlinx.coroutines.flow.update

internal suspend fun PisViewModel.fetchProvidersCoroutine(preselectedProvider: String?) {
    val providers = fetchProviders()
    if (providers == null) {
        state.update { _ -> PisProvidersState.ErrorState }
    } else {
        // Logos are looked up by provider name only when the variant is not production; production
        // entries get -1.
        val providerInfos = providers.map {
            PisProviderInfo(
                name = it.name,
                displayName = it.displayName,
                icon = if (variant.isNotProduction) BankLogos.getLogoResource(it.name) else -1,
            )
        }

        state.update { _ ->
            PisProvidersState.ProvidersData(
                providerInfos = ArrayList(providerInfos),
                preselectedProvider = preselectedProvider,
            )
        }
    }
}
