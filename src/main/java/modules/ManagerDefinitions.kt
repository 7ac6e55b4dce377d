package modules

import accounts.widget.WidgetPresenter
import app.catalog.api.CatalogService
import app.personalization.SettingsEntry.WidgetType
import app.product.ProductService
import main.MainManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of app.billing.DispatchLambda's modules, selected by [kind]: 0 the payment
 * module's [MainManager], 3 the domain module's [WidgetPresenter] for the widget type handed in
 * as the definition's parameter, over the scope's product and catalog services. [T] is the type
 * the registration asks for.
 */
class ManagerDefinitions<T>(val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        0 -> MainManager()
        3 -> WidgetPresenter(params.get<WidgetType>(), scope.get<ProductService>(), scope.get<CatalogService>())
        else -> throw IllegalArgumentException("No manager definition $kind")
    } as T
}
