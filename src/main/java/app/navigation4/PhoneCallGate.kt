/*
 * Gates a preauthenticated phone call on the line's status: a closed line shows a support dialog
 * and fails, and an open one fetches call details for both numbers and passes them to
 * PreauthCallLauncher.
 */
package app.navigation4

import androidx.fragment.app.Fragment
import channel.hours.CallStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class PhoneCallGate internal constructor(private val owner: NavigationRouter, private val fragment: Fragment, private val callerNumber: String?, private val calleeNumber: String?) : Function<CallStatus, Completable> {
    @Throws(Throwable::class)
    override fun apply(status: CallStatus): Completable {
        return if (status.state != CallStatus.Status.OPEN) {
            NavigationRouter.showSupportDialog(fragment, status.message)
            // Throwing inside apply makes Rx deliver this as the stream's error after the dialog
            // is shown.
            throw Throwable("Phone call is closed")
        } else {
            owner.meetingService.getPreauthenticatedCall(callerNumber, calleeNumber).flatMapCompletable(PreauthCallLauncher(owner, fragment))
        }
    }
}
