package app.di2

import org.koin.core.scope.Scope
import app.catalog.api.CatalogService
import app.chat2.ThreadRepository
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.feature.UserAuthorisationPermission
import app.loans3.LoanCache
import app.payments.accounts.ProductCategory
import app.product.ProductCatalog
import app.product.ProductService
import app.pdf.CatalogProvider
import app.weblog2.WeblogApi
import app.weblog2.WeblogRepository
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import retrofit2.Retrofit
import validation3.EmailValidator

/**
 * Koin definitions selected by [id]; each takes the scope and its parameters and builds one
 * dependency. 0 the loan cache, 3 the web log service, 4 the CARD ProductCatalog, 7 the message search (ThreadRepository),
 * 8 EmailValidator, 9 the product-catalog flow (CatalogProvider).
 */
class CoreDefinitions(val id: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return when (id) {
            0 -> LoanCache(scope.get<RxBus>())
            3 -> WeblogRepository(scope.get<WeblogApi>())
            // The CARD catalog, registered under the CARD tag in the cards module.
            4 -> ProductCatalog(scope.get<ProductService>(), ProductCategory.CARD)
            7 -> ThreadRepository(
                scope.get<Retrofit>(AuthenticatingRetrofit.createDefault()),
                scope.get<AppVariant>(),
                Hq.e_2(),
            )
            8 -> EmailValidator()
            9 -> CatalogProvider(
                scope.get<CatalogService>(),
                scope.get<AppVariant>(),
                scope.get<FeatureFlags>(),
                scope.get<UserAuthorisationPermission>(),
            )
            else -> throw IllegalArgumentException("No core definition $id")
        }
    }
}
