// Members of app.ui.ForwardingListener that R8 merged in from library internals, moved out verbatim because they
// compile only inside those libraries: Firebase Crashlytics' worker continuation and Firebase Remote Config's
// fetch continuation (then), Gson's throwing object constructor (throwError) and Crashlytics' deferred analytics
// breadcrumb source (registerBreadcrumbHandler). No app code uses ForwardingListener as one of these interfaces.
package app.ui

import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.Callable
import json.factory.ParcelableItem
import json2.JsonParseException
import tasks.Continuation
import tasks.Task

/** The library part of ForwardingListener, with the same mode/target pair. */
class ForwardingListenerLibraryArms(val mode: Int, val target: Any) : BreadcrumbSource, Continuation, ParcelableItem {

    @Throws(Throwable::class)
    override fun then(task: Task): Any? {
        return when (mode) {
            // Mode 7 needs a Callable target. Every other mode needs a FirebaseRemoteConfig
            // target.
            7 -> CrashlyticsWorker.f(target as Callable<*>, task)
            else -> FirebaseRemoteConfig.b(target as FirebaseRemoteConfig, task)
        }
    }

    @Throws(Throwable::class)
    override fun throwError(): Any? {
        // Always throws. The target string, which may be null, becomes the message.
        throw JsonParseException(target as String?)
    }

    override fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler) {
        AnalyticsDeferredProxy.c(target as AnalyticsDeferredProxy, breadcrumbHandler)
    }
}
