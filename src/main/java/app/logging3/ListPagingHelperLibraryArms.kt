// Members of app.logging3.ListPagingHelper merged in by R8 from library internals: WorkManager's WorkerFactory
// (createWorker / the per-worker hook) and WorkManager's enqueue calls, a pager's index resolver (next/previous
// with their valid variants, current item, view at index), a text view's typeface hook, kotlinx-serialization's
// SerializersModule lookups (by class, by serial name, for a value) and an animation Property<T, Float>
// (read/write value). Moved out verbatim because they compile only inside those libraries: no app class
// implements them (the app's subclasses, util.concurrent.Futures and app.meeting.BaseMeetingActivity, only
// inherit ListPagingHelper's statics).
package app.logging3

import android.content.Context
import android.graphics.Typeface
import android.util.Base64
import android.view.View
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import animation.AnimatedTarget
import callbacks.ErrorHandler
import config.HelperConfig
import app.cookies.CookieParams
import app.permission.PermissionGroups
import paging.IndexResolver
import records.Entry
import records.Filter
import serializers.NamedSerializer
import serializers.TypeSerializer
import serializers.ValueSerializer
import support.Loggable
import support.NetworkStateErrorIgnorer
import app.security.PermissionChecker
import support.StorageErrorIgnorer
import app.serialization5.ScheduledTask
import text.StringBuilders
import work.LogTags
import androidx.work.Logger
import work.WorkOperation
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.HttpCookie
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.AbstractCollection
import kotlin.reflect.KClass

/** ListPagingHelper's library members; [settings] is the merged library constructor's argument. */
abstract class ListPagingHelperLibraryArms : IndexResolver {
    constructor(settings: HelperConfig.Settings)

    abstract fun applyTypeface(typeface: Typeface?, isBold: Boolean)

    abstract fun beforeCreateWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    )

    abstract fun canScroll(): Boolean

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    open fun createWorker2(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        // The hook runs before the class is loaded, so it is called even when creation later
        // fails.
        beforeCreateWorker(appContext, workerClassName, workerParameters)
        val workerClass = try {
            // The class must extend ListenableWorker, or asSubclass throws ClassCastException. The
            // original exception is rethrown either way.
            Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
        } catch (e: Throwable) {
            Logger.get()
            LogTags.id
            throw e
        }
        val worker: ListenableWorker = try {
            // The worker must declare a (Context, WorkerParameters) constructor, or
            // NoSuchMethodException is rethrown.
            workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(appContext, workerParameters)
        } catch (e: Throwable) {
            Logger.get()
            LogTags.id
            throw e
        }
        // A worker that has already run can't be reused, so one marked used fails here instead of
        // being handed back.
        if (worker.isUsed) {
            val message = "WorkerFactory (" + javaClass.name + ") returned an instance of a ListenableWorker (" +
                workerClassName +
                ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."
            throw IllegalStateException(message)
        }
        return worker
    }

    open fun enqueueUnique(
        uniqueWorkName: String,
        existingWorkPolicy: ExistingWorkPolicy,
        request: WorkRequest
    ) {
        // A single request is enqueued as a one-element chain.
        enqueueWork(uniqueWorkName, existingWorkPolicy, listOf(request))
    }

    abstract fun enqueueWork(
        uniqueWorkName: String,
        existingWorkPolicy: ExistingWorkPolicy,
        workRequestsInChain: List<WorkRequest>
    ): WorkOperation

    abstract fun getViewAt(index: Int): View?
    abstract fun lookupEntry(entry: Entry): Any?
    abstract fun matchesFilter(filter: Filter): Boolean
    abstract fun nextIndex(index: Int): Int
    override fun next(index: Int): Int {
        return nextIndex(index)
    }

    abstract fun onEnqueue(task: ScheduledTask)
    abstract fun previousIndex(index: Int): Int
    override fun previous(index: Int): Int {
        return previousIndex(index)
    }

    /**
     * Returns prev only when a step before it exists too. For example, if previousIndex maps 1 to
     * 0 and 0 to -1, previousValid(1) is -1.
     */
    override fun previousValid(index: Int): Int {
        val prev: Int = previousIndex(index)
        if (prev == -1) {
            return -1
        }
        val prevPrev: Int = previousIndex(prev)
        if (prevPrev == -1) {
            return -1
        } else {
            return prev
        }
    }

    abstract fun setCurrentItem(index: Int)

    /**
     * Mirrors previousValid: next is returned only when a step past it also exists, otherwise -1.
     */
    override fun nextValid(index: Int): Int {
        val next: Int = nextIndex(index)
        if (next == -1) {
            return -1
        }
        val nextNext: Int = nextIndex(next)
        if (nextNext == -1) {
            return -1
        } else {
            return next
        }
    }

    abstract fun resolveSerializer(kClass: KClass<*>, typeArguments: List<*>): TypeSerializer?
    abstract fun resolveByName(serialName: String?, baseClass: KClass<*>): NamedSerializer?
    abstract fun resolveForValue(baseClass: KClass<*>, value: Any?): ValueSerializer?
    abstract fun readValue(target: AnimatedTarget): Float
    abstract fun writeValue(target: AnimatedTarget, value: Float)
}
