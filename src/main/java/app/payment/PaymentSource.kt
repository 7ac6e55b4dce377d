/*
 * Authorises by loading items from a SyncDataSource when the PAYMENT_SERVICE flag is on, and
 * returns a wrapper that subscribes each observer to that request. With the flag off it returns
 * N8.h_2.a and makes no request.
 */
package app.payment

import app.solo.migration.AuthorisationProvider
import app.agreements2.SyncDataSource
import app.common.features.FeatureFlags
import app.signing5.ServiceList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import nb.common.config.FeatureFlag

class PaymentSource(
    private val features: FeatureFlags,
    private val service: SyncDataSource
) : AuthorisationProvider {

    override fun authorise(): F8.a_2 =
        if (features.isEnabled(FeatureFlag.PAYMENT_SERVICE)) {
            // Both the result and any error of getItems(false) go to consumers that ignore them,
            // and an error completes the Completable like a result does.
            val request: Completable = service.getItems(false)
                .doOnSuccess(ResultConsumer)
                .doOnError(ErrorConsumer)
                .onErrorComplete()
                .ignoreElement()
            // The Completable chain is built once per authorise call, and every subscriber to the
            // returned object is subscribed to that same chain.
            object : F8.a_2() {
                override fun subscribeActual(observer: CompletableObserver) {
                    request.subscribe(observer)
                }
            }
        } else {
            N8.h_2.a
        }

    /**
     * Both consumers keep no state, so one instance serves every request.
     */
    private object ResultConsumer : I8.e_2<ServiceList> {
        override fun accept(t: ServiceList) {}
    }

    private object ErrorConsumer : I8.e_2<Throwable> {
        override fun accept(t: Throwable) {}
    }
}
