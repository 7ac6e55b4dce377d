// These are the arms of FunctionAdapters that R8 merged in from libraries (Firebase Cloud Messaging's
// broadcast processor, an interpolation curve and Firebase Remote Config's fetch continuation), moved
// out unchanged because they compile only inside those libraries; no app code builds them.
package app.deeplink.di

import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import interpolation.Interpolator
import curves.DoubleTransform
import tasks.BroadcastHandler
import tasks.ContinuationStep
import tasks.Task

class FunctionAdaptersLibraryArms : BroadcastHandler, ContinuationStep, DoubleTransform {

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
