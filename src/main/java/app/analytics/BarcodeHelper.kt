/*
 * Collects static helpers that are largely independent of one another: fixed-offset parsing of
 * barcode strings by version (2, 4 or 5), bit-packing of floats and flags into a Long, hex and
 * octal-escape encoding, and a URI splitter with percent decoding. It also holds transaction
 * display and navigation choices, a Compose colour holder and cached device-feature checks.
 * parseUri hands one scratch buffer to percentDecode for every component, and splitPath and
 * joinPathSegments read the path of the ImageRequest it builds. Every barcode parser throws
 * IllegalStateException for any version other than 2, 4 or 5. The device checks keep their results
 * in the public nullable fields once looked up.
 */
package app.analytics

import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.chart.ChartEntry
import app.chart.LineDataProvider
import app.common.features.FeatureFlags
import app.dispatch3.DrawableUtils
import app.image.ImageRequest
import app.io.DiskPath
import app.signing5.Service2
import app.subtransactions.SubtransactionFormatter
import app.transactions4.Transaction2
import app.transactions4.TransactionModel
import app.ui.color.Color2
import app.ui.theme.RadioButtonColors
import app.ui.theme.SectionLocals
import compose.theme.ThemeLocals
import app.ui6.ResourceStringProvider
import com.google.android.gms.internal.measurement.N3_2
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import func.throwing.ThrowingPredicate
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlin.math.max
import kotlin.math.min

object BarcodeHelper : ThrowingPredicate<Service2> {
    /**
     * Caches the cn.google feature lookup done by isChinaDevice. Null means the feature has not
     * been queried yet. A value assigned beforehand skips the lookup.
     */
    @JvmField
    var hasChinaFeature: Boolean? = null
    @JvmField
    var hasWatchFeature: Boolean? = null
    @JvmField
    var cachedFlagD: Boolean? = null
    @JvmField
    var cachedFlagC: Boolean? = null

    // Packs the float into the high 32 bits and the two flags into the low bits
    @JvmStatic
    fun packFloatAndFlags(value: Float, firstFlag: Boolean, secondFlag: Boolean): Long {
        // The mask keeps the flags in bits 0 and 1, below the shifted float. With both flags set,
        // the low word is 3.
        val flags = (if (firstFlag) 1L else 0L) or (if (secondFlag) 2L else 0L)
        return flags and 0xFFFFFFFFL or (value.toRawBits().toLong() shl 32)
    }

    /**
     * first goes in the high 32 bits and second in the low 32 bits. The mask stops a negative
     * raw-bits value from sign-extending over the high word. halvePackedFloats reads this same
     * layout.
     */
    @JvmStatic
    fun packFloats(first: Float, second: Float): Long {
        val high = first.toRawBits().toLong()
        return second.toRawBits().toLong() and 0xFFFFFFFFL or (high shl 32)
    }

    /**
     * Builds "file:" followed by the path, or just "file:" when path is null. It passes no host to
     * ImageRequest.
     */
    @JvmStatic
    fun fileUri(path: String?): ImageRequest {
        val separator = DiskPath.separator
        val scheme = "file"
        val sb = StringBuilder()
        sb.append(scheme)
        sb.append(':')
        path?.let { sb.append(it) }
        val str = sb.toString()
        return ImageRequest(str, separator, scheme, null, path)
    }

    @JvmStatic
    fun hexToBytes(hex: String): ByteArray {
        if (hex.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val size = hex.length / 2
        val result = ByteArray(size)
        for (i in 0 until size) {
            val pos = i * 2
            val high = Character.digit(hex[pos], 16)
            val low = Character.digit(hex[pos + 1], 16)
            if (high == -1 || low == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }
            result[i] = (high * 16 + low).toByte()
        }
        return result
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // The mask turns a negative byte into 0..255, so -1 becomes "ff" rather than a
            // negative index.
            val value = b.toInt() and 0xff
            sb.append("0123456789abcdef"[value / 16])
            sb.append("0123456789abcdef"[value % 16])
        }
        return sb.toString()
    }

    // Decodes %XX escapes into the shared buffer; returns the input itself when nothing was decoded
    @JvmStatic
    fun percentDecode(s: String, out: ByteArray): String {
        // Escapes are recognised only while index is below length - 2, so a '%' in the last two
        // characters is copied as is. For "a%20b", 'a' and the escaped byte are written inside
        // that range, and 'b' is copied after it. Because each plain character moves index and
        // bytes forward together, index == bytes at that point means no escape was found, and s is
        // returned.
        val length = s.length
        var index = 0
        val end = Math.max(0, length - 2)
        var bytes = 0

        while (true) {
            if (index >= end) {
                if (index == bytes) {
                    return s
                }
                if (index >= length) {
                    return out.decodeToString(endIndex = bytes)
                }
            } else if (s[index] == '%') {
                val nextIndex = index + 1
                val afterEscape = index + 3
                try {
                    val hex = s.substring(nextIndex, afterEscape)
                    // For an invalid pair such as "%zz", toInt throws. The exception is swallowed,
                    // so the '%' falls through and is stored as an ordinary character.
                    out[bytes] = hex.toInt(16).toByte()
                    bytes++
                    index = afterEscape
                    continue
                } catch (e: NumberFormatException) {
                }
            }
            out[bytes] = s[index].code.toByte()
            bytes++
            index++
        }
    }

    @JvmStatic
    fun escapeBytes(byteString: N3_2): String {
        // Characters that have a backslash form get it, and other bytes in 32..126 are copied. The
        // rest, including every negative signed byte, become a backslash plus three octal digits.
        // For example, -1 gives 3, 7 and 7, so the output is "\377".
        val sb = StringBuilder(byteString.d())
        for (i in 0 until byteString.d()) {
            val b = byteString.a(i).toInt()
            when (b) {
                34 -> sb.append("\\\"")
                39 -> sb.append("\\'")
                92 -> sb.append("\\\\")
                7 -> sb.append("\\a")
                8 -> sb.append("\\b")
                9 -> sb.append("\\t")
                10 -> sb.append("\\n")
                11 -> sb.append("\\v")
                12 -> sb.append("\\f")
                13 -> sb.append("\\r")
                else -> {
                    if (b >= 32 && b <= 126) {
                        sb.append(b.toChar())
                    } else {
                        // Three-digit octal escape
                        sb.append('\\')
                        sb.append((((b ushr 6) and 3) + '0'.code).toChar())
                        sb.append((((b ushr 3) and 7) + '0'.code).toChar())
                        sb.append(((b and 7) + '0'.code).toChar())
                    }
                }
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun halvePackedFloats(packed: Long): Long {
        val firstFloat = Float.fromBits((packed shr 32).toInt())
        val secondFloat = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        val result1 = (firstFloat / 2.0f).toRawBits().toLong()
        val result2 = (secondFloat / 2.0f).toRawBits().toLong()
        return result2 and 0xFFFFFFFFL or (result1 shl 32)
    }

    @JvmStatic
    fun formatDueDate(transaction: Transaction2, dateFormatter: DateFormatter): CharSequence? {
        val date = transaction.getDate()
        // Returns null when the date is missing or more than one year after today. A date exactly
        // one year ahead is still formatted.
        if (date != null && !date.isAfter(LocalDate.now().plusYears(1L))) {
            return dateFormatter.formatDate(date, false)
        }
        return null
    }

    @JvmStatic
    fun getFillBaseline(entry: ChartEntry, maxWrapper: LineDataProvider): Float {
        var maxValue = maxWrapper.getYChartMax()
        var minValue = maxWrapper.getYChartMin()
        val data = maxWrapper.getLineData()
        // Applies only when the entry is wholly one sign. An entry with both positive and negative
        // sums gets a baseline of 0.
        if (entry.getPositiveSum() <= 0.0f || entry.getNegativeSum() >= 0.0f) {
            // Axis extremes that lie past zero are clamped to 0. With data from -5 to 10, a
            // nonnegative entry fills down to 0, not down to the chart minimum.
            if (data.getMax() > 0.0f) {
                maxValue = 0.0f
            }
            if (data.getMin() < 0.0f) {
                minValue = 0.0f
            }
            return if (entry.getNegativeSum() >= 0.0f) minValue else maxValue
        }
        return 0.0f
    }

    @JvmStatic
    fun navigateToSubtransactions(transaction: Transaction2, features: FeatureFlags, navigateToTransactionDetails: () -> Unit, navigateToSubtransactionList: (String) -> Any?) {
        // With the flag off, every transaction opens the details screen. The type is not checked.
        if (!features.isEnabled(FeatureFlag.SHOW_SUBTRANSACTIONS)) {
            navigateToTransactionDetails()
            return
        }
        // Only a TransactionModel with a non-null subtransaction key opens the list, and it passes
        // that key. Every other case falls through to details.
        if (transaction is TransactionModel) {
            val subtransactionKey = transaction.getSubtransactionKey()
            if (subtransactionKey != null) {
                navigateToSubtransactionList.invoke(subtransactionKey)
                return
            }
        }
        navigateToTransactionDetails()
    }

    @Composable
    @JvmStatic
    fun rememberCardColors(
        containerColor: Long = ThemeLocals.LocalThemeColors.current.containerColor(),
        contentColor: Long = Color2.withAlpha(0.6f, ThemeLocals.LocalThemeColors.current.contentColor())
    ): RadioButtonColors {
        val themeColors = ThemeLocals.LocalThemeColors.current
        // Disabled content uses the theme content colour at 0.38 alpha, below the 0.6 used by
        // default for enabled content.
        val contentWithAlpha = Color2.withAlpha(0.38f, themeColors.contentColor())
        val color = SectionLocals.LocalSectionColor.current
        if (ThemeLocals.LocalThemeColors.current.isDark()) {
            DrawableUtils.colorLong(color)
        } else {
            DrawableUtils.colorLong(color)
        }
        // Keyed on the three colours, so a new RadioButtonColors is built only when one of them
        // changes between recompositions.
        return remember(containerColor, contentColor, contentWithAlpha) {
            RadioButtonColors(containerColor, contentColor, contentWithAlpha)
        }
    }

    @JvmStatic
    fun getDisplayTitle(
        transaction: Transaction2,
        variant: AppVariant,
        context: Context? = null,
        resourceProvider: ResourceStringProvider? = null
    ): String {
        val title = transaction.getTitle()
        if (!title.isNullOrEmpty()) {
            return title!!
        }
        if (transaction is TransactionModel) {
            var desc: String? = null
            // The description is used only for variant type 2, and for a subtransaction it is
            // formatted first. An empty description is still returned, because only null falls
            // through to the subtitle.
            if (variant.getType() == 2) {
                if (transaction.getSubtransactionKey() != null) {
                    desc = SubtransactionFormatter.formatSubtransaction(transaction, transaction.getDescription(), context, resourceProvider)
                } else {
                    desc = transaction.getDescription()
                }
            }
            if (desc != null) return desc!!

            if (transaction.getSubtransactionKey() != null) {
                val sub2 = SubtransactionFormatter.formatSubtransaction(transaction, transaction.getSubtitle(), context, resourceProvider)
                if (sub2 != null) return sub2!!
            }
            transaction.getSubtitle()?.let { return it }
            return ""
        }
        return transaction.getSubtitle() ?: ""
    }

    @JvmStatic
    fun isWatch(context: Context): Boolean {
        val pm = context.packageManager
        // The lookup runs once. Later calls return the cached field even for a different Context.
        if (hasWatchFeature == null) {
            hasWatchFeature = pm.hasSystemFeature("android.hardware.type.watch")
        }
        return hasWatchFeature!!
    }

    @JvmStatic
    fun isChinaDevice(context: Context): Boolean {
        isWatch(context)
        if (hasChinaFeature == null) {
            hasChinaFeature = context.packageManager.hasSystemFeature("cn.google")
        }
        // Returns true only when the feature is present and the SDK level is 30 or higher. Only
        // the feature result is cached, not the SDK check.
        return hasChinaFeature!! && Build.VERSION.SDK_INT >= 30
    }

    @JvmStatic
    fun splitProgress(progress: Float, result: FloatArray) {
        // Splits 0..1 into two halves: 0.25 gives [0.5, 0] and 0.75 gives [0, 0.5]. result must
        // hold at least two elements.
        if (progress <= 0.5f) {
            result[0] = 1.0f - progress * 2.0f
            result[1] = 0.0f
        } else {
            result[0] = 0.0f
            result[1] = progress * 2.0f - 1.0f
        }
    }

    @JvmStatic
    fun parseAmount(version: Int, input: String): BigDecimal {
        val valueString: String
        when (version) {
            2 -> {
                val intString = input.substring(15, 21)
                val decString = input.substring(21, 23)
                valueString = "$intString.$decString"
            }
            4, 5 -> {
                val intString = input.substring(17, 23)
                val decString = input.substring(23, 25)
                valueString = "$intString.$decString"
            }
            else -> throw IllegalStateException("Invalid barcode version: $version, could not parse amount")
        }
        return BigDecimal(valueString)
    }

    @JvmStatic
    fun parseAccountNumber(version: Int, input: String): String {
        // Version 2 returns characters 1..14 unchanged. Versions 4 and 5 take 1..16 and put "FI"
        // in front.
        return when (version) {
            2 -> input.substring(1, 15)
            4, 5 -> {
                val substring = input.substring(1, 17)
                "FI$substring"
            }
            else -> throw IllegalStateException("Invalid barcode version: $version, could not parse account")
        }
    }

    @JvmStatic
    fun parseUri(input: String): ImageRequest {
        var pathEnd: Int
        var queryEnd: Int
        var fragmentEnd: Int
        val separator = DiskPath.separator
        val normalizedInput = if (separator == "/") input else input.replace(separator, "/")

        var pathStart = -1
        var fragmentStart = -1
        var queryStart = -1
        var hostStart = -1
        var schemeEnd = -1
        var isFirstSegment = true

        // A single pass records where the scheme ends and where the host, path, query and fragment
        // start. The first '?' before any '#' wins, and so does the first '#'. A '/' starts the
        // path only while no query or fragment has begun.
        var index = 0
        while (index < normalizedInput.length) {
            val char = normalizedInput[index]
            when (char) {
                '/' -> {
                    if (pathStart == -1 && queryStart == -1 && fragmentStart == -1) {
                        if (hostStart == -1) {
                            pathStart = 0
                        } else {
                            pathStart = index
                        }
                        isFirstSegment = false
                    }
                }

                ':' -> {
                    if (isFirstSegment && queryStart == -1 && fragmentStart == -1) {
                        if (index + 2 < input.length && input[index + 1] == '/' && input[index + 2] == '/') {
                            hostStart = index + 3
                            isFirstSegment = false
                            schemeEnd = index
                            // Skip the "//" following the scheme
                            index += 2
                        } else if (normalizedInput == input) {
                            pathStart = index + 1
                            schemeEnd = index
                            index = pathStart
                            hostStart = index
                        }
                    }
                }

                '?' -> {
                    if (queryStart == -1 && fragmentStart == -1) {
                        queryStart = index + 1
                    }
                }

                '#' -> {
                    if (fragmentStart == -1) {
                        fragmentStart = index + 1
                    }
                }
            }
            index++
        }

        // Int.MAX_VALUE marks a missing delimiter until min clips it. The fragment start limits
        // the query, and the query or fragment start limits the path.
        if (fragmentStart == -1) {
            pathEnd = Int.MAX_VALUE
        } else {
            pathEnd = fragmentStart - 1
        }
        val queryBoundary = min(pathEnd, normalizedInput.length)

        if (queryStart == -1) {
            queryEnd = Int.MAX_VALUE
        } else {
            queryEnd = queryStart - 1
        }
        val pathBoundary = min(queryEnd, queryBoundary)

        var scheme: String? = null
        var host: String? = null

        if (hostStart != -1) {
            scheme = normalizedInput.substring(0, schemeEnd)
            fragmentEnd = if (pathStart == -1) Int.MAX_VALUE else pathStart
            val hostEndExclusive = min(fragmentEnd, pathBoundary)
            host = normalizedInput.substring(hostStart, hostEndExclusive)
        }

        val path = if (pathStart != -1) normalizedInput.substring(pathStart, pathBoundary) else null
        val query = if (queryStart != -1) normalizedInput.substring(queryStart, queryBoundary) else null
        val fragment = if (fragmentStart != -1) normalizedInput.substring(fragmentStart, normalizedInput.length) else null

        // One buffer, sized to the longest component minus 2, serves every percentDecode call, and
        // each call overwrites it. That size covers the most bytes percentDecode writes once it
        // has decoded an escape.
        val maxLength = max(0, max(scheme?.length ?: 0, max(host?.length ?: 0, max(path?.length ?: 0, max(query?.length ?: 0, fragment?.length ?: 0)))) - 2)
        val buffer = ByteArray(maxLength)

        val decodedScheme = scheme?.let { percentDecode(it, buffer) }
        val decodedHost = host?.let { percentDecode(it, buffer) }
        val decodedPath = path?.let { percentDecode(it, buffer) }
        query?.let { percentDecode(it, buffer) }
        fragment?.let { percentDecode(it, buffer) }

        return ImageRequest(normalizedInput, separator, decodedScheme, decodedHost, decodedPath)
    }

    @JvmStatic
    fun parseDueDate(version: Int, input: String): LocalDate {
        val dateString: String
        when (version) {
            2 -> dateString = input.substring(43, 49)
            4, 5 -> dateString = input.substring(48, 54)
            else -> throw IllegalStateException("Invalid barcode version: $version, could not parse due date")
        }
        return try {
            // The date is six digits in yyMMdd form. A date that won't parse gives today instead
            // of throwing.
            val parser = DateTimeFormatter.ofPattern("yyMMdd")
            LocalDate.parse(dateString, parser)
        } catch (e: DateTimeParseException) {
            LocalDate.now()
        }
    }

    @JvmStatic
    fun parseReference(version: Int, input: String): String {
        when (version) {
            2 -> {
                val substring = input.substring(23, 43)
                // Leading zeros are stripped, but the lookahead keeps one zero when the field is
                // all zeros, so "000" gives "0".
                return Regex("^0+(?!\$)").replaceFirst(substring, "")
            }
            4 -> {
                val substring = input.substring(28, 48)
                return Regex("^0+(?!\$)").replaceFirst(substring, "")
            }
            5 -> {
                // Version 5 reads 25..47 and removes the character at index 2 for as long as it is
                // '0'. For example, "12000345" becomes "12345", which returns "RF12345".
                var refString = input.substring(25, 48)
                // Drop the zero padding that follows the two check digits
                while (refString.length >= 3 && refString[2] == '0') {
                    val segment1 = refString.substring(0, 2)
                    val segment2 = refString.substring(3)
                    refString = segment1 + segment2
                }
                return "RF$refString"
            }
            else -> throw IllegalStateException("Invalid barcode version: $version, could not parse reference")
        }
    }

    override fun test(service: Service2): Boolean {
        return service.serviceType == "payment"
    }

    @JvmStatic
    fun splitPath(t: ImageRequest): List<String> {
        // Empty segments from leading, doubled or trailing slashes are dropped, so "/a//b/" gives
        // [a, b].
        val path = t.path ?: return emptyList()
        val segments = ArrayList<String>()
        var index = -1
        while (index < path.length) {
            val segmentStart = index + 1
            var segmentEnd = path.indexOf('/', segmentStart)
            if (segmentEnd == -1) {
                segmentEnd = path.length
            }
            val segment = path.substring(segmentStart, segmentEnd)
            if (segment.length > 0) {
                segments.add(segment)
            }
            index = segmentEnd
        }
        return segments
    }

    @JvmStatic
    fun joinPathSegments(t: ImageRequest): String? {
        // The path is split on '/' but rejoined with the request's separator, and a leading
        // separator is kept. With "/" as the separator, "/a//b/" becomes "/a/b". A path with no
        // segments gives null.
        val segments = splitPath(t)
        if (segments.isEmpty()) {
            return null
        }
        val pathStr = t.path!!

        val prefix = if (pathStr.startsWith(t.separator)) t.separator else ""
        return segments.joinToString(separator = t.separator, prefix = prefix)
    }
}
