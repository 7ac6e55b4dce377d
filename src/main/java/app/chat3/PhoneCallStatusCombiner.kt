/*
 * Rx BiFunction that builds a new status holder, taking the waiting time from its second input and
 * the open state and next opening time from its first.
 */
package app.chat3

import app.channel.ChannelWaitingTime
import app.chat3.PhoneCallStatusPresenter.PhoneCallStatusHolder
import io.reactivex.rxjava3.functions.BiFunction

internal object PhoneCallStatusCombiner :
    BiFunction<PhoneCallStatusHolder, ChannelWaitingTime, PhoneCallStatusHolder> {
    override fun apply(
        statusHolder: PhoneCallStatusHolder,
        waitingTime: ChannelWaitingTime
    ): PhoneCallStatusHolder {
        return PhoneCallStatusHolder(
            waitingTime,
            statusHolder.isOpen,
            statusHolder.nextOpeningTime
        )
    }
}
