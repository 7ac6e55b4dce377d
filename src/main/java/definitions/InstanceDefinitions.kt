package definitions

import accounts.widget.WidgetPresenter
import app.catalog.api.CatalogService
import app.personalization.SettingsEntry.WidgetType
import app.product.ProductService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of app.di9.ModuleDefinitions, selected by [kind]: 10 the [WidgetPresenter] for
 * the widget type handed in as the definition's parameter, over the scope's product and catalog
 * services (as modules.ManagerDefinitions 3 builds it). The marker byte is not read.
 * [T] is the type the registration asks for.
 */
class InstanceDefinitions<T>(marker: Byte, val kind: Int) : (Scope, ParametersHolder) -> T {

    override fun invoke(scope: Scope, params: ParametersHolder): T = when (kind) {
        10 -> WidgetPresenter(params.get<WidgetType>(), scope.get<ProductService>(), scope.get<CatalogService>())
        else -> throw IllegalArgumentException("No instance definition $kind")
    } as T
}
