/*
 * Combines a cookie jar that keeps nothing with unrelated static helpers in its companion: period
 * and address formatting, packed-offset clamping and mapping, page building, feature gating,
 * rounding, and parcel writers. All the header-based parcel writers share one layout. beginHeader
 * writes an int with the field id in the low 16 bits and the upper 16 bits set, then a zero length
 * placeholder. The payload follows, and the length is then patched in at start - 4 before the
 * position is restored. A writer given null writes nothing, not even a header. Writes to one
 * Parcel must happen in that order, with nothing moving its position in between.
 */
package app.ui.insets

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import java.time.LocalDate
import java.time.format.FormatStyle
import app.state.ValueState
import app.ui.util.StringUtils
import app.card.CardRules
import app.common.features.FeatureFlags
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.payments.accounts.ProductSubCategory
import androidx.compose.ui.layout.LayoutCoordinates as OffsetValue
import app.prebooking.PreBookedMeetingBranch
import app.whatsnew.WhatsNew
import app.whatsnew.WhatsNewPage
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Offset as OffsetResult
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * loadForRequest always returns an empty list and saveFromResponse discards its input, so no
 * cookie survives between requests.
 */
class ParcelHelper : CookieJar {
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}

    companion object {
        @JvmField
        var instance: ParcelHelper? = null

        fun formatPeriod(period: FinancialPeriod, mode: PeriodMode): CharSequence {
            // The name must be an ISO year-month so that appending "-01" gives the first day.
            // Parsing happens for every mode, so a name in any other form throws
            // DateTimeParseException even when the parsed date is not used.
            val date = LocalDate.parse(period.name + "-01")
            return if (mode == PeriodMode.MONTHLY) {
                DateFormatter().format(
                    date,
                    FormatStyle.LONG
                )
            } else {
                // Non-monthly modes ignore the parsed date and format the period's own start and
                // end dates as a range.
                nb.common.format.DateRangeFormat.formatRange(
                        period.startDate, period.endDate)
            }
        }

        /**
         * Joins name, street and city with ", " in that order, skipping blank parts. The name is
         * also dropped when it equals the city ignoring case; that comparison uses the untrimmed
         * values. For example, name "Central", street "Main St 1" and city "Springfield" give
         * "Central, Main St 1, Springfield". With name "springfield" the result is "Main St 1,
         * Springfield". When all three are blank the result is "".
         */
        fun joinAddress(branch: PreBookedMeetingBranch): String {
            val tokens = mutableListOf<String>()

            val branchName = branch.name
            if (!branchName.isNullOrBlank() &&
                !branchName.equals(branch.city, ignoreCase = true)) {
                tokens.add(branchName.trim())
            }

            if (!branch.streetAddress.isNullOrBlank()) {
                tokens.add(branch.streetAddress.trim())
            }
            if (!branch.city.isNullOrBlank()) {
                tokens.add(branch.city.trim())
            }
            return tokens.joinToString (", ")
        }

        /**
         * The offset packs x's float bits in the high 32 bits and y's in the low 32. Each
         * coordinate is clamped to the rect's edges, so x = 150 with left 0 and right 100 becomes
         * 100. A NaN coordinate fails both comparisons and passes through unchanged.
         */
        fun clampOffset(offset: Long, bounds: Rect): Long {
            var x = Float.fromBits((offset shr 32).toInt())
            // Masking keeps only the low 32 bits, which hold y.
            var y = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
            x = if (x < bounds.left) {
                bounds.left
            } else if (x > bounds.right) {
                bounds.right
            } else {
                x
            }
            y = if (y < bounds.top) {
                bounds.top
            } else if (y > bounds.bottom) {
                bounds.bottom
            } else {
                y
            }
            val x2 = x.toRawBits().toLong()
            val y2 = y.toRawBits().toLong()
            // y2 is masked because toLong sign-extends, and a negative y has its sign bit set;
            // unmasked, the OR would overwrite all of x's bits with ones.
            val res = (x2 shl 32) or (y2 and 0xFFFFFFFFL)
            return res
        }

        /**
         * Converts an offset given in the coordinates held in valueFlow into the local coordinates
         * of offsetValue(). The offset is returned unchanged when either coordinates object is
         * null or not attached.
         */
        fun resolveOffset(valueState: ValueState, offset: Long): Long {
            val helper = valueState.offsetValue()
            if (helper != null) {
                val constraint = valueState.valueFlow.value
                if (constraint != null) {
                    val result = if (!helper.isAttached) offset else if (!constraint.isAttached) offset else {
                        helper.localPositionOf(constraint, OffsetResult(offset)).packedValue
                    }
                    return OffsetResult(result).packedValue
                }
            }
            return offset
        }

        // Builds pages from "titleN", "contentN" and "imageN" entries.
        fun buildCards(whatsNew: WhatsNew, firstOnly: Boolean): ArrayList<WhatsNewPage> {
            val content = whatsNew.content
            val pages = arrayListOf<WhatsNewPage>()
            if (content.isNotEmpty()) {
                // Keys are assumed to come in triples, so 7 entries give pageCount 2 and index 3
                // is never checked; numbering starts at 1.
                val pageCount = content.size / 3
                for (index in 1..pageCount) {
                    val title = content["title$index"]
                    val text = content["content$index"]
                    val image = content["image$index"]
                    // A triple with any part missing or empty is skipped, and later pages keep
                    // their own numbers.
                    if (title != null && title.isNotEmpty() && text != null && text.isNotEmpty() && image != null && image.isNotEmpty()) {
                        pages.add(
                            WhatsNewPage(
                                title, text, image))
                    }
                }
                if (firstOnly) {
                    // Returns a new one-element list. pages.first() throws NoSuchElementException
                    // when no triple was complete, whereas empty content returns an empty list
                    // even with firstOnly.
                    return arrayListOf(pages.first())
                }
            }
            return pages
        }

        fun hasSource(event: MotionEvent, source: Int): Boolean {
            // True only when every bit of source is set in the event's source. With source 0x3 and
            // event source 0x1 the result is false, and source 0 always gives true.
            return (event.source and source) == source
        }

        fun isDisputeEnabled(featureFlags: FeatureFlags, remoteConfig: ItemStore, cardId: String, productSubCategory: ProductSubCategory): Boolean {
            // Both the general dispute flag and the remote-config check must pass. After that, a
            // non-debit product also needs the credit dispute flag, and the card must finally pass
            // CardRules.isSupportedCard.
            if (!featureFlags.isEnabled(FeatureFlag.CARD_DISPUTE_TRANSACTIONS) ||
                !remoteConfig.isExpired(RemoteConfigKey.DISPUTE_TRANSACTIONS_SERVICE)) {
                return false
            } else if (!featureFlags.isEnabled(FeatureFlag.CARD_CREDIT_DISPUTE_TRANSACTIONS) &&
                productSubCategory != ProductSubCategory.DEBIT) {
                return false
            } else {
                return CardRules.isSupportedCard(cardId)
            }
        }

        /**
         * Throws a plain Exception with no message.
         */
        fun throwIfNull(value: Any?) { if (value == null) { throw Exception() } }

        // Rounds up to a multiple of a power of ten between 10^2 and 10^5.
        fun roundToSignificant(number: Float): Float {
            // For example, 12345 gives exponent 3.09, and floor 3 gives a step of 1000: 12.345
            // ceils to 13, so 13000. For 50, the exponent 0.7 is clamped to 2: 0.5 ceils to 1, so
            // 100. Zero gives 0.
            val num = number.toDouble()
            var exponent = log10(num)
            exponent -= 1
            // A negative input makes log10 NaN, and max keeps NaN, so the result is NaN.
            exponent = max(exponent, 2.0)
            exponent = min(exponent, 5.0)

            var base10: Double
            var numDec = num
            base10 = 10.0.pow(-floor(exponent))
            numDec *= base10
            numDec = ceil(numDec)
            base10 = 10.0.pow(floor(exponent))
            return (numDec * base10).toFloat()
        }

        // Writes the field header and a length placeholder; returns the payload start.
        @JvmStatic
        fun beginHeader(id: Int, out: Parcel): Int {
            // ORing with -0x10000 sets the upper 16 bits, so id 5 gives 0xFFFF0005. An id above
            // 0xFFFF would have its high bits hidden by the mask.
            val header = id or -0x10000
            out.writeInt(header)
            // This zero is the placeholder that finishHeader overwrites. The returned position is
            // just after it, which is why start - 4 addresses it.
            out.writeInt(0)
            return out.dataPosition()
        }

        // Fills in the payload length left open by beginHeader.
        @JvmStatic
        fun finishHeader(start: Int, out: Parcel) {
            // The stored length excludes the 8 header bytes. With start 8 and a 12-byte payload,
            // end is 20, so 12 is written at position 4 and the position returns to 20.
            val end = out.dataPosition()
            out.setDataPosition(start - 4)
            out.writeInt(end - start)
            // Restoring the end keeps later writes appending after the payload instead of
            // overwriting it.
            out.setDataPosition(end)
        }

        /**
         * Writing nothing for null means a reader must treat an absent id as null.
         */
        fun writeBundle(id: Int, bundle: Bundle?, out: Parcel) {
            if (bundle == null) {
                return
            }
            val start = beginHeader(id, out)
            out.writeBundle(bundle)
            finishHeader(start, out)
        }

        fun writeByteArray(out: Parcel, id: Int, bytes: ByteArray?) {
            if (bytes == null) {
                return
            }
            val start = beginHeader(id, out)
            out.writeByteArray(bytes)
            finishHeader(start, out)
        }

        fun writeBinder(out: Parcel, id: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val start = beginHeader(id, out)
            out.writeStrongBinder(binder)
            finishHeader(start, out)
        }

        fun writeIntArray(out: Parcel, id: Int, values: IntArray?) {
            if (values == null) {
                return
            }
            val start = beginHeader(id, out)
            out.writeIntArray(values)
            finishHeader(start, out)
        }

        /**
         * flags is passed straight to writeToParcel.
         */
        fun writeParcelable(out: Parcel, id: Int, value: Parcelable?, flags : Int) {
            if (value == null) {
                return
            }
            val start = beginHeader(id, out)
            value.writeToParcel(out, flags)
            finishHeader(start, out)
        }

        @JvmStatic
        fun writeShortPair(out: Parcel, low: Int, high: Int) {
            // Writes one raw int with no header: low fills bits 0-15 and high starts at bit 16, so
            // low 3 and high 2 give 0x00020003. low is not masked, so a negative or wider low
            // overlaps high's bits.
            val res = low or (high shl 16)
            out.writeInt(res)
        }

        @JvmStatic
        fun writeString(out: Parcel, id: Int, str: String?) {
            // Same layout as beginHeader plus finishHeader, with the length patching written out
            // inline.
            val value = str ?: return
            val start = beginHeader(id, out)
            out.writeString(value)
            val end = out.dataPosition()
            out.setDataPosition(start - 4)
            val length = end - start
            out.writeInt(length)
            out.setDataPosition(end)
        }

        fun writeStringArray(out: Parcel, id: Int, str: Array<String>?) {
            // Uses the same inline length patching as writeString.
            val values = str ?: return
            val start = beginHeader(id, out)
            out.writeStringArray(values)
            val end = out.dataPosition()
            out.setDataPosition(start - 4)
            val length = end - start
            out.writeInt(length)
            out.setDataPosition(end)
        }

        /**
         * Writes the element count, then one entry per element. A null element is a single 0. For
         * any other element, the 1 written first is a placeholder that is overwritten by the
         * element's byte length, followed by its data. An element that writes no bytes is
         * therefore also recorded as 0.
         */
        fun writeParcelableArray(out: Parcel, id: Int, parcelables: Array<Parcelable?>?, flags: Int) {
            val values = parcelables ?: return
            val headerEnd = beginHeader(id, out)
            val size  = values.size
            out.writeInt(size)
            for (index in 0 until size) {
                val item = values[index]
                if (item == null) {
                    out.writeInt(0)
                    continue
                }
                val start = out.dataPosition()
                out.writeInt(1)
                val start2 = out.dataPosition()
                item.writeToParcel(out, flags)
                val position = out.dataPosition()
                out.setDataPosition(start)
                val count = position - start2
                out.writeInt(count)
                out.setDataPosition(position)
            }
            // The outer length covers the count and every element entry.
            val end = out.dataPosition()
            out.setDataPosition(headerEnd - 4)
            val length = end - headerEnd
            out.writeInt(length)
            out.setDataPosition(end)
        }

        /**
         * Same layout as writeParcelableArray, except that every element is written with flags 0.
         */
        fun writeParcelableList(out: Parcel, id: Int, parcelables: List<Parcelable?>?) {
            parcelables ?: return
            val headerEnd = beginHeader(id, out)
            val size = parcelables.size
            out.writeInt(size)
            for (index in 0 until size) {
                val item = parcelables[index]
                if (item == null) {
                    out.writeInt(0)
                } else {
                    val start = out.dataPosition()
                    out.writeInt(1)
                    val start2 = out.dataPosition()
                    item.writeToParcel(out, 0)
                    val position = out.dataPosition()
                    out.setDataPosition(start)
                    val count = position - start2
                    out.writeInt(count)
                    out.setDataPosition(position)
                }
            }
            val end = out.dataPosition()
            out.setDataPosition(headerEnd - 4)
            val length = end - headerEnd
            out.writeInt(length)
            out.setDataPosition(end)
        }
    }

}
