// Members of app.actions.CallbackHandler merged in by R8 from library internals, moved out verbatim because they
// compile only inside their libraries: Firebase Crashlytics' deferred analytics proxy handler, a CameraX camera2
// supplier of the FLASH_INFO_AVAILABLE characteristic (minified y.g_2 / B.c_2) and a Firebase component getter
// (minified m5.c_2 / n5.b_2). CallbackHandler implemented Deferred.DeferredHandler, n5.b_2.a_2 and B.c_2 for them;
// no app code builds these kinds.
package app.actions

import android.hardware.camera2.CameraCharacteristics
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

class CallbackHandlerLibraryArms(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Deferred.DeferredHandler<Any?>,
    n5.b_2.a_2<Any?>,
    B.c_2<Any?> {
    override fun handle(provider: Provider<Any?>) {
        AnalyticsDeferredProxy.a(target as AnalyticsDeferredProxy, provider)
    }

    override fun get(): Any? = (target as y.g_2).a(CameraCharacteristics.FLASH_INFO_AVAILABLE)

    override fun a(): Any? = (target as m5.c_2).j()
}
