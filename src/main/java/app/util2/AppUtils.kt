package app.util2

import android.os.Handler
import android.os.Looper
import android.text.Layout
import app.cache.FileCache
import app.cache.GroundsOfDisputeData
import app.cache.MainHandler
import app.cache.MainHandlerHolder
import app.cache.SharedPreferenceCache
import app.cards.FeatureList
import app.cards.Features
import app.cards.FloatBitsCompat
import app.context.ContextUtils
import app.coroutine.CoroutineDispatcher
import app.coroutine.EventLoop
import app.coroutine.ThreadEventLoop
import app.coroutine.UndispatchedMarker
import app.dispatch4.DispatchChecker
import app.dispatch4.DispatchedContinuation
import app.insurance.widget.CommonFunctions
import app.support2.CommonUtils
import app.tink.model.TinkTransactionCategories
import compose.LineListener
import compose.LineScanner
import nb.common.config.AppVariant
import java.util.Collections
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object AppUtils {
    fun positionIndexMessage(msg: String?, start: Int, end: Int): String? {
        return if (start < 0) {
            CommonUtils.formatMessage("%s (%s) must not be negative", msg, start)
        } else if (end < 0) {
            throw IllegalArgumentException(CommonFunctions.appendInt(end, "negative size: "))
        } else {
            CommonUtils.formatMessage(
                "%s (%s) must not be greater than size (%s)", msg, start, end
            )
        }
    }

    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(
                if (index < 0) {
                    CommonUtils.formatMessage("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException(CommonFunctions.appendInt(size, "negative size: "))
                } else {  // index >= size
                    CommonUtils.formatMessage(
                        "%s (%s) must be less than size (%s)", "index", index, size
                    )
                }
            )
        }
    }

    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(positionIndexMessage("index", index, size))
        }
    }

    fun checkStartEndIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start < 0 || start > size) {
                    positionIndexMessage("start index", start, size)
                } else if (end < 0 || end > size) {
                    positionIndexMessage("end index", end, size)
                } else {
                    CommonUtils.formatMessage(
                        "end index (%s) must not be less than start index (%s)", end, start
                    )
                }
            )
        }
    }

    fun getSharedFileCache(): FileCache? {
        if (FileCache.instance != null) return FileCache.instance
        synchronized(FileCache::class.java) {
            if (FileCache.instance == null) {
                FileCache.instance = FileCache()
            }
        }
        return FileCache.instance
    }

    fun getTypeName(type: String?): String? {
        return type?.substringAfterLast(':')
    }

    fun getAdjustedLine(layout: Layout, index: Int, isBackward: Boolean): Int {
        if (index <= 0) return 0
        if (index >= layout.text.length) return layout.lineCount - 1

        var line = layout.getLineForOffset(index)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)

        if (lineStart == index || lineEnd == index) {
            if (lineStart == index) {
                if (isBackward) line--
            } else if (!isBackward) line++
        }

        return line
    }

    fun getSubtype(type: String?): String? {
        return type?.split(*charArrayOf())?.getOrNull(1)
    }

    fun getValuesByCategory(
        categories: TinkTransactionCategories?,
        category: String
    ): List<Int> {
        return categories?.transactionCategories
            ?.filter { it.key == category }
            ?.map { it.value } ?: emptyList()
    }

    fun getExpenseValues(categories: TinkTransactionCategories?): List<Int> {
        return categories?.transactionCategories
            ?.filter { getTypeName(it.key) == "expenses" && getSubtype(it.key) != null }
            ?.filter { it.key?.split(*charArrayOf())?.getOrNull(2) == null } // Filter out entries that have a third part
            ?.map { it.value } ?: emptyList()
    }

    fun getValuesByCategoryAndSubtype(
        categories: TinkTransactionCategories?,
        category: String
    ): List<Int> {
        val primaryCategoryType = getTypeName(category)
        val primaryCategorySubtype = getSubtype(category)
        return categories?.transactionCategories
            ?.filter { getTypeName(it.key) == primaryCategoryType && (getSubtype(it.key) == primaryCategorySubtype || primaryCategorySubtype == null) }
            ?.filter { it.key?.split(*charArrayOf())?.getOrNull(2) != null } // Keep only entries that have a third part
            ?.map { it.value } ?: emptyList()
    }

    fun getSharedPreferenceCache(): SharedPreferenceCache? {
        if (SharedPreferenceCache.instance != null) return SharedPreferenceCache.instance
        synchronized(SharedPreferenceCache::class.java) {
            if (SharedPreferenceCache.instance == null) {
                SharedPreferenceCache.instance = SharedPreferenceCache()
            }
        }
        return SharedPreferenceCache.instance
    }

    fun getSharedSettings(): GroundsOfDisputeData? {
        if (GroundsOfDisputeData.instance != null) return GroundsOfDisputeData.instance
        synchronized(GroundsOfDisputeData::class.java) {
            if (GroundsOfDisputeData.instance == null) {
                GroundsOfDisputeData.instance = GroundsOfDisputeData()
            }
        }
        return GroundsOfDisputeData.instance
    }

    /**
     * @throws java.lang.RuntimeException when the feature is not known.
     */
    fun isFeatureEnabled(featureName: String): Boolean {
        // loads the feature list before the lookup
        val defaultFeature: Features.FeatureEntry = FeatureList.defaultFeature
        val accessors: MutableSet<FloatBitsCompat> = HashSet()
        for (accessor in Collections.unmodifiableSet(Features.allFeatures)) {
            if (accessor.featureName == featureName) {
                accessors.add(accessor)
            }
        }
        if (accessors.isEmpty()) {
            throw RuntimeException("Unknown feature $featureName")
        }
        for (accessor in accessors) {
            if (accessor.isEnabled) {
                return true
            }
        }
        return false
    }

    fun AppVariant.isStateActive(): Boolean {
        return state == 1
    }

    fun getMainHandler(): MainHandler? {
        if (MainHandlerHolder.instance != null) return MainHandlerHolder.instance
        synchronized(MainHandlerHolder::class.java) {
            if (MainHandlerHolder.instance == null) {
                MainHandlerHolder.instance = MainHandler(
                    Handler(
                        Looper.getMainLooper()
                    )
                )
            }
        }
        return MainHandlerHolder.instance
    }

    fun seekLinesTo(lineScanner: LineScanner, scanListener: LineListener, offset: Int) {
        while (true) {
            if (offset > lineScanner.offset
                && offset < lineScanner.limit
            ) {
                return
            }
            if (lineScanner.offset == 0 && offset == 0) {
                return
            }
            lineScanner.scan()
            if (lineScanner.isLineBreak(lineScanner.offset)) {
                scanListener.onLine()
            }
            lineScanner.advance()
        }
    }

    suspend fun resumeOnDispatcher(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ continuation ->
        val context = continuation.context
        ContextUtils.ensureActive(context)
        val dispatched = continuation.intercepted() as? DispatchedContinuation
            ?: return@sc Unit
        val dispatcher: CoroutineDispatcher = dispatched.dispatcher
        if (DispatchChecker.isDispatchNeeded(dispatcher, context)) {
            dispatched.state = Unit
            dispatched.resumeMode = 1
            dispatcher.dispatchYield(context, dispatched)
            COROUTINE_SUSPENDED
        } else {
            val undispatchedMarker = UndispatchedMarker()
            val yieldContext = context.plus(undispatchedMarker)
            dispatched.state = Unit
            dispatched.resumeMode = 1
            dispatcher.dispatchYield(yieldContext, dispatched)
            if (undispatchedMarker.wasUnconfined) {
                val eventLoop: EventLoop = ThreadEventLoop.current()
                val unconfinedQueue = eventLoop.unconfinedQueue
                if (unconfinedQueue != null && !unconfinedQueue.isEmpty()) {
                    if (eventLoop.useCount >= 4294967296L) {
                        dispatched.state = Unit
                        dispatched.resumeMode = 1
                        eventLoop.dispatchUnconfined(dispatched)
                        COROUTINE_SUSPENDED
                    } else {
                        eventLoop.incrementUseCount(true)
                        try {
                            dispatched.run()
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            dispatched.handleFatalException(e)
                        } finally {
                            eventLoop.decrementUseCount(true)
                        }
                        Unit
                    }
                } else {
                    Unit
                }
            } else {
                COROUTINE_SUSPENDED
            }
        }
    }

}
