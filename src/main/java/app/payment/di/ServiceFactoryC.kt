/*
 * Builds one Koin definition per instance, choosing the object by kind: URL builder, customer
 * message use case, MTA management service, account repository, a bare bridge API, or, for any
 * other kind, the personal code repository. Each branch gets its Retrofit by a different route:
 * resolveDefault, the scope, RetrofitProviders or ApiFactory. The parameter holder is not read.
 */
package app.payment.di

import org.koin.core.scope.Scope
import apicreation.ApiFactory
import app.account.AccountManagementApi
import app.account.AccountRepositoryImpl
import app.common.features.CustomerCommunicationManager
import app.common.features.ServiceType
import app.common.features.ServiceUrlProvider
import app.di4.RetrofitProviders
import app.enrolment.data.MtaManagementApi
import app.enrolment.data.MtaManagementService
import app.list.ShowCustomerMessageUseCase
import app.personalcode.PersonalCodeManagementApi
import app.personalcode.PersonalCodeRepositoryImpl
import app.session2.UrlBuilder
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import fintech.bridge.BridgeApi
import presenter.resolveDefault
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import retrofit2.Retrofit
// Dependency definitions, the one built is chosen by kind.
class ServiceFactoryC(@JvmField val kind: Int) : Function2<Scope, DefinitionParameters, Any> {

    /**
     * Any kind outside 0 through 4 falls through to the personal code repository.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return when (kind) {
            0 -> {
                val appVariant = scope.get(AppVariant::class, null, null) as AppVariant
                UrlBuilder(appVariant)
            }
            1 -> {
                val communicationManager = scope.get(CustomerCommunicationManager::class, null, null) as CustomerCommunicationManager
                ShowCustomerMessageUseCase(communicationManager)
            }
            2 -> {
                // This Retrofit is found through resolveDefault with the default authenticating
                // qualifier, not through the scope passed in.
                val api: MtaManagementApi = (resolveDefault(Retrofit::class.java,
                        AuthenticatingRetrofit.defaultQualifier()) as Retrofit).create(MtaManagementApi::class.java)
                MtaManagementService(api)
            }
            3 -> {
                val qualifier = AuthenticatingRetrofit.defaultQualifier()
                // The API and the ACCOUNT_MANAGEMENT_V1 URL are resolved separately and handed to
                // the repository together.
                val api: AccountManagementApi = (scope.get(Retrofit::class, qualifier, null) as Retrofit)
                        .create(AccountManagementApi::class.java)
                val url = (scope.get(ServiceUrlProvider::class, null, null) as ServiceUrlProvider)
                        .urlFor(ServiceType.ACCOUNT_MANAGEMENT_V1)
                AccountRepositoryImpl(api, url)
            }
            4 -> {
                // Returns the Retrofit-created API itself, with no wrapping service; the Retrofit
                // is built fresh by RetrofitProviders with true instead of being resolved from the
                // scope.
                val api: BridgeApi = RetrofitProviders.createAuthenticatingRetrofit(true).create(BridgeApi::class.java)
                api
            }
            else -> {
                // Created through ApiFactory, independent of the scope's Retrofit definitions.
                val api = ApiFactory.create(PersonalCodeManagementApi::class.java, "create(...)", false) as PersonalCodeManagementApi
                PersonalCodeRepositoryImpl(api)
            }
        }
    }
}
