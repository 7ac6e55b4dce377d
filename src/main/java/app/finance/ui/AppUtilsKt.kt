/*
 * Holds helpers for Compose text fields and for card, device and segment models. It reads night
 * mode from the current configuration. It derives card flags from the card type and from the
 * formatted card and debit account numbers. It builds a Device from injected registration and app
 * data. The text-field helpers pack two 32-bit values into a Long, the high half first, shift
 * packed ranges after a replacement, place and mirror cursors, and copy characters.
 */
package app.finance.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import app.account2.AppInfo
import app.account2.Device
import app.account2.UaRegistration
import app.agreements.model.Segment
import app.card2.Card
import presenter.injectLazy
import app.format.NumberFormatting
import app.card2.CardType
import app.loan.invoice.PaymentError
import nb.common.config.AppVariant
import kotlin.reflect.KClass

@Composable
@ReadOnlyComposable
fun isNightMode(): Boolean {
    // uiMode holds several fields, so the mask keeps only the night bits; an undefined night mode
    // counts as day.
    return (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun Card.isCreditOrCombined(): Boolean {
    return getCardType() == CardType.CREDIT || getCardType() == CardType.COMBINED
}

fun Card.hasSecondaryNumber(): Boolean {
    // A credit card never reports a secondary number, even when it has debit details.
    return getCardType() != CardType.CREDIT && !getTrimmedSecondaryNumber().isNullOrEmpty()
}

fun Card.hasDistinctNumber(): Boolean {
    // A missing secondary number counts as different, so a non-empty main number alone is enough.
    return getCardType() != CardType.CREDIT &&
            !getTrimmedNumber().isNullOrEmpty() &&
            getTrimmedNumber() != getTrimmedSecondaryNumber()
}

fun Card.hasAtLeastTwoFlags(): Boolean {
    // For example, a combined card with a debit account number equal to its card number scores 2
    // and returns true. A credit card can pass only the first check, so it always returns false.
    return listOf(
        isCreditOrCombined(),
        hasSecondaryNumber(),
        hasDistinctNumber()
    ).count { it } > 1
}

fun Card.getTrimmedNumber(): String? {
    // Without a card number there is nothing to format, so the result is null.
    val number = getCardNumber() ?: return null
    return NumberFormatting.format(number)
}

fun Card.getTrimmedSecondaryNumber(): String? {
    val number = getDebitDetails()?.debitAccountNumber ?: return null
    return NumberFormatting.format(number)
}

fun Segment.matchesVariant(variant: AppVariant): Boolean {
    return when (this) {
        // The when must be exhaustive, so each new Segment value needs its own branch here.
        Segment.BASIC -> variant.getVariantType() == 0
        Segment.PREMIUM -> variant.getVariantType() == 1
    }
}

fun KClass<*>.qualifiedNameOf(): String? = qualifiedName

fun createCredentials(): Device? {
    val token: UaRegistration by injectLazy()
    // If either the token or the channel id is missing, the result is null, so no Device is built
    // from partial registration data.
    val deviceId = token.token ?: return null
    val cloudId = token.channelId ?: return null
    val app: AppInfo by injectLazy()

    return Device(
        deviceId,
        cloudId,
        "NDM",
        app.appVersion
    )
}

/**
 * This checks only paymentId. An empty list gives false.
 */
fun List<PaymentError>.hasNonEmptyText(): Boolean = any { !it.paymentId.isNullOrEmpty() }

fun packFloats(val1: Float, val2: Float): Long {
    val v1 = val1.toRawBits().toLong()
    val v2 = val2.toRawBits().toLong()
    // toLong sign-extends, so a negative second value such as -1f would fill the high half with
    // ones; the mask keeps it in the low 32 bits.
    return (v1 shl 32) or (v2 and 0xFFFFFFFF)
}

// Cursor rectangle at the given offset, mirrored against the field width for right-to-left layouts.
fun getCursorRect(
    density: androidx.compose.ui.unit.Density,
    offset: Int,
    transformedText: androidx.compose.ui.text.input.TransformedText,
    textLayoutResult: androidx.compose.ui.text.TextLayoutResult?,
    rtl: Boolean,
    textFieldWidth: Int
): androidx.compose.ui.geometry.Rect {
    // Without a layout result the rectangle is zero, so the cursor sits at the left edge.
    val rect = if (textLayoutResult != null) {
        textLayoutResult.getCursorRect(transformedText.offsetMapping.originalToTransformed(offset))
    } else {
        androidx.compose.ui.geometry.Rect.Zero
    }
    // The text field's default cursor thickness, 2dp.
    val thickness = with(density) { 2.dp.roundToPx() }
    val left = rect.left
    // For example, with width 100, left 30 and thickness 3, right-to-left gives 67..70 and
    // left-to-right gives 30..33.
    val start = if (rtl) textFieldWidth - left - thickness else left
    val end = if (rtl) textFieldWidth - left else thickness + left
    return androidx.compose.ui.geometry.Rect(start, rect.top, end, rect.bottom)
}

// Adjusts a text range after the characters in [start, end) were replaced by replacementLength characters.
fun adjustRangeAfterReplace(start: Int, end: Int, replacementLength: Int, range: Long): Long {
    // The range is a TextRange packed into a Long: start in the high half, end in the low half.
    var newStart = (range shr 32).toInt()
    val oldEnd = (range and 0xFFFFFFFFL).toInt()
    // A range that ends before the replaced region is unchanged. One that ends exactly at start is
    // still handled below.
    if (oldEnd < start) {
        return range
    }
    // This default end is kept when the range starts before the region and ends inside it; for
    // example, [2,6) with [4,8) replaced becomes [2,4).
    var newEnd = start
    // The range covers the region, so its end shifts by the length change. A collapsed cursor also
    // moves its start; for example, inserting 3 chars at 5 moves a cursor at 5 to 8.
    if (newStart <= start && end <= oldEnd) {
        val delta = replacementLength - (end - start)
        if (newStart == oldEnd) {
            newStart += delta
        }
        newEnd = oldEnd + delta
    } else if (newStart > start && oldEnd < end) {
        newEnd = start + replacementLength
        newStart = newEnd
    } else if (newStart < end) {
        // The range starts inside the region and ends past it, so the start moves to the end of
        // the replacement.
        if (start < newStart) {
            newStart = start + replacementLength
            newEnd = replacementLength - (end - start) + oldEnd
        }
    } else {
        // The range lies after the region, so both ends shift; for example, [10,12) with [2,5)
        // replaced by 1 char becomes [8,10).
        val delta = replacementLength - (end - start)
        newStart += delta
        newEnd = oldEnd + delta
    }
    return (newStart.toLong() shl 32) or (newEnd.toLong() and 0xFFFFFFFFL)
}

fun placeCursorAtEnd(buffer: TextFieldBuffer) {
    val text = buffer.asCharSequence()
    val length = text.length
    val limit = text.length + 1
    if (length < 0 || length >= limit) {
        throw IllegalArgumentException("Expected $length to be in [0, $limit)")
    }
    // A collapsed selection at length puts the cursor after the last character.
    buffer.selection = TextRange(length, length)
}

fun selectRange(buffer: TextFieldBuffer, start: Int, end: Int) {
    buffer.selection =
        TextRange(
            start.coerceIn(0, buffer.length),
            end.coerceIn(0, buffer.length)
        )
}

fun copyChars(text: CharSequence, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    // An AnnotatedString is copied from its plain string.
    if (text is AnnotatedString) {
        copyChars(text.text, destination, destinationOffset, startIndex, endIndex)
        return
    }
    var targetIndex = destinationOffset
    var index = startIndex
    // This copies endIndex - startIndex characters with no own bounds check, so bad indices fail
    // on array or string access.
    while (index < endIndex) {
        destination[targetIndex] = text[index]
        index++
        targetIndex++
    }
}
