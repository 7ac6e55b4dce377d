/*
 * Builds the objects for a set of dependency-injection definitions from one class: each instance
 * is fixed to one case by the index given at construction, and invoke dispatches on it. Most cases
 * cast the first argument to a Koin Scope, pass it through Ar.b_2, and get every constructor
 * argument from scope.b keyed by class. Only the ContactInfoViewModel case reads the second
 * argument, as a ParametersHolder. The index 9 case casts both arguments to Int and returns Unit,
 * and any index outside 0 to 10 builds a TransferViewModel.
 */
package app.di2

import app.actions4.RepaymentPlanViewModel
import app.actions5.EsalaryApi
import app.actions5.EsalaryRepository
import app.cards4.CardRegionsViewModel
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.consent7.ConsentCache
import app.consent7.FeatureDataSource
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.crypto.ServiceLocator
import app.deeplink.DeepLinkRegistry
import app.flow.DisturbanceMessageUseCase
import app.flow.DisturbanceMessagesUseCase
import app.flow.NotificationActionUseCase
import app.flow.NotificationItemsBuilder
import app.flow.NotificationsUseCase
import app.flow.OffersFlowUseCase
import app.loans3.LoansService
import app.navigation2.OfferCtaPresenter
import app.notifications4.NotificationCenterViewModel2
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.profile2.Profile
import app.remoteconfig.ItemStore
import app.tink.TinkRepository
import app.widgets.HomeWidgetsRepository
import tink.credential.RemoveCredentialUseCase
import tink.credential.usecase.UpdateSettingsUseCase
import tink.providers.GetProvidersAndCredentials
import bank.transactions.TransactionCacheImpl
import data.repo.TransactionRepository
import lanvenor.TransferViewModel
import nb.common.config.AppVariant
import nb.common.config.HybridUrlProvider
import nb.common.config.NbApplicationPreferences
import nb.common.networking.rest.AuthenticatingRetrofit
import finance.product.ProductFilterRule
import analytics2.SearchActivityLauncher
import offers.OfferSender
import jalnoRex.OfferTracker
import app.payment5.BasicReferenceRules
import permissions.UserAuthorisationPermissions
import services.AvailabilityChecker
import tink.credential.removal.RemoveCredentialViewModel
import validation3.EmailValidator
import validation3.PhoneValidator
import com.airbnb.deeplinkdispatch.base.Utils
import android.content.SharedPreferences
import app.user2.UserRepository
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

/**
 * Definition factories selected by [definitionIndex]. Most take a scope and its parameters and
 * build one dependency; index 9 is an (Int, Int) callback that does nothing.
 */
class DependencyDefinition(val definitionIndex: Int) : Function2<Any?, Any?, Any?> {


    /**
     * Argument types are not checked up front: each branch casts what it needs, so a mismatched
     * call fails with a cast exception rather than returning null. The index never changes after
     * construction, so one instance always takes the same branch.
     */
    override operator fun invoke(first: Any?, second: Any?): Any? {
        when (definitionIndex) {
            0 -> {
                // RepaymentPlanViewModel
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                // Index 0 ignores the second argument; the LoansService from the scope is the view
                // model's only input.
                val loansService = scope.b<LoansService>(LoansService::class, null, null)
                return RepaymentPlanViewModel(loansService)
            }
            1 -> {
                // NotificationCenterViewModel2
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                // The fourteen arguments are positional. The SharedPreferences lookup is the only
                // one here with a non-null second argument, built by
                // NbApplicationPreferences.createPreferencesClass().
                return NotificationCenterViewModel2(
                    scope.b<NotificationsUseCase>(NotificationsUseCase::class, null, null),
                    scope.b<NotificationActionUseCase>(NotificationActionUseCase::class, null, null),
                    scope.b<DisturbanceMessagesUseCase>(DisturbanceMessagesUseCase::class, null, null),
                    scope.b<DisturbanceMessageUseCase>(DisturbanceMessageUseCase::class, null, null),
                    scope.b<OffersFlowUseCase>(OffersFlowUseCase::class, null, null),
                    scope.b<OfferSender>(OfferSender::class, null, null),
                    scope.b<AvailabilityChecker>(AvailabilityChecker::class, null, null),
                    scope.b<NotificationItemsBuilder>(NotificationItemsBuilder::class, null, null),
                    scope.b<OfferCtaPresenter>(OfferCtaPresenter::class, null, null),
                    scope.b<OfferTracker>(OfferTracker::class, null, null),
                    scope.b<AppVariant>(AppVariant::class, null, null),
                    scope.b<SharedPreferences>(SharedPreferences::class, NbApplicationPreferences.createPreferencesClass(), null),
                    scope.b<FeatureFlags>(FeatureFlags::class, null, null),
                    scope.b<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null)
                )
            }
            2 -> {
                // HybridUrlProvider
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                // Both inputs come from the scope; nothing is built inline.
                return HybridUrlProvider(
                    scope.b<AppVariant>(AppVariant::class, null, null),
                    scope.b<FeatureFlags>(FeatureFlags::class, null, null)
                )
            }
            3 -> {
                // CardRegionsViewModel
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                return CardRegionsViewModel(
                    scope.b<AppVariant>(AppVariant::class, null, null),
                    scope.b<ServiceLocator>(ServiceLocator::class, null, null)
                )
            }
            4 -> {
                // TransactionCacheImpl
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                // The RxBus from the scope is the cache's only argument.
                return TransactionCacheImpl(
                    scope.b<RxBus>(RxBus::class, null, null)
                )
            }
            5 -> {
                // SearchActivityLauncher

                return SearchActivityLauncher()
            }
            6 -> {
                // RemoveCredentialViewModel
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                // TinkRepository is requested three times: once for the view model and once for
                // each of the two use cases built inline. GetProvidersAndCredentials,
                // RemoveCredentialUseCase, UpdateSettingsUseCase and the HomeWidgetsRepository
                // inside it are constructed here on every call instead of coming from the scope,
                // so changes to their constructors must be mirrored in this branch.
                return RemoveCredentialViewModel(
                    scope.b<TinkRepository>(TinkRepository::class, null, null),
                    scope.b<RxBus>(RxBus::class, null, null),
                    GetProvidersAndCredentials(
                        scope.b<TinkRepository>(TinkRepository::class, null, null),
                        scope.b<AppVariant>(AppVariant::class, null, null)
                    ),
                    RemoveCredentialUseCase(scope.b<TinkRepository>(TinkRepository::class, null, null)),
                    UpdateSettingsUseCase(HomeWidgetsRepository(scope.b<PersonalizationSettingsSource>(PersonalizationSettingsSource::class, null, null)))
                )
            }
            7 -> {
                // EsalaryRepository
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                // The Retrofit lookup passes the qualifier from
                // AuthenticatingRetrofit.createDefault(), and Retrofit's create then builds an
                // EsalaryApi implementation. The repository receives that API object, not the
                // Retrofit instance.
                return EsalaryRepository(
                    scope.b<AppVariant>(AppVariant::class, null, null),
                    scope.b<Retrofit>(Retrofit::class, AuthenticatingRetrofit.createDefault(), null).create(EsalaryApi::class.java)
                )
            }
            8 -> {
                // ContactInfoViewModel
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                // The second argument must be a ParametersHolder here. The Profile taken from it
                // is passed as the last constructor argument, while everything else comes from the
                // scope.
                val params = xr.a_2(second as org.koin.core.parameter.ParametersHolder)
                val profile = params.a<Profile>(Profile::class)
                return ContactInfoViewModel(
                    scope.b<AppVariant>(AppVariant::class, null, null),
                    scope.b<PhoneValidator>(PhoneValidator::class, null, null),
                    scope.b<EmailValidator>(EmailValidator::class, null, null),
                    scope.b<UserRepository>(UserRepository::class, null, null),
                    scope.b<ConsentCache>(ConsentCache::class, null, null),
                    scope.b<FeatureDataSource>(FeatureDataSource::class, null, null),
                    scope.b<FeatureFlags>(FeatureFlags::class, null, null),
                    profile
                )
            }
            // Index 9 only checks its inputs: the casts throw unless both arguments are non-null
            // Ints, and on success it returns Unit with no other effect.
            9 -> {
                // (Int, Int) callback without effect
                first as Int
                second as Int
                return Unit
            }
            // Index 10 ignores both arguments and builds the registry from fixed inline arrays,
            // with no scope lookups.
            10 -> {
                // DeepLinkRegistry

                return DeepLinkRegistry(Utils.readMatchIndexFromStrings(arrayOf("")), arrayOf())
            }
            else -> {
                // TransferViewModel
                val scope = Ar.b_2(first as org.koin.core.scope.Scope)
                // Reached by every index other than 0 to 10, including negative ones. AppVariant
                // is requested twice, once directly and once for the BasicReferenceRules built
                // inline. ProductFilterRule is also constructed here, and Dispatchers.IO is passed
                // directly rather than fetched from the scope.
                return TransferViewModel(
                    scope.b<AppVariant>(AppVariant::class, null, null),
                    scope.b<FeatureFlags>(FeatureFlags::class, null, null),
                    scope.b<ItemStore>(ItemStore::class, null, null),
                    scope.b<RxBus>(RxBus::class, null, null),
                    BasicReferenceRules(scope.b<AppVariant>(AppVariant::class, null, null)),
                    ProductFilterRule(16),
                    scope.b<PersonalizationSettingsSource>(PersonalizationSettingsSource::class, null, null),
                    scope.b<ProductService>(ProductService::class, null, null),
                    scope.b<TransactionRepository>(TransactionRepository::class, null, null),
                    Dispatchers.IO
                )
            }
        }
    }
}
