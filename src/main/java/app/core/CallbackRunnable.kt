package app.core

import android.hardware.camera2.CameraDevice
import app.call.PeerConnectionClient
import app.dispatch3.DispatchHandle
import app.meeting.state.FailureReason
import app.meeting.ui.MeetingView
import presenter.SupportPresenter
import app.ui.Dismissible
import beneficiary.BeneficiaryDetailPresenter
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.onlinemeeting.R

/**
 * Runs one of several callbacks chosen by [kind] on [target].
 */
public class CallbackRunnable(
    private val kind: Int,
    private val target: Any?
) : Runnable {
    /**
     * The handle argument is ignored; this constructor always builds kind 0.
     */
    public constructor(timeValue: TimeValue, handle: DispatchHandle) : this(0, timeValue)

    override fun run() {
        when (kind) {
            0 -> {
                val timeValue = target as TimeValue
                timeValue.startOnce()
                timeValue.finishOnce()
                // After starting and finishing once, this branch always throws, so kind 0 never
                // completes normally.
                throw IllegalStateException("One and only one callback is allowed.")
            }
            1 -> {
                val observer = (target as PeerConnectionClient).serviceCallback
                // With no service callback attached, no failure is recorded or reported.
                if (observer != null) {
                    val service = observer.owner
                    service.failureReason = FailureReason.Kind.INTERACTIVE_CONNECTIVITY_FAILURE
                    service.reportFailure()
                }
            }
            2 -> {
                val webAppFragment = target as CalvaFenFragment
                val utils = webAppFragment.webViewUtil
                utils.sendReadyEvent(webAppFragment.webView)
                // The timeout is started only while the fragment still shows the loading state.
                if (webAppFragment.lceState == LceContainerLayout.ViewState.LOADING) {
                    (webAppFragment.presenter as SupportPresenter).startTimeout()
                }
            }
            3 -> {
                val meetingView = target as MeetingView
                meetingView.presentationView.setImageResource(R.drawable.onlinemeeting_generic_error_icon)
                meetingView.showChat()
            }
            4 -> {
                val presenter = target as BeneficiaryDetailPresenter
                presenter.view().confirmDelete(presenter.beneficiary)
            }
            5 -> {
                (target as Dismissible).dismiss()
            }
            else -> {
                (target as CameraDevice).close()
            }
        }
    }
}
