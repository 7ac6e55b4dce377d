/*
 * Merges two Boolean states into one call notification, with the telephony state taking
 * precedence: (true, any) gives verified, (false, true) gives unverified, and (false, false) gives
 * null.
 */
package accessibility.service

import app.events.CallNotification
import kotlinx.coroutines.flow.FlowCollector

val serviceStateMapper: suspend FlowCollector<CallNotification?>.(Boolean, Boolean) -> Unit =
    { telephonyManagerState, callNotificationState ->
        when {
            telephonyManagerState -> emit(CallNotification.VerifiedCallNotification.INSTANCE)
            callNotificationState -> emit(CallNotification.UnverifiedCallNotification.INSTANCE)
            else -> emit(null)
        }
    }
