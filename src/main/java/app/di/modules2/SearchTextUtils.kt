/*
 * Text helpers for transaction search. matchesTransaction is the entry point: it matches the
 * display title and the description by case-insensitive substring, and it matches the amount
 * numerically. For the amount, both the query and the formatted amount go through normalizeRange
 * and stripNonNumeric, so grouping characters, currency text and spacing do not block a match. The
 * decimal separator and the minus sign always come from NumberFormats, so the results depend on
 * the current number format. The remaining helpers format amounts as coloured spans or plain text
 * and check a date against a filter's range.
 */
package app.di.modules2

import app.analytics.BarcodeHelper
import app.analytics2.InsetsMarginListener
import app.deposit.TransactionFilter
import app.factories.NumberFormats
import app.transactions4.Transaction2
import app.ui.util.resolveThemeResourceId
import app.ui6.ResourceStringProvider
import com.cydalia.ncc.R
import nb.common.config.AppVariant
import surface.ResultCountParser
import java.math.BigDecimal

object SearchTextUtils {

    fun formatAmountSpanned(context: android.content.Context, amount: BigDecimal?, includeSymbol: Boolean, symbol: String?): android.text.SpannedString? {
        // Only a strictly positive amount gets the success colour. Zero, negative and null amounts
        // all get the primary text colour.
        val color = if ((amount ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            context.resolveThemeResourceId(R.attr.ncc_successText)
        } else {
            context.resolveThemeResourceId(R.attr.ncc_primaryText)
        }
        val text = if (amount != null) {
            // The symbol is added after the amount, separated by a space, only when includeSymbol
            // is true and the symbol is non-empty. Otherwise only the number formatted with a null
            // symbol is shown.
            val amountStr = if (includeSymbol && !symbol.isNullOrEmpty()) {
                val amountWithSymbol = NumberFormats.formatWithSymbol(null as String?, amount)
                ResultCountParser.concatThree(amountWithSymbol, " ", symbol)
            } else {
                NumberFormats.formatWithSymbol(null as String?, amount)
            }
            val builder = android.text.SpannableStringBuilder().append(amountStr)
            // The span covers the whole string, from 0 to its length, and uses flags 0.
            builder.setSpan(
                android.text.style.ForegroundColorSpan(context.getColor(color)),
                0,
                amountStr.length,
                0
            )
            android.text.SpannedString(builder)
        } else {
            null
        }
        return text
    }

    fun appendAmountToText(text: String?, amount: BigDecimal?, includeSymbol: Boolean): String? {
        // Here includeSymbol controls whether the amount is added at all. If it is false or the
        // amount is null, the text is returned unchanged, even when it is null. If the text is
        // null or empty, the result is just the formatted amount.
        return if (includeSymbol && amount != null) {
            val builder = StringBuilder()
            builder.append(NumberFormats.formatWithSymbol(null as String?, amount))
            if (!text.isNullOrEmpty()) {
                builder.append(" ").append(text)
            }
            builder.toString()
        } else {
            text
        }
    }

    fun containsIgnoreCase(value: String?, query: String?): Boolean {
        // A null or empty query matches every value. Otherwise a null or empty value never
        // matches.
        return if (query.isNullOrEmpty()) {
            true
        } else if (value.isNullOrEmpty()) {
            false
        } else {
            val loweredValue = value.lowercase(java.util.Locale.getDefault())
            val loweredQuery = query.lowercase(java.util.Locale.getDefault())
            loweredValue.contains(loweredQuery)
        }
    }

    fun matchesAmountQuery(transaction: Transaction2, query: String?): Boolean {
        val amount = transaction.amount()
        return amount?.let {
            // The allowed set is digits, '-', whitespace, '.', ',' and the locale minus sign when
            // it differs from '-'. A query with letters therefore never reaches the amount
            // comparison.
            val allowedChars = if (NumberFormats.minusSign() == '-') {
                "[0-9-\\s.,-]+"
            } else {
                "[0-9-\\s.," + NumberFormats.minusSign() + "-]+"
            }
            if (!query.isNullOrEmpty() && InsetsMarginListener.regexMatches(allowedChars, query)) {
                val normalizedQuery = normalizeRange(query)
                val amountStr = NumberFormats.formatWithSymbol(null as String?, it)
                // Worked example with ',' as the separator: the query "1 250,5" splits into "1
                // 250" and "5" and becomes "1250,5". It then matches an amount formatted as "1
                // 250,50", which normalizes to "1250,50".
                normalizeRange(amountStr).contains(normalizedQuery)
            } else {
                false
            }
        } ?: false
    }

    /**
     * All three checks are evaluated before the results are combined. A match on any one of them
     * is enough.
     */
    fun matchesTransaction(transaction: Transaction2, variant: AppVariant, query: String?, resources: ResourceStringProvider?): Boolean {
        val titleMatches = containsIgnoreCase(BarcodeHelper.getDisplayTitle(transaction, variant, null, resources), query)
        val amountMatches = matchesAmountQuery(transaction, query)
        val descriptionMatches = containsIgnoreCase(transaction.description(), query)
        return titleMatches || amountMatches || descriptionMatches
    }

    fun normalizeRange(text: String): String {
        val decimalSeparator = NumberFormats.decimalSeparator().toString()
        // Only the first separator splits the text, and any later one is stripped from the right
        // part. Text of two characters or fewer is only stripped, so "5," becomes "5" and loses
        // its separator.
        return if (text.length > 2 && text.contains(decimalSeparator)) {
            val separatorIndex = text.indexOf(decimalSeparator)
            val left = text.substring(0, separatorIndex)
            val right = text.substring(separatorIndex + 1)
            ResultCountParser.concatThree(
                stripNonNumeric(left),
                decimalSeparator,
                stripNonNumeric(right)
            )
        } else {
            stripNonNumeric(text)
        }
    }

    fun isDateInRange(date: java.time.LocalDate?, filter: TransactionFilter?): Boolean {
        val startDate = filter?.startDate
        val endDate = filter?.endDate
        // A null date, null filter or missing bound counts as in range. When both bounds are
        // present, both ends are inclusive.
        return date == null ||
            startDate == null ||
            endDate == null ||
            (!date.isBefore(startDate) && !date.isAfter(endDate))
    }

    fun stripNonNumeric(text: String): String {
        var value = text
        if (value.isNotEmpty()) {
            // Normalize the locale's minus sign to '-'
            if (NumberFormats.minusSign() != '-') {
                // The locale minus sign is turned into '-' first, so the next filter keeps it.
                value = Regex(NumberFormats.minusSign().toString()).replace(value, "-")
            }
            // Everything except digits and '-' is removed. For example, "-1 234,00 kr" becomes
            // "-123400".
            value = value.replace(Regex("[^0-9-]"), "")
        }
        return value
    }
}
