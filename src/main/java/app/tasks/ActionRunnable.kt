/*
 * Wraps one of several small UI and meeting actions in a Runnable, choosing the action by an
 * integer kind and casting target to that action's type only when run is called. Kind 0 repeats a
 * search, kinds 1 and 3 show the same styled snackbar on a fragment's view, kind 2 publishes
 * conference participants, and every other kind posts a user-activity event.
 */
package app.tasks

import android.os.Bundle
import app.call.CallInfo
import app.call.ConferenceClient
import app.common.bus.RxBus
import beneficiary.BeneficiarySearchPresenter
import app.events.UserActivityEvent
import app.extras.ExtrasHandler
import app.offer.fullpage.OfferFullPageFragment3
import androidx.fragment.app.Fragment
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R

class ActionRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    /**
     * Stores kind 6 with the extras as target, so run falls through to the else branch and posts a
     * UserActivityEvent.
     */
    constructor(handler: ExtrasHandler, enabled: Boolean, extras: Bundle) : this(6, extras)

    /**
     * Stores kind 2 with the client as target, which selects the participant-publishing branch.
     */
    constructor(client: ConferenceClient, callInfo: CallInfo) : this(2, client)

    override fun run() {
        when (kind) {
            0 -> {
                // Runs the stored query again (search keeps it until the list has loaded).
                val presenter = target as BeneficiarySearchPresenter
                presenter.search(presenter.query)
            }

            1 -> {
                // The snackbar is styled and given its message before show is called.
                val bar = SnackbarBuilder(
                    (target as OfferFullPageFragment3).view,
                    0
                )
                bar.applyStyle()
                bar.setMessage(R.string.MeetingAdmin_NoPhoneApp)
                bar.show()
            }

            2 -> {
                // With no listener attached, the branch returns without publishing anything.
                val listener = (target as ConferenceClient).listener ?: return
                // The meeting service passes the participants, the added one included, on to the
                // screen (as ParticipantUpdateRunnable does for a changed one).
                listener.outer.publishUpdate((target as ConferenceClient).participants)
            }

            3 -> {
                val bar = SnackbarBuilder(
                    (target as Fragment).view,
                    0
                )
                bar.applyStyle()
                bar.setMessage(R.string.MeetingAdmin_NoPhoneApp)
                bar.show()
            }

            else -> {
                RxBus.post(UserActivityEvent())
            }
        }
    }
}
