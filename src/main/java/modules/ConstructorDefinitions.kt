package modules

import interaction.InteractionHandler
import options.OptionsEditor
import options.OptionsModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definitions of the payment module's per-lookup objects (app.billing.DispatchLambda 1). */
object ConstructorDefinitions {

    /** Builds an [InteractionHandler]. */
    class InteractionConstructor : (Scope, ParametersHolder) -> InteractionHandler {
        override fun invoke(scope: Scope, params: ParametersHolder): InteractionHandler = InteractionHandler()
    }

    /** Builds an [OptionsModel]. */
    class OptionsConstructor : (Scope, ParametersHolder) -> OptionsModel {
        override fun invoke(scope: Scope, params: ParametersHolder): OptionsModel = OptionsModel()
    }

    /** Builds an [OptionsEditor]. */
    class OptionsEditorConstructor : (Scope, ParametersHolder) -> OptionsEditor {
        override fun invoke(scope: Scope, params: ParametersHolder): OptionsEditor = OptionsEditor()
    }
}
