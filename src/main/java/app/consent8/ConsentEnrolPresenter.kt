/*
 * Presents one consent on a SignupTermsView: load shows or fetches it, and updateStatus changes
 * its acceptance through customerConsentsService. The consent field works as a cache: once it is
 * set, load shows it at once, and EnrolStatusHandler clears it so the next load fetches again.
 */
package app.consent8

import callbacks.ExtraData
import mvp.BasePresenter
import G8.a_2
import app.bank.disconnect.SignupTermsView
import app.common.bus.RxBus
import app.consent7.FeatureDataSource
import app.handlers.ErrorActionConsumer
import app.tink.TinkRepository
import consent3.Acceptance.ConsentStatus
import consent3.ConsentItem
import I8.e_2

class ConsentEnrolPresenter(private val customerConsentsService: FeatureDataSource,
                            internal val tinkService: TinkRepository,
                            internal val rxBus: RxBus) : BasePresenter<SignupTermsView>() {

    var consent: ConsentItem? = null

    private val disposables = a_2()

    override fun destroy() {
        disposables.e()
    }

    /** Keeps [disposable] until the presenter is destroyed. */
    internal fun addDisposable(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        disposables.b(disposable)
    }

    fun updateStatus(newStatus: ConsentStatus) {
        // Throws IllegalArgumentException if no consent is loaded yet; oldStatus is kept before
        // the toggle so ConsentUpdateErrorHandler can restore it.
        val consent = requireNotNull(consent)
        val oldStatus = consent.acceptance.status

        getView().setLoading(true)

        // An unchanged status makes no request: REVOKED goes back and any other status proceeds.
        if (newStatus != consent.acceptance.status) {

            // Toggling first means the toggled acceptance is the one passed to fetch.
            consent.acceptance.toggle()
            consent.refresh()
            val disposable = customerConsentsService
                .fetch(consent.category, consent.acceptance)
                .n(CardSettingsComposables(newStatus, consent, this), ConsentUpdateErrorHandler(oldStatus, consent, this))

            disposables.b(disposable)

        } else {

            if (newStatus == ConsentStatus.REVOKED) {
                getView().goBack()
            } else {
                getView().proceed()
            }
        }
    }

    fun load() {

        // A cached consent is shown without a request or spinner.
        consent?.let {

            getView().setErrorVisible(false)
            getView().setLoading(false)

            getView().showConsentInfo(it)
        } ?: run {

            getView().setErrorVisible(false)
            getView().setLoading(true)

            // The cached request answers on the network thread; the view is updated on the main thread.
            S8.w_2(customerConsentsService.getItem("tink-data-input"), E8.b_2.a())
                .l(ExtraData(7, this), ErrorActionConsumer(9, this))
                .let { disposables.b(it) }
        }
    }

    class ConsentUpdateErrorHandler(private val status: ConsentStatus,
                                    private val consent: ConsentItem,
                                    private val presenter: ConsentEnrolPresenter) : e_2<Throwable> {

        override fun accept(it: Throwable) {

            // Puts back the status saved before the toggle, then ends loading and shows the error.
            consent.acceptance.status = status
            presenter.getView().setLoading(false)
            presenter.getView().setErrorVisible(true)
        }
    }
}
