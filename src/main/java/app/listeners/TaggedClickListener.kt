/*
 * Bundles several click handlers into one View.OnClickListener. The constructor's kind picks the
 * branch in onClick, and target is cast to the type that branch expects, so a mismatched pair
 * throws ClassCastException on click. Any kind above 3 is treated as the online meeting's video
 * toggle.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards2.GooglePayPresenter
import app.cards3.CardVerificationFragment
import app.coroutine.CoroutineLauncher
import loan.details.LoanDetailsFragment3
import meeting.MeetingPresenter
import app.meeting.ui.MeetingView
import app.meeting.ui.OnlineMeetingFragment
import app.notifications4.NotificationCenterLoader
import app.notifications3.NotificationCenterFragment
import app.notifications4.NotificationCenterViewModel2
import com.google.android.material.search.SearchView
import java.lang.ref.Reference
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.loans.view.LoanDetailsFragment

/**
 * Click listener whose action on [target] is chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class TaggedClickListener(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // hide() is only called while the view is neither hidden nor already hiding, so a
            // repeated click during the hide animation does nothing.
            0 -> (target as SearchView).let {
                if (it.currentTransitionState != SearchView.TransitionState.HIDDEN && it.currentTransitionState != SearchView.TransitionState.HIDING) {
                    it.hide()
                }
            }

            1 -> (target as NotificationCenterFragment).viewModel
                .run {
                    refresh()
                }

            // Logs the click first, then replaces the current screen in the activity's fragment
            // manager with a LoanDetailsFragment for this productId.
            2 -> (target as LoanDetailsFragment3).apply {
                Analytics.trackClick(
                    "loan-details", InteractionEvent.ComponentType.BUTTON, null
                )
                val fragmentManager = requireActivity().supportFragmentManager
                val loanId = productId
                FragmentTransactions.replaceFragmentAndCommit(
                    fragmentManager,
                    LoanDetailsFragment().apply {
                        arguments = Bundle().apply { putString("loan_id", loanId) }
                        // arguments is assigned on the line above, so this safe call adds the
                        // back-button flag to that same Bundle.
                        arguments?.putBoolean("EXTRA_SHOW_BACK_BUTTON", true)
                    }
                )
            }

            // The card verification screen's close button (as telrarix.TaggedClickListener kind 3).
            3 -> ((target as CardVerificationFragment).presenter as GooglePayPresenter).cancelVerification()
            else -> {
                // The label follows the toggle's current state: checked logs the "turned on" text
                // and unchecked the "turned off" text. videoToggle must be non-null here, or !!
                // throws.
                Analytics.trackEvent(
                    "Toggle video camera",
                    InteractionEvent.ComponentType.BUTTON,
                    if (!(target as OnlineMeetingFragment).videoToggle!!.isChecked) {
                        "Video camera turned off”"
                    } else {
                        "Video camera turned on”"
                    }
                )
                // The cast in the expression above smart-casts target to OnlineMeetingFragment, so
                // presenter and videoToggle resolve without a second cast.
                val t = target.presenter as MeetingPresenter
                val isChecked = target.videoToggle!!.isChecked
                // The view and the session both receive the negated toggle state: the camera
                // turns as the toggle now shows.
                val z = !isChecked
                val meetingView: Reference<*>? = t.viewRef
                // If the presenter holds no reference, or it has already been cleared, the view
                // step is skipped.
                val md: MeetingView? = if (meetingView != null) meetingView.get() as MeetingView? else null
                if (md != null) md.setMicMuted(z)
                val onlineMeetingSession = t.session
                // The service receives the state only while the session is connected and has a
                // service; otherwise only the view changes.
                if (onlineMeetingSession.connected) {
                    val autoLogout = onlineMeetingSession.service
                    if (autoLogout != null) {
                        autoLogout.setVideoEnabled(z)
                    }
                }
            }
        }
    }
}
