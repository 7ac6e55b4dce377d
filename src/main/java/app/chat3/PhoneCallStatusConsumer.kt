/*
 * Sends a phone call status to the presenter's view: an open line shows its waiting time, and a
 * closed one shows its next opening time.
 */
package app.chat3

import app.chat3.PhoneCallStatusPresenter.PhoneCallStatusHolder
import io.reactivex.rxjava3.functions.Consumer

internal class PhoneCallStatusConsumer(private val presenter: PhoneCallStatusPresenter) : Consumer<PhoneCallStatusHolder> {
    override fun accept(phoneCallStatusHolder: PhoneCallStatusHolder) {
        if (phoneCallStatusHolder.isOpen) {
            val waitTime = phoneCallStatusHolder.waitingTime.waitTime
            // A null waitTime is passed on as -1.
            presenter.view.setWaitingTime(waitTime ?: -1)
            return
        }
        presenter.view.setClosed(phoneCallStatusHolder.nextOpeningTime)
    }
}
