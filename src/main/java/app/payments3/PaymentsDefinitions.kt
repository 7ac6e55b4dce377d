package app.payments3

import org.koin.core.scope.Scope
import app.limits.InsightsViewModel
import app.payment.form.PaymentFormPresenter2
import app.payment3.PaymentSubmitter
import org.koin.core.parameter.ParametersHolder

/**
 * The payments module's definitions (see DiModuleInitializer kind 1): each builds its class from
 * the scope, as PaymentsModule declares them.
 */
object PaymentsDefinitions {

    /**
     * The recipient screen's presenter. The cross-border and giro-mode flags are the definition's
     * two parameters, in constructor order (as RecipientFragment passes them when it builds one).
     */
    class PaymentsScreenFactory : (Scope, ParametersHolder) -> PaymentFormPresenter2 {
        override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentFormPresenter2 =
            PaymentFormPresenter2(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                parameters.get<Boolean>(0),
                parameters.get<Boolean>(1),
            )
    }

    /** Submits payments for the accounts service and the Tink payment callback. */
    class PaymentsServiceFactory : (Scope, ParametersHolder) -> PaymentSubmitter {
        override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentSubmitter =
            PaymentSubmitter(scope.get(), scope.get(), scope.get())
    }

    /** The insights view model, with the launcher it opens insights through. */
    class PaymentsViewModelFactory : (Scope, ParametersHolder) -> InsightsViewModel {
        override fun invoke(scope: Scope, parameters: ParametersHolder): InsightsViewModel =
            InsightsViewModel(scope.get())
    }
}
