/*
 * Turns the phone's call state into a cold flow of Booleans that is true while a call is off-hook.
 * Each collection registers its own listener with TelephonyManager: a TelephonyCallback on API 31
 * and later, a PhoneStateListener before that. Both listeners push values into the flow's channel
 * with trySend. When the collector cancels, awaitClose removes that listener again.
 */
package accessibility.service

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

open class CallStateCollector(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) {

    fun collect(): Flow<Boolean> = callbackFlow {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // On API 31 and later, callbacks run on an executor backed by the given dispatcher, so
        // values arrive on that dispatcher's threads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val listener = TelephonyCallStateListener(this)
            telephonyManager.registerTelephonyCallback(dispatcher.asExecutor(), listener)
            awaitClose {
                telephonyManager.unregisterTelephonyCallback(listener)
            }
        } else {
            // The listener is constructed on the dispatcher
            @Suppress("DEPRECATION")
            val listener = withContext(dispatcher) { CallStateListener(this@callbackFlow) }
            // The awaitClose block below undoes this registration with LISTEN_NONE once collection
            // ends.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
            awaitClose {
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE)
            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    private class CallStateListener(private val collector: ProducerScope<Boolean>): PhoneStateListener() {

        @Deprecated("Deprecated in Java", ReplaceWith(""))
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            // Only OFFHOOK counts as a call: RINGING and IDLE both map to false, so a call that
            // rings but is never answered emits only false.
            val isInCall = state == TelephonyManager.CALL_STATE_OFFHOOK
            collector.trySend(isInCall)
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    class TelephonyCallStateListener(private val collector: ProducerScope<Boolean>) : TelephonyCallback(),
        TelephonyCallback.CallStateListener {
        override fun onCallStateChanged(state: Int) {
            // trySend does not suspend; if the channel is full or closed the value is dropped
            // rather than blocking the telephony callback thread.
            val isInCall = state == TelephonyManager.CALL_STATE_OFFHOOK
            collector.trySend(isInCall)
        }
    }
}
