/*
 * Stateless zip function that pairs a call status with access permissions unchanged, so both
 * results reach CallStatusObserver as one Pair value.
 */
package app.calls

import channel.hours.CallStatus
import io.reactivex.rxjava3.functions.BiFunction

object CallStatusCombiner : BiFunction<CallStatus, app.model2.AccessPermissions, Pair<CallStatus, app.model2.AccessPermissions>> {
    override fun apply(callStatus: CallStatus, telraRixStatus: app.model2.AccessPermissions): Pair<CallStatus, app.model2.AccessPermissions> {
        return callStatus to telraRixStatus
    }
}
