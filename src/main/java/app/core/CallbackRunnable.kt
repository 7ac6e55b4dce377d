/*
 * Dispatches one of six UI or connection callbacks as a Runnable: kind picks the branch, and
 * target is cast to the type that branch needs, so a wrong pairing fails with ClassCastException
 * only when run executes. Kind 0, a negative kind or any kind above 5 falls to the camera-closing
 * branch.
 */
package app.core

import android.hardware.camera2.CameraDevice
import app.call.PeerConnectionClient
import app.meeting.ui.MeetingView
import presenter.SupportPresenter
import app.ui.Dismissible
import beneficiary.BeneficiaryDetailPresenter
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import nb.features.onlinemeeting.R

/**
 * Runs one of several callbacks chosen by [kind] on [target].
 */
public class CallbackRunnable(
    private val kind: Int,
    private val target: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val observer = (target as PeerConnectionClient).serviceRef
                // With no service reference this branch does nothing, so connection loss is
                // reported only while the client still holds a service.
                if (observer != null) {
                    val service = observer.outer
                    service.publishError(OnlineMeetingBackgroundService.ErrorType.CONNECTION_LOST)
                }
            }
            2 -> {
                val webAppFragment = target as CalvaFenFragment
                val utils = webAppFragment.webViewUtil
                utils.sendReadyEvent(webAppFragment.webView)
                // The timeout starts only if the container still shows its loading state after the
                // ready event has been sent.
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
