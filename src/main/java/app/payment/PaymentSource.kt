package app.payment

import app.solo.migration.AuthorisationProvider
import app.agreements2.SyncDataSource
import app.common.features.FeatureFlags
import app.signing5.ServiceList
import nb.common.config.FeatureFlag

class PaymentSource(
    private val features: FeatureFlags,
    private val service: SyncDataSource
) : AuthorisationProvider {

    /**
     * The service is called only when PAYMENT_SERVICE is enabled; otherwise no items are fetched.
     */
    override fun createPayment(): F8.a_2 =
        if (features.isEnabled(FeatureFlag.PAYMENT_SERVICE)) {
            // Both the result and any error of getItems(false) go to consumers that ignore them.
            P8.n_2(
                S8.x_2(
                    S8.f_2(
                        S8.n_2(
                            service.getItems(false),
                            ResultConsumer
                        )
                            .e(ErrorConsumer)
                    )
                )
            )
        } else {
            N8.h_2.a
        }

    /**
     * Returned items are discarded.
     */
    private object ResultConsumer : I8.e_2<ServiceList> {
        override fun accept(t: ServiceList) {}
    }

    /**
     * Errors are accepted and ignored.
     */
    private object ErrorConsumer : I8.e_2<Throwable> {
        override fun accept(t: Throwable) {}
    }
}
