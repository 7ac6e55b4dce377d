/*
 * Cleans up account, invoice and amount strings. Each function is stateless and works on its own.
 * Amount parsing follows the grouping and decimal separators that NumberFormats reports.
 */
package app.analytics

import app.factories.NumberFormats
import app.ui3.RegexUtils
import java.math.BigDecimal
import kotlin.jvm.JvmStatic

object AccountNumberFormatter {
    /**
     * Spaces and no-break spaces are removed first. When there are exactly three dash parts, the
     * middle part is dropped, so "12-34-56" gives "12-56". Any other count returns the original
     * input with its spaces.
     */
    @JvmStatic
    fun normalizeAccountNumber(accountNumber: String): String {
        val strippedAccount = accountNumber.replace("[ \u00a0]".toRegex(), "")
        val tokens = strippedAccount.split("-")
        return if (tokens.size == 3) {
            "${tokens[0]}-${tokens[2]}"
        } else {
            accountNumber
        }
    }

    @JvmStatic
    fun extractBankCode(accountNumber: String): String? {
        val tokens = accountNumber.replace("[ \u00a0]".toRegex(), "").split("-")
        // The first dash part is returned only when it has two or more characters, so "1-234"
        // yields null.
        return if (tokens[0].length > 1) {
            tokens[0]
        } else {
            null
        }
    }

    @JvmStatic
    fun formatInvoiceNumber(invoicePlusType: String, invoiceNumber: String?, invoiceCreditor: String): String {
        return if (invoiceNumber.isNullOrEmpty()) {
            String.format("%s-%s", invoicePlusType, invoiceCreditor)
        } else {
            String.format("%s-%s-%s", invoicePlusType, invoiceNumber, invoiceCreditor)
        }
    }

    @Throws(NumberFormatException::class)
    @JvmStatic
    fun parseAmountString(amountString: String?): BigDecimal? {
        if (amountString == null) {
            return null
        } else if (amountString.isEmpty()) {
            return null
        } else {
            val groupRegex = NumberFormats.groupingSeparatorRegex()
            val decimalSeparator = NumberFormats.decimalSeparator().toString()
            // Grouping characters are removed before the decimal separator becomes a dot.
            // BigDecimal throws NumberFormatException on whatever else is left.
            val strippedThousands = amountString.replace(groupRegex.toRegex(), "")
            val normalizedDecimalSeparator = strippedThousands.replace(decimalSeparator, ".")
            return BigDecimal(normalizedDecimalSeparator)
        }
    }

    @JvmStatic
    fun stripSeparators(text: String?): String {
        return (if (text != null) RegexUtils.replaceAll("[. \u00a0-]", text, "") else null) ?: ""
    }
}
