/*
 * Builds index-range error messages and throws on element, position and start/end index checks;
 * maps text offsets to layout lines; walks a line scanner up to an offset; and picks transaction
 * category ids by splitting their codes. The category filters rest on getTypeName and getSubtype,
 * which split codes such as "expenses:food.groceries" into a type ("expenses"), a subtype ("food")
 * and a third part ("groceries"). The remaining members hand out CameraX executors and wrap
 * WebView feature and app variant checks.
 */
package app.util2

import android.text.Layout
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.webkit.WebViewFeature
import app.insurance.widget.CommonFunctions
import com.google.common.base.Strings
import app.tink.model.TinkTransactionCategories
import compose.LineListener
import compose.LineScanner
import nb.common.config.AppVariant
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

object AppUtils {
    /**
     * A negative start gives the "must not be negative" text, and a negative end throws
     * IllegalArgumentException instead of returning. Any other input is reported as too large:
     * ("index", 5, 3) gives "index (5) must not be greater than size (3)".
     */
    fun positionIndexMessage(msg: String?, start: Int, end: Int): String? {
        return if (start < 0) {
            Strings.lenientFormat("%s (%s) must not be negative", msg, start)
        } else if (end < 0) {
            throw IllegalArgumentException(CommonFunctions.appendInt(end, "negative size: "))
        } else {
            Strings.lenientFormat(
                "%s (%s) must not be greater than size (%s)", msg, start, end
            )
        }
    }

    /**
     * Valid only for 0 <= index < size. For index 3 and size 3 the message is "index (3) must be
     * less than size (3)". A negative size with a non-negative index throws
     * IllegalArgumentException while the message is being built.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(
                if (index < 0) {
                    Strings.lenientFormat("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException(CommonFunctions.appendInt(size, "negative size: "))
                } else {  // index >= size
                    Strings.lenientFormat(
                        "%s (%s) must be less than size (%s)", "index", index, size
                    )
                }
            )
        }
    }

    /**
     * Unlike checkElementIndex, index == size is accepted, so a position just past the last
     * element passes.
     */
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
                    Strings.lenientFormat(
                        "end index (%s) must not be less than start index (%s)", end, start
                    )
                }
            )
        }
    }

    /** CameraX's shared executor that runs each task on the calling thread. */
    @JvmStatic
    fun getSharedFileCache(): Executor = CameraXExecutors.directExecutor()

    /**
     * Gives the text before the first colon, or the whole string when there is none; dots are not
     * split here.
     */
    fun getTypeName(type: String?): String? {
        return type?.substringBefore(':')
    }

    fun getAdjustedLine(layout: Layout, index: Int, isBackward: Boolean): Int {
        if (index <= 0) return 0
        if (index >= layout.text.length) return layout.lineCount - 1

        var line = layout.getLineForOffset(index)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)

        // On a line boundary, backward moves to the previous line when the offset is a line start,
        // and forward moves to the next line when it is a line end.
        if (lineStart == index || lineEnd == index) {
            if (lineStart == index) {
                if (isBackward) line--
            } else if (!isBackward) line++
        }

        return line
    }

    @JvmStatic
    fun getSubtype(type: String?): String? {
        // Splits on both separators and takes the second piece: "expenses" gives null and
        // "expenses:food.groceries" gives "food".
        return type?.split(':', '.')?.getOrNull(1)
    }

    fun getValuesByCategory(
        categories: TinkTransactionCategories?,
        category: String
    ): List<String> {
        // Null categories or a null list give an empty list, as in the two functions below.
        return categories?.transactionCategories
            ?.filter { it.code == category }
            ?.map { it.id } ?: emptyList()
    }

    /**
     * Keeps only two-part expense codes: "expenses:food" is kept, while "expenses" and
     * "expenses:food.groceries" are dropped.
     */
    fun getExpenseValues(categories: TinkTransactionCategories?): List<String> {
        return categories?.transactionCategories
            ?.filter { getTypeName(it.code) == "expenses" && getSubtype(it.code) != null }
            ?.filter { it.code?.split(':', '.')?.getOrNull(2) == null } // Filter out entries that have a third part
            ?.map { it.id } ?: emptyList()
    }

    /**
     * Keeps codes with at least three parts whose type matches and whose subtype matches, or any
     * subtype when category has none. For "expenses:food", "expenses:food.groceries" is kept but
     * "expenses:food" is not.
     */
    fun getValuesByCategoryAndSubtype(
        categories: TinkTransactionCategories?,
        category: String
    ): List<String> {
        val primaryCategoryType = getTypeName(category)
        val primaryCategorySubtype = getSubtype(category)
        return categories?.transactionCategories
            ?.filter { getTypeName(it.code) == primaryCategoryType && (getSubtype(it.code) == primaryCategorySubtype || primaryCategorySubtype == null) }
            ?.filter { it.code?.split(':', '.')?.getOrNull(2) != null } // Keep only entries that have a third part
            ?.map { it.id } ?: emptyList()
    }

    /** CameraX's shared executor for blocking I/O. */
    @JvmStatic
    fun getSharedPreferenceCache(): Executor = CameraXExecutors.ioExecutor()

    /** CameraX's shared executor for audio work. */
    @JvmStatic
    fun getSharedSettings(): Executor = CameraXExecutors.audioExecutor()

    /**
     * @throws java.lang.RuntimeException when the feature is not known.
     */
    fun isFeatureEnabled(featureName: String): Boolean =
        // androidx.webkit throws for a feature it does not know
        WebViewFeature.isFeatureSupported(featureName)

    /**
     * Active means the state value is exactly 1.
     */
    fun AppVariant.isStateActive(): Boolean {
        return state == 1
    }

    /** [isStateActive] for callers that hand the variant over as an argument. */
    @JvmStatic @JvmName("isVariantStateActive")
    fun isStateActive(variant: AppVariant): Boolean = variant.isStateActive()

    /** True for a production build of the app. */
    @JvmStatic
    fun isProductionRelease(variant: AppVariant): Boolean = variant.isProduction

    /** CameraX's shared executor that posts each task to the main thread. */
    @JvmStatic
    fun getMainHandler(): ScheduledExecutorService = CameraXExecutors.mainThreadExecutor()

    /**
     * Each pass scans, reports a line to the listener when the current offset is a line break, and
     * then advances. It stops once the target lies strictly between the scanner's offset and
     * limit, or when both the target and the scanner offset are 0.
     */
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

    /** Gives the thread to other coroutines of the same dispatcher: kotlinx.coroutines' yield(). */
    suspend fun resumeOnDispatcher() = kotlinx.coroutines.yield()

}
