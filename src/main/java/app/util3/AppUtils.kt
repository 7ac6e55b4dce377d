package app.util3

import android.net.Uri
import app.logging3.ListPagingHelper
import app.model.Container
import app.reactive.Mapper
import app.alnotia.AlnoTia
import app.welleza.ui.WelleZaViewModel
import nb.common.config.AppVariant
import notice.model.LocalisedText
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import io.reactivex.rxjava3.plugins.RxJavaPlugins

object AppUtils : Mapper {

    @JvmField
    var instance: WelleZaViewModel? = null

    /** Packs two ints into one long, [a] in the high half and [b] in the low half. */
    fun packInts(a: Int, b: Int): Long {
        // Masking b stops its sign extension from overwriting the high half. For example,
        // packInts(1, -1) gives 0x00000001FFFFFFFF.
        return (b.toLong() and 0xffffffffL) or (a.toLong() shl 32)
    }

    fun getAndAddSaturated(atomic: AtomicLong, a: Long): Long {
        while (true) {
            val current = atomic.get()
            // Long.MAX_VALUE means unbounded, so it is never added to.
            if (current == Long.MAX_VALUE) return Long.MAX_VALUE
            val next = saturatedAdd(current, a)
            // On a lost race the loop retries with the fresh value. It returns the value before
            // the add.
            if (atomic.compareAndSet(current, next)) return current
        }
    }

    fun saturatedAdd(a: Long, b: Long): Long {
        val result = a + b
        // Any negative sum is treated as overflow, so operands are expected to be non-negative.
        if (result < 0) return Long.MAX_VALUE
        return result
    }

    fun firstNonEmpty(vararg items: String): String {
        for (item in items) if (item.isNotEmpty()) return item
        // Returns "" when every item is empty or none is given.
        return ""
    }

    /**
     * Returns the index of the '\n' itself, or text.length if there is none.
     */
    fun indexOfLineEnd(index: Int, text: CharSequence): Int {
        for (i in index until text.length) {
            if (text[i] == '\n') return i
        }
        return text.length
    }

    /**
     * Returns the index just after the nearest preceding '\n', or 0. For "ab\ncd" and index 4 this
     * is 3. The index may equal text.length.
     */
    fun indexOfLineStart(index: Int, text: CharSequence): Int {
        for (i in index downTo 1) {
            if (text[i - 1] == '\n') return i
        }
        return 0
    }

    fun percentOf(total: BigDecimal, part: BigDecimal?): BigDecimal? {
        if (part != null) {
            val remainder = total.subtract(part)
            val zero = BigDecimal.ZERO
            // The divisor is total minus part, not total. For part 25 and total 100 the result is
            // 2500 / 75 = 33.3333. A zero total or zero remainder returns zero instead of throwing
            // ArithmeticException.
            return if (zero.compareTo(total) == 0 || zero.compareTo(remainder) == 0) {
                zero
            } else {
                // The result has four decimal places, rounded half up.
                part.multiply(BigDecimal.valueOf(100))
                    .divide(remainder, 4, RoundingMode.HALF_UP)
            }
        }
        // A null part gives null, whatever the total.
        return null
    }

    fun parseQueryParams(uri: Uri): HashMap<String, MutableList<String?>> {
        val params = HashMap<String, MutableList<String?>>()
        val query = uri.encodedQuery
        if (!ListPagingHelper.isNullOrEmpty(query)) {
            // Splitting happens before decoding, so an encoded & or = inside a value does not
            // split it. Both "k" and "k=" give a null value, because the trailing empty part is
            // dropped. "a=b=c" keeps only "b".
            val keyValues = query!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (keyValue in keyValues) {
                val pair = keyValue.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val key = if (pair.size >= 1) Uri.decode(pair[0]) else null
                val value = if (pair.size >= 2) Uri.decode(pair[1]) else null
                // Pairs with an empty key, such as "=v", are skipped.
                if (!ListPagingHelper.isNullOrEmpty(key)) {
                    var values: MutableList<String?>? = params.get(key!!)
                    if (values == null) {
                        values = ArrayList()
                        params.put(key, values)
                    }
                    // Repeated keys collect all their values in query order.
                    values.add(value)
                }
            }
        }
        return params
    }

    /**
     * Returns a view of the Span covered by [selection].
     * The subSequence is constrained by the selection's start and end indices.
     */
    fun selectedText(selection: androidx.compose.ui.text.input.TextFieldValue): androidx.compose.ui.text.AnnotatedString {
        return selection.annotatedString.subSequence(selection.selection.min, selection.selection.max)
    }

    /**
     * Returns an immutable view of the up to [characterCount] characters
     * after of the end of [selection].
     *
     * The character count is constrained between the end of the [selection] and the end of the text.
     */
    fun textAfter(selection: androidx.compose.ui.text.input.TextFieldValue, characterCount: Int): androidx.compose.ui.text.AnnotatedString {
        // The end is clamped to the text length, so characterCount may run past the end.
        return selection.annotatedString.subSequence(selection.selection.max, Math.min(selection.selection.max + characterCount, selection.annotatedString.text.length))
    }

    /**
     * Returns an immutable view of the up to [characterCount] characters
     * before the start of [selection].
     *
     * The character count is constrained between the start of the text and the start of the [selection].
     */
    fun textBefore(selection: androidx.compose.ui.text.input.TextFieldValue, characterCount: Int): androidx.compose.ui.text.AnnotatedString {
        // The start is clamped at 0.
        return selection.annotatedString.subSequence(Math.max(0, selection.selection.min - characterCount), selection.selection.min)
    }

    internal fun containsMatching(name: String, version: String, browsers: List<AlnoTia>): Boolean {
        // An empty list never matches.
        for (b in browsers) if (b.allows(name, version)) return true
        return false
    }

    fun formatLocalized(localizable: LocalisedText, variant: AppVariant): String {
        // Each country tries its preferred language first, then English, then the rest. An
        // unlisted country id throws.
        when (variant.getCountryId()) {
            0 -> return when(variant.getLanguageId()) {
                0 -> firstNonEmpty(localizable.danish, localizable.english)
                else -> firstNonEmpty(localizable.english, localizable.danish)
            }
            1 -> return when(variant.getLanguageId()) {
                2 -> firstNonEmpty(localizable.finnish, localizable.english, localizable.norwegian)
                4 -> firstNonEmpty(localizable.norwegian, localizable.english, localizable.finnish)
                else -> firstNonEmpty(localizable.english, localizable.finnish, localizable.norwegian)
            }
            2 -> return when(variant.getLanguageId()) {
                3 -> firstNonEmpty(localizable.swedish, localizable.english)
                else -> firstNonEmpty(localizable.english, localizable.swedish)
            }
            3 -> return when(variant.getLanguageId()) {
                4 -> firstNonEmpty(localizable.norwegian, localizable.english)
                else -> firstNonEmpty(localizable.english, localizable.norwegian)
            }
            else -> throw RuntimeException(String.format(Locale.ROOT,
                "Not supported country %s", variant.getCountryCode()))
        }
    }

    /**
     * Atomically decrements the current value by the specified value,
     * as long it is not Long.MAX_VALUE
     *
     * @param requested the atomic long holding the current request amount
     * @param n the value by which the request amount should be decreased
     */
    fun decrementRequested(requested: AtomicLong, n: Long) {
        while (true) {
            val r = requested.get()
            // Long.MAX_VALUE means unbounded, so it is never decremented.
            if (r == Long.MAX_VALUE) {
                break
            }
            var u = r - n
            // Producing more than was requested is reported through RxJavaPlugins.onError, and the count is
            // clamped to 0 rather than going negative.
            if (u < 0) {
                RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                u = 0
            }
            if (requested.compareAndSet(r, u)) {
                break
            }
        }
    }

    /** Turns both packed int halves into floats and packs their raw bits the same way. */
    fun intPairToFloatPair(value: Long): Long {
        // The halves are converted by numeric value, not reinterpreted. Packed (1, 2) becomes
        // 0x3F800000 (1.0f) high and 0x40000000 (2.0f) low. The mask keeps the low half from
        // sign-extending into the high half.
        return (value shr 32).toInt().toFloat().toRawBits().toLong() shl 32 or (value.toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Non-primitive classes are returned unchanged. void maps to Void.
     */
    fun toWrapperClass(primitive: Class<*>): Class<*> {
        return if (primitive == Int::class.java) {
            Int::class.javaObjectType
        } else if (primitive == Float::class.java) {
            Float::class.javaObjectType
        } else if (primitive == Byte::class.java) {
            Byte::class.javaObjectType
        } else if (primitive == Double::class.java) {
            Double::class.javaObjectType
        } else if (primitive == Long::class.java) {
            Long::class.javaObjectType
        } else if (primitive == Char::class.java) {
            Char::class.javaObjectType
        } else if (primitive == Boolean::class.java) {
            Boolean::class.javaObjectType
        } else if (primitive == Short::class.java) {
            Short::class.javaObjectType
        } else if (primitive == Void.TYPE) {
            Void::class.java
        } else primitive
    }

    fun objectsEqual(a: Any?, b: Any?): Boolean {
        // The identity check covers the case where both are null.
        return if (a === b) true else a != null && a == b
    }

    override fun map(o: Any?): Any? {
        // Any input that is not a Container.Entry throws ClassCastException.
        return (o as Container.Entry).value()
    }
}
