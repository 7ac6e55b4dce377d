/*
 * Handles a failed KYC status fetch by logging it, clearing the loading state and falling back to
 * opening KYC directly.
 */
package kyc

import io.reactivex.rxjava3.functions.Consumer
import app.analytics2.Analytics

class KycResponseErrorConsumer(val presenter: KycPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.message
        Analytics.logException(throwable, "kyc_error", "failed to get KYC response")
        presenter.view().setLoading(false)
        presenter.view().openKyc()
    }
}
