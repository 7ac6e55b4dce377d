/*
 * Handles a failed recommendation load by logging it, setting tokenError for later checks,
 * clearing loading and showing the token error.
 */
package kyc

import io.reactivex.rxjava3.functions.Consumer
import app.analytics2.Analytics

class KycTokenErrorConsumer(val presenter: KycPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Analytics.logException(throwable, "kyc_error", "failed to get token")
        presenter.tokenError = true
        presenter.view().setLoading(false)
        presenter.view().showTokenError()
    }
}
