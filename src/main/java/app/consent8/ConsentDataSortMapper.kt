package app.consent8

import F8.n_2
import app.ui.callbacks.ListFactory
import app.common.features.ServiceModules
import app.bank.logo.ProductHelpers
import app.ui.util.DiacriticUtils
import credentials.AuthorisationResult
import I8.g_2

class ConsentDataSortMapper(private val presenter: ConsentPresenter)
    : g_2<ConsentData, n_2<ConsentData>> {

    override fun apply_2(consentData: ConsentData): n_2<ConsentData> {

        // Providers are fetched only for a granted consent; other statuses pass through with
        // providers null.
        if (consentData.status == AuthorisationResult.EnrolStatus.CONSENT_GRANTED) {

            return ProductHelpers
                .fetchFilteredProviders(
                    presenter.tinkService,
                    ListFactory(
                        1,
                        presenter.variant,
                        ServiceModules(3)
                    ), true
                )
                .r(ProviderListMapper)
                .k(ProviderEnabledPredicate)
                .v(AccountListSuccess(DiacriticUtils.createCollator(presenter.variant)))
                .B()
                .j(ConsentDataWithProvidersMapper(consentData))
        }
        return n_2.i(consentData)
    }
}
