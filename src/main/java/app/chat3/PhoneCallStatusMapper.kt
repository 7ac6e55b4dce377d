/*
 * Maps a CallStatus to a status holder whose waiting time is always 0 and whose isOpen is true
 * only for OPEN.
 */
package app.chat3

import app.channel.ChannelWaitingTime
import app.chat3.PhoneCallStatusPresenter.PhoneCallStatusHolder
import io.reactivex.rxjava3.functions.Function
import channel.hours.CallStatus
import channel.hours.ChannelHours

internal class PhoneCallStatusMapper(private val presenter: PhoneCallStatusPresenter) :
    Function<CallStatus, PhoneCallStatusHolder> {

    override fun apply(status: CallStatus): PhoneCallStatusHolder {
        var nextOpeningLabel: String? = null
        // Only a closure outside opening hours gets a next opening label, built from the
        // presenter's variant and the status hours; other closed statuses keep null.
        if (status.status == CallStatus.Status.CLOSED_OUTSIDE_OPENING_HOURS) {
            nextOpeningLabel = ChannelHours.nextOpeningLabel(
                presenter.variant,
                status.hours
            )
        }
        return PhoneCallStatusHolder(
            ChannelWaitingTime(0),
            status.status == CallStatus.Status.OPEN,
            nextOpeningLabel
        )
    }
}
