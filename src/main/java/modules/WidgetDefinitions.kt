package modules

import widgets.WidgetController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Koin definition of the payment module's [WidgetController] (app.billing.DispatchLambda 1).
 * Neither the scope nor the parameters are read.
 */
class WidgetDefinitions(val kind: Int) : (Scope, ParametersHolder) -> WidgetController {

    override fun invoke(scope: Scope, params: ParametersHolder): WidgetController = WidgetController()
}
