package savings.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import savings.ui.SavingsDetailsProvider
import savings.ui.SavingsListProvider
import savings.unsupported.DeeplinkNavigator

/** Koin definitions of the savings product providers, each built over the scope's DeeplinkNavigator. */
object SavingsDefinitions {

    /** Builds the savings product details provider. The parameters are not read. */
    class DetailsDefinition : (Scope, ParametersHolder) -> SavingsDetailsProvider {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SavingsDetailsProvider =
            SavingsDetailsProvider(scope.get<DeeplinkNavigator>())
    }

    /** Builds the savings product list provider. The parameters are not read. */
    class ListDefinition : (Scope, ParametersHolder) -> SavingsListProvider {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SavingsListProvider =
            SavingsListProvider(scope.get<DeeplinkNavigator>())
    }
}
