// Members of app.payment.list.CallbackAdapter merged in by R8 from library internals: Firebase Crashlytics
// (the AnalyticsEventLogger that forwards to its deferred analytics proxy, and the CrashlyticsWorker task
// continuation) and Gson (ConstructorConstructor's EnumSet ObjectConstructor, which the decompiler paired with
// app.account3.ParcelableItem). Moved out verbatim because they compile only inside those libraries; nothing in
// the app builds CallbackAdapter as a logger, a task continuation or an object constructor.
package app.payment.list

import android.os.Bundle
import app.account3.ParcelableItem
import app.pending.PendingTask
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import com.google.gson.JsonIOException
import tasks.TaskContinuation
import tasks.TaskFactory

/** The library parts of CallbackAdapter, with the same kind/target pair. */
class CallbackAdapterLibraryArms(val kind: Int, val target: Any) : AnalyticsEventLogger, TaskContinuation,
    ParcelableItem {

    override fun doWork(task: PendingTask): Any? {
        return CrashlyticsWorker.e(target as TaskFactory, task)
    }

    /**
     * Builds an empty EnumSet from target, which must be a parameterized type whose first argument
     * is a class. For example, EnumSet<Color> yields an empty set of Color.
     */
    override fun createEnumSet(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        // A wildcard or a type variable argument is not a Class, so it is rejected.
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun logEvent(name: String, params: Bundle?) {
        AnalyticsDeferredProxy.b(target as AnalyticsDeferredProxy, name, params)
    }
}
