package finance.product

import account2.SegmentAccountLoader
import app.product.ProductService
import app.product.ProductServiceAdapter
import app.product.ProductServiceImpl
import nb.common.config.AppVariant
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.subcategory.ProductServiceHolder

/**
 * Koin definitions of the product module (app.bootstrap.FunctionDispatcher kind 3): each builds
 * one product-side bean from the [ProductService] resolved in the scope.
 */
object ProductModule {

    /** A new [ProductServiceImpl]; it resolves its own collaborators through Koin. */
    class ServiceDefinition : Function2<Scope, ParametersHolder, ProductServiceImpl> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ProductServiceImpl = ProductServiceImpl()
    }

    /** A new [ProductServiceHolder] around the scope's product service. */
    class HolderDefinition : Function2<Scope, ParametersHolder, ProductServiceHolder> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ProductServiceHolder =
            ProductServiceHolder(scope.get<ProductService>(ProductService::class, null, null))
    }

    /** The personalization flag source: reads the flag from the custody products. */
    class FlagSourceDefinition : Function2<Scope, ParametersHolder, ProductServiceAdapter> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ProductServiceAdapter =
            ProductServiceAdapter(scope.get<ProductService>(ProductService::class, null, null))
    }

    /** The limit provider: preloads the account products for the variant's segment. */
    class LimitProviderDefinition : Function2<Scope, ParametersHolder, SegmentAccountLoader> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SegmentAccountLoader =
            SegmentAccountLoader(
                scope.get<ProductService>(ProductService::class, null, null),
                scope.get<AppVariant>(AppVariant::class, null, null),
            )
    }
}
