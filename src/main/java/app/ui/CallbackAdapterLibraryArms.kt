// Members of app.ui.CallbackAdapter that R8 merged in from library internals, moved out verbatim because they
// compile only inside those libraries: Firebase Remote Config's activate continuation (then), Firebase Messaging's
// new-token listener (onNewToken), CameraX's still-capture submitter (the two-argument constructor, kind 14, and
// attachCompleter) and a bounded colour-space transfer function (apply(Double), Compose UI graphics). No app code
// builds these kinds or uses CallbackAdapter as one of these interfaces.
package app.ui

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.tasks.AccountListSuccess
import camera.StillCaptureCallback
import camera.TopicListView
import capture.StillCapture
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.ranges.coerceIn
import tasks.AccountSelector
import transform.BoundedOperator
import transform.DoubleOperator

/** The library part of CallbackAdapter, with the same kind/target pair. */
class CallbackAdapterLibraryArms(val kind: Int, val target: Any) : DoubleOperator,
    CallbackToFutureAdapter.Resolver<Void?>, FirebaseInstanceIdInternal.NewTokenListener, AccountSelector {

    override fun then(item: Any?): AccountListSuccess {
        val remoteConfig = target as FirebaseRemoteConfig
        return FirebaseRemoteConfig.h(remoteConfig, item as Void?)
    }

    constructor(request: TopicListView.Request, submitter: StillCapture.Submitter) : this(14, submitter)

    override fun onNewToken(token: String) {
        val service = target as FirebaseMessaging
        FirebaseMessaging.d(service, token)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void?>): Any? {
        val captureCallback = StillCaptureCallback(completer)
        val submitter = target as StillCapture.Submitter
        submitter.submit(captureCallback)
        // CallbackToFutureAdapter uses the returned object only as a debug label for the future.
        return "submitStillCapture"
    }

    override fun apply(value: Double): Double {
        val manager = target as BoundedOperator
        // The result is clamped to the range. Example: min 0.0, max 1.0, and the operator gives
        // 1.4, so 1.0 is returned. If min > max, coerceIn throws IllegalArgumentException.
        return manager.operator.apply(value).coerceIn(manager.min, manager.max)
    }
}
