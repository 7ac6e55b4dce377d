package callbacks

import app.consent8.ConsentEnrolPresenter
import consent3.ConsentItem
import io.reactivex.rxjava3.functions.Consumer

/**
 * Success callback of a consent item load. Kind 7: the Tink data consent of the enrolment terms
 * screen arrived; the presenter keeps it, so later loads reuse it, and the view shows it. No other
 * kind is defined, and one throws.
 */
class ExtraData(private val kind: Int, private val target: Any) : Consumer<ConsentItem> {
    override fun accept(item: ConsentItem) {
        when (kind) {
            7 -> {
                val presenter = target as ConsentEnrolPresenter
                presenter.consent = item
                presenter.getView().setLoading(false)
                presenter.getView().showConsentInfo(item)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
