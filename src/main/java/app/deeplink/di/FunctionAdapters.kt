package app.deeplink.di

import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import func.throwing.ThrowingFunction
import interpolation.Interpolator
import curves.DoubleTransform
import java.time.LocalDate
import nb.common.format.DateFormatter
import tasks.BroadcastHandler
import tasks.ContinuationStep
import tasks.Task

/**
 * Small adapters that let plain calls be passed where a functional interface
 * (function, task continuation, transform) is expected.
 */
class FunctionAdapters : ThrowingFunction<Throwable, Pair<Boolean, String>>, BroadcastHandler, ContinuationStep, DoubleTransform {

    /**
     * Only the end date reaches the formatter; label and start leave the result unchanged.
     */
    companion object {
        @JvmStatic
        fun formatDateRange(label: String, start: LocalDate, end: LocalDate): CharSequence {
            return DateFormatter.instance().format(end)
        }
    }

    /**
     * Error fallback: every throwable becomes (true, ""), the same pair BlankCheckMapper gives for
     * an empty string.
     */
    override fun apply(it: Throwable): Pair<Boolean, String> {
        return Pair<Boolean, String>(true, "")
    }

    override fun processBroadcast(j: Task): Any? = FcmBroadcastProcessor.d(j)

    override fun transform(d: Double): Double {
        return Interpolator.interpolate(Interpolator.scale, d)
    }

    /**
     * Throws ClassCastException when o is not a FetchResponse.
     */
    override fun then(o: Any?): Task {
        return FirebaseRemoteConfig.f(o as ConfigFetchHandler.FetchResponse)
    }
}
