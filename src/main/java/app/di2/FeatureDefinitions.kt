package app.di2

import android.content.Context
import org.koin.core.scope.Scope
import app.actions4.LoanManagementViewModel
import app.bridge.UriBytesReader
import app.cache.task.HttpClientRegistry
import app.cache.task.SessionCacheLookup
import app.card2.CardCategoryProvider
import app.catalog.api.CatalogService
import app.chat2.MessageRepositoryImpl
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.crypto.ServiceLocator
import app.remoteconfig.ItemStore
import app.ui6.CrashReporter
import bank.transactions.TransactionCache
import category.CategoryRepository
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import permissions.UserAuthorisationPermissions
import retrofit2.Retrofit

/**
 * Koin definitions selected by [id]; each takes the scope and its parameters and builds one
 * dependency. 0 LoanManagementViewModel, 2 the session HttpClientRegistry (SessionClientListener), 3 the CARD
 * BaseProductPresenter (CardCategoryProvider),
 * 4 the messages repository, 6 the non-fatal logger, 7 CategoryRepository, 9 the Uri bytes reader (ImageBytesLoader).
 */
class FeatureDefinitions : Function2<Any?, Any?, Any?> {

    val id: Int

    /** marker is not stored; only id decides what invoke builds. */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Byte, id: Int) {
        this.id = id
    }

    constructor(id: Int) {
        this.id = id
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return when (id) {
            0 -> LoanManagementViewModel(
                scope.get<FeatureFlags>(),
                scope.get<MicroWebAppsUrlFactory>(),
                scope.get(),
                scope.get<ItemStore>(),
                scope.get<UserAuthorisationPermissions>(),
                scope.get<AppVariant>(),
            )
            // The session clients: the registry fed by SessionCacheLookup, as the request and
            // response registries are fed by their own lookups.
            2 -> HttpClientRegistry(
                scope.get<RxBus>(),
                scope.get<SessionCacheLookup>(),
            )
            4 -> MessageRepositoryImpl(
                scope.get<Retrofit>(AuthenticatingRetrofit.createDefault()),
                scope.get<AppVariant>(),
            )
            6 -> CrashReporter()
            7 -> CategoryRepository(scope.get<CatalogService>())
            9 -> UriBytesReader(scope.get<Context>())
            // The CARD category's BaseProductPresenter: the session's cards as products.
            3 -> CardCategoryProvider(
                scope.get<ServiceLocator>(),
                scope.get<TransactionCache>(),
                scope.get<RxBus>(),
            )
            else -> throw IllegalArgumentException("No feature definition $id")
        }
    }
}
