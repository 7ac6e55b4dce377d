/*
 * Runs one of five click actions chosen by `mode`, casting `target` to the type that mode expects;
 * a mismatch throws `ClassCastException`. Mode 0 hides the branch error and reloads branches. Mode
 * 1 tracks the tap and opens the next-payment screen for the loan. Mode 2 invokes `target` as a
 * lambda. Mode 3 cancels card verification. Any other value toggles the meeting speaker.
 */
package telrarix

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards2.GooglePayPresenter
import app.cards3.CardVerificationFragment
import app.loans.details.LoanNextPaymentFragment
import app.meeting.booking2.BranchListPresenter
import meeting.MeetingPresenter
import app.meeting.ui.MeetingView
import app.meeting.ui.OnlineMeetingFragment
import loan.details.FollowingPaymentFragment
import faq.model.common.uitoolkit.replaceFragmentAndCommit

class TaggedClickListener(private val mode: Int, private val target: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                (target as TelraRixBranchesFragment).apply {
                    // The `!!` throws if the branches screen has no error container.
                    this.errorContainer!!.visibility = View.GONE
                    (presenter as BranchListPresenter).loadBranches(null, null)
                }
            }
            1 -> {
                (target as FollowingPaymentFragment).also {
                    Analytics.trackInteraction("loan-next-payments", InteractionEvent.ComponentType.BUTTON, null)
                }.apply {
                    val productId = loanId
                    val fragment: Fragment = LoanNextPaymentFragment().apply {
                        arguments = Bundle().apply { putString("loan_id", productId) }
                    }
                    // The back-button flag is added to the same arguments bundle set just above,
                    // so the new screen receives both `loan_id` and the flag.
                    fragment.arguments?.putBoolean("extra_show_back_button", true)
                    replaceFragmentAndCommit(requireActivity().supportFragmentManager, fragment)
                }
            }
            2 -> {
                (target as Function0<*>).invoke()
            }
            3 -> {
                ((target as CardVerificationFragment).presenter as GooglePayPresenter).cancelVerification()
            }
            else -> {
                (target as OnlineMeetingFragment).also {
                    // The tracked label follows the toggle's state after the click: unchecked is
                    // reported as "Speaker turned off".
                    Analytics.trackEvent("Toggle speaker", InteractionEvent.ComponentType.BUTTON, if (!it.speakerToggle!!.isChecked) "Speaker turned off" else "Speaker turned on")
                }.apply {
                    val meetingPresenter = presenter as MeetingPresenter
                    // `speakerOff` is the inverse of the toggle's checked state, so the view is
                    // told "speaker on" exactly when the toggle is checked.
                    val speakerOff = !speakerToggle!!.isChecked
                    (meetingPresenter.viewRef?.get() as MeetingView?)?.setSpeakerOn(!speakerOff)
                    // Only a bound meeting service receives the new speaker state
                    val session = meetingPresenter.session
                    if (session.connected) {
                        session.service?.apply {
                            // While the speaker is locked, the service is told
                            // `setSpeakerOff(false)` whatever the toggle shows. The pending-change
                            // flag is cleared either way.
                            if (!isSpeakerLocked) setSpeakerOff(speakerOff) else setSpeakerOff(false)
                            isSpeakerChangePending = false
                        }
                    }
                }
            }
        }
    }
}
