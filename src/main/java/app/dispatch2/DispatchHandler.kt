package app.dispatch2

import app.cache.task.ClientProvider
import app.async2.OnboardingManager
import app.payments.accounts.Product
import app.products.ProductEligibility
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import account.defaults.DefaultAccountPresenter
import app.services.ServiceHolder
import app.support.ActionHandler

/**
 * The kind picks the behaviour of accept only: 3 sets the biometric enrolment flag, any other kind
 * handles a product selection. apply and map ignore the kind.
 */
class DispatchHandler(
    val kind: Int,
    val value: Any?,
) : ThrowingFunction<Any?, Any>, ThrowingConsumer<Any?> {

    constructor(
        client: ClientProvider,
    ) : this(2, client)

    override fun accept(o: Any?) {
        when (kind) {
            3 -> {
                val enabled = o as Boolean
                (value as OnboardingManager).result?.showBiometricEnrolment = enabled
            }

            else -> {
                // Any other kind expects a Product here and the default-account presenter as value,
                // and a wrong type throws ClassCastException.
                val product = o as Product
                val selection = value as DefaultAccountPresenter
                // The product is stored before the check, which reads it back from the selection.
                selection.product = product
                if (ProductEligibility.isEligible(
                        selection.product,
                        selection.variant,
                    )
                ) {
                    // The stored default product decides how the account is shown (ActionHandler's
                    // default-product arm); a 404 means no default yet (TaggedCallbackHandler's
                    // default-account arm). The subscription is kept in the presenter's disposables.
                    // An ineligible product resets and closes the setting instead.
                    selection.disposables.b(
                        selection.productSettingsService.observeDefaultProduct().subscribe(
                            ActionHandler(12, selection),
                            TaggedCallbackHandler(13, selection),
                        )
                    )
                } else {
                    selection.view.resetView()
                    selection.view.close()
                }
            }
        }
    }

    override fun apply(o: Any?): Any {
        val result = o as Boolean
        // A null route throws IllegalArgumentException. Otherwise the result pairs the route with
        // the flag.
        return ((value as ServiceHolder)
            .getRoute() ?: throw IllegalArgumentException("Required value was null.")) to result
    }
}
