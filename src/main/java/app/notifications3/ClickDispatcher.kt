/*
 * Routes a click to one of five actions, picked by the integer id given at construction, and casts
 * the held fragment to the type that action needs, so each id must be paired with a matching
 * fragment or the cast throws. The actions reach into each fragment's presenter or view model:
 * setting a loading flag, opening loan settings with the loan id, sending a Google Pay
 * verification request whose subscription goes to the presenter's disposables, announcing a card
 * PIN, or toggling the meeting microphone.
 */
package app.notifications3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.dispatch.MultiHandler2
import app.cards2.CardDetailsPresenter
import app.cards2.GooglePayPresenter
import app.cards2.GooglePaySigningErrorHandler
import app.cards3.CardVerificationFragment
import app.cards3.CardViewPinFragment
import loan.details.LoanDetailsFragment3
import app.loans.details.LoanSettingsFragment
import app.meeting.ui.MeetingView
import app.meeting.ui.OnlineMeetingFragment
import meeting.MeetingPresenter
import faq.model.common.uitoolkit.replaceFragmentAndCommit

class ClickDispatcher(val id: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ids 0 to 3 are mapped explicitly; every other id, including negative ones, falls through
        // to the microphone toggle.
        when (id) {
            0 -> mute(fragment as NotificationDisturbanceFragment)
            1 -> onSettingsClick(fragment as LoanDetailsFragment3)
            2 -> onVerifyClick(fragment as CardVerificationFragment)
            3 -> announcePin(fragment as CardViewPinFragment)
            else -> toggleMic(fragment as OnlineMeetingFragment)
        }
    }

    private fun toggleMic(fragment: OnlineMeetingFragment) {
        // The logged label reads the toggle state before this click changes anything: an unchecked
        // toggle gives "Mic switched off".
        Analytics.trackEvent("Toggle Microphone", ComponentType.BUTTON, if(!fragment.audioToggle!!.isChecked) "Mic switched off" else"Mic switched on")
        val presenter = fragment.presenter as MeetingPresenter
        val checked = fragment.audioToggle!!.isChecked
        val newValue = !checked
        (presenter.viewRef?.get() as MeetingView?)?.setVideoEnabled(newValue)
        val session = presenter.session
        // The mute change reaches the audio service only when the session is connected and the
        // service exists, has audio ready and is connected; otherwise only the analytics event and
        // the view call happen.
        if (session.connected) {
            val service = session.service
            if (service != null && service.isAudioReady() && service.isConnected()) {
                // setMuted enables the local audio track as !checked, i.e. newValue.
                service.setMuted(checked)
                service.mutedByUser = checked
            }
        }
    }

    private fun announcePin(view: CardViewPinFragment) {
        val presenter = view.presenter as CardDetailsPresenter
        // A null PIN makes the click do nothing.
        presenter.pin?.let { presenter.view().announcePin(it) }
    }

    private fun onVerifyClick(view: CardVerificationFragment) {
        val presenter = view.presenter as GooglePayPresenter
        // A null provider name is still logged, since the string template writes it as "null".
        val paymentProvider = presenter.paymentDetails?.paymentAppProvider?.name
        Analytics.trackInteraction("card-to-googlepay-verify", ComponentType.BUTTON, "Payment provider:$paymentProvider")
        // Without a token reference id no request is sent, though the analytics event above is
        // still logged.
        presenter.paymentDetails?.tokenReferenceId?.let { tokenReferenceId ->
            val panReferenceId = presenter.paymentDetails?.panReferenceId
            // Device label: manufacturer M and model X1 give "M X1", while a model that already
            // ends with the manufacturer is used alone.
            val stringBuilder = if (!android.os.Build.MODEL.endsWith(android.os.Build.MANUFACTURER)) {
                android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
            } else {
                android.os.Build.MODEL
            }
            // The subscription is added to the presenter's disposables, tying its lifetime to that
            // container.
            presenter.disposables.add(
                presenter.googlePayService
                    .fetchHistory(panReferenceId, tokenReferenceId, stringBuilder)
                    .subscribeOn(c9.a_2.b)
                    .observeOn(E8.b_2.a())
                    .subscribe(MultiHandler2(9, presenter), GooglePaySigningErrorHandler(presenter))
            )
        }
    }

    private fun onSettingsClick(fragment: LoanDetailsFragment3) {
        Analytics.trackInteraction("loan-settings", ComponentType.BUTTON)
        val activity = fragment.requireActivity().supportFragmentManager
        val loanId = fragment.productId
        // This local shadows the parameter, so from here on fragment is the new settings screen,
        // not the loan details fragment.
        val fragment = LoanSettingsFragment()
        val arguments: Bundle = Bundle().apply { putString("loan_id", loanId) }
        fragment.arguments = arguments
        replaceFragmentAndCommit(activity, fragment)
    }

    private fun mute(fragment: NotificationDisturbanceFragment) {
        // Only sets the view model's loading flag to true.
        fragment.disturbanceViewModel.isLoading.value = true
    }
}
