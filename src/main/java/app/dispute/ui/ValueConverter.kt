/*
 * Groups several unrelated callbacks into one class: a throwable predicate, an sRGB-to-linear
 * component transfer, a completion listener that logs a screen view, and a continuation step that
 * passes a config container to FirebaseRemoteConfig. The companion holds static helpers for
 * strings, parcels and Completable scheduling, and no method reads or writes shared state.
 */
package app.dispute.ui

import app.analytics2.Analytics
import android.os.Parcel
import colorspace.TransferFunction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import func.throwing.ThrowingFunction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
import tasks.CompletionListener
import tasks.ContinuationStep
import tasks.TaskResult

class ValueConverter : ThrowingFunction<Throwable, Boolean>, ContinuationStep, TransferFunction, CompletionListener {
    override fun apply(t: Throwable): Boolean {
        // Every throwable maps to false, whatever its type.
        return false
    }

    // sRGB to linear conversion of one component, keeping the sign of the input
    override fun toLinear(c: Double): Double {
        // The curve runs on the magnitude and copySign restores the sign: for c = -0.02, abs is
        // 0.02, below 0.04045, so the result is about -0.00155.
        val abs = if (c < 0.0) {
            -c
        } else {
            c
        }

        return Math.copySign(
            if (abs >= 0.04045) {
                // For c = 1.0 the two coefficients sum to about 1.0, so the result is about 1.0.
                Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
            } else {
                abs * 0.07739938080495357
            },
            c,
        )
    }

    override fun onComplete(task: TaskResult) {
        // Runs on every completion, whatever the task's outcome.
        Analytics.tracker.trackView("/rating-prompt", dxdTitle = "RatingPromptHandler")
    }

    override fun then(task: Any?): TaskResult {
        // A task that is not a ConfigContainer fails the cast with ClassCastException.
        return FirebaseRemoteConfig.d(task as ConfigContainer)
    }

    companion object {
        @JvmStatic
        fun createExecutingObservable(
            source: Completable,
            upstream: Completable,
            scheduler: Scheduler,
        ): CompletableObserveOn {
            return CompletableObserveOn(upstream, scheduler)
        }

        @JvmStatic
        fun concat(number: Int, prefix: String, suffix: String): String {
            // For example concat(7, "id-", "x") returns "id-7x".
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, number: Int, last: Char): String {
            // The caller's builder is mutated and keeps the appended number and character
            // afterwards.
            builder.append(number)
            builder.append(last)
            return builder.toString()
        }

        @JvmStatic
        fun writeIntAndInteger(parcel: Parcel, first: Int, second: Int?) {
            parcel.writeInt(first)
            // A null second throws NullPointerException here, after first has already gone into
            // the parcel.
            parcel.writeInt(second!!)
        }
    }
}
