package Np

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.factories.formatDecimal
import util.resolveThemeResourceId
import com.cydalia.ncc.R as NccResources
import nb.features.tink_common.R as TinkCommonResources
import java.math.BigDecimal

object AmountFormatter {
    /**
     * Formats a nullable [BigDecimal] amount into a [SpannableString] with a foreground
     * color span and bold style span applied.
     *
     * @param context  needed for color resolution and [resolveThemeResourceId].
     * @param amount   the amount to format; null gives an empty string.
     * @param isBadged when true and [amount] is non-null, the span color depends on the sign
     *                 of the amount (savings badge palette unless [isProductTile] is set).
     * @param forSRows when the color does not depend on the sign, resolves
     *                 ncc_primaryTextReversed instead of ncc_primaryText.
     * @param isProductTile together with [isBadged], uses ncc_accent_green / ncc_accent_red
     *                 instead of the savings badge palette.
     */
    fun formatSignedAmount(
        context: Context,
        amount: BigDecimal?,
        isBadged: Boolean = true,
        forSRows: Boolean = false,
        isProductTile: Boolean = false
    ): SpannableString {
        // Positive amounts receive a leading '+'; null → empty string.
        val formatted = amount?.let {
            val sign = if (it > BigDecimal.ZERO) "+" else ""
            "$sign${it.formatDecimal(isSigned = true)}"
        } ?: ""

        // Build a SpannableString and apply two spans (foreground + bold).
        val spannable = SpannableString(formatted)
        val color = context.getColor(when {
            isProductTile && isBadged && amount != null ->
                if (amount >= BigDecimal.ZERO) NccResources.color.ncc_accent_green
                else NccResources.color.ncc_accent_red
            isBadged && amount != null ->
                if (amount >= BigDecimal.ZERO) TinkCommonResources.color.savings_badge_green
                else TinkCommonResources.color.savings_badge_red
            forSRows -> resolveThemeResourceId(context, NccResources.attr.ncc_primaryTextReversed)
            else     -> resolveThemeResourceId(context, NccResources.attr.ncc_primaryText)
        })
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
