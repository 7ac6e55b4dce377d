/*
 * Adds a sorted provider list to ConsentData when its status is CONSENT_GRANTED, and passes other
 * data on unchanged. Each provider/credential group becomes one summary item, invisible items are
 * dropped, and the rest are ordered with a collator for the app variant.
 */
package app.consent8

import F8.Rx
import F8.n_2
import app.collections.ProviderListPresenter.CollatedNameComparator
import app.ui.callbacks.ListFactory
import app.common.features.ServiceModules
import app.bank.logo.ProductHelpers
import app.ui.util.DiacriticUtils
import credentials.AuthorisationResult
import I8.g_2
import io.reactivex.rxjava3.core.Observable
import credentials.Credential
import provider.ProviderDetails

class ConsentDataSortMapper(private val presenter: ConsentPresenter)
    : g_2<ConsentData, n_2<ConsentData>> {

    override fun apply_2(consentData: ConsentData): n_2<ConsentData> {

        if (consentData.status == AuthorisationResult.EnrolStatus.CONSENT_GRANTED) {

            // ListFactory is invoked for each provider as the filter, and its result is cast to
            // Boolean.
            val providerFilter = ListFactory(
                1,
                presenter.variant,
                ServiceModules(3)
            )
            @Suppress("UNCHECKED_CAST")
            val providerGroups = ProductHelpers
                .fetchFilteredProviders(
                    presenter.tinkService,
                    { provider -> providerFilter(provider) as Boolean }, true
                ) as Observable<List<Pair<ProviderDetails, Credential>>>
            // sorted and toList wait for the provider stream to complete before emitting, so a
            // source that never completes yields no list.
            return Rx.single(
                providerGroups
                    .map(ProviderListMapper)
                    .filter(ProviderEnabledPredicate)
                    .sorted(CollatedNameComparator(DiacriticUtils.createCollator(presenter.variant)))
                    .toList()
                    .map(ConsentDataWithProvidersMapper(consentData))
            )
        }
        return n_2.i(consentData)
    }
}
