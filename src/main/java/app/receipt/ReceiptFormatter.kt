package app.receipt

import android.content.Context
import app.common.features.FeatureFlags
import app.factories.NumberFormats
import app.transactions4.Transaction2
import app.transactions4.TransactionModel
import app.ui6.ResourceStringProvider
import java.math.BigDecimal
import nb.common.config.AppVariant
import nb.common.format.DateFormatter

/**
 * Prepares transaction data for display on a
 * receipt. This includes such tasks as
 * * cleaning descriptions
 * * masking card numbers
 * * formatting amounts
 */

class ReceiptFormatter(context: Context, stringProvider: ResourceStringProvider, variant: AppVariant, features: FeatureFlags) {
    val receipt = Receipt()

    private val config = variant

    val formatter = DateFormatter.getInstance()

    fun getCleanDescription(transaction: Transaction2): String? {
        // Only variant type 2 cleans descriptions. Every other value, and any transaction that is
        // not a TransactionModel, returns null.
        if (config.type() == 2) {
            val m = transaction as? TransactionModel

            val description = m?.description

            if (description != null) {
                // strip a leading "FRA " or "TIL " from the description
                return if (description.startsWith("FRA ")) {
                    description.removePrefix("FRA ").trim()
                } else if (description.startsWith("TIL ")) {
                    description.removePrefix("TIL ").trim()
                } else {
                    description
                }
            }
        }

        return null
    }

    fun maskCardNumber(cardNumber: String?): String? {
        if (config.type() != 3)
            return cardNumber

        // Masks only under variant type 3, and only numbers starting with "3300". Everything else is
        // returned unchanged.
        return if (cardNumber == null || !cardNumber.startsWith("3300")) {
            cardNumber
        } else {
            val numUnmasked = 0  // no separate prefix
            // The middle stays visible and the last 4 characters are masked. "3300123456789012"
            // becomes "330012345678****", and "3300" alone becomes "****".
            MaskingHelper.maskString(cardNumber, numUnmasked, true, false)
        }
    }

    companion object {
        /**
         * Formats the absolute transaction amount, followed by a
         * non-breaking space and the currency if there is one
         */
        fun formatAmount(transaction: Transaction2): String {
            val value = transaction.amount
            // A missing amount gives an empty string, not zero.
            return if (value == null) {
                ""
            } else {
                // The sign is dropped, so -12.5 with currency "DKK" gives the rounded 12.5, a
                // non-breaking space, then "DKK". Use isPositiveAmount for the sign.
                val rounded = NumberFormats.roundToCents(value.abs())

                val currencySymbol = transaction.currency
                val currencyWithSpace = if (currencySymbol != null) "\u00A0$currencySymbol" else ""

                "$rounded$currencyWithSpace"
            }
        }

        fun isPositiveAmount(transaction: Transaction2): Boolean {
            val value = transaction.amount
            // Zero and null both count as not positive.
            return value != null && value > BigDecimal.ZERO
        }
    }

    object MaskingHelper {

        // Appends [str] to [out]; if [useSpaces] is true, every non-whitespace character is replaced by '*'.
        // Returns the number of characters appended masked.
        fun appendMasked(str: String, out: StringBuilder, useSpaces: Boolean): Int {
            if (!useSpaces) {
                out.append(str)
                return 0
            } else {
                // Only non-whitespace is replaced, so "1234 5678" becomes "**** ****" and keeps
                // its spacing.
                out.append(str.replace("\\S".toRegex(), "*"))
                // Counts every character of str, including whitespace.
                return str.length
            }
        }

        // Splits [str] into a prefix of [prefixLen] characters, a suffix of up to 4 characters and the
        // part in between. Prefix and suffix are masked if [usePrefixSpaces] is true, the part in
        // between if [usePostfixSpaces] is true. If fewer than 4 characters end up masked, every
        // non-whitespace character is masked.
        fun maskString(str: String?, prefixLen: Int, usePrefixSpaces: Boolean, usePostfixSpaces: Boolean): String? {
            var numPostfix = 4
            if (str == null) {
                return null
            }
            var numPrefix = prefixLen
            // Clamps so the substrings below stay in range. A negative prefixLen is not clamped
            // and would throw in substring.
            if (numPrefix > str.length) {
                numPrefix = str.length
            }
            // For strings shorter than prefix plus 4, the suffix shrinks. "12" with prefixLen 0
            // gives an empty prefix and a 2-character suffix.
            if (numPostfix > str.length - numPrefix) {
                numPostfix = str.length - numPrefix
            }
            val res = StringBuilder(str.length)
            var masked = 0

            masked += appendMasked(str.substring(0, numPrefix), res, usePrefixSpaces)
            masked += appendMasked(str.substring(numPrefix, str.length - numPostfix), res, usePostfixSpaces)
            masked += appendMasked(str.substring(str.length - numPostfix), res, usePrefixSpaces)

            val minChars = 4
            // "12" masks only 2 characters, so it falls back to "**". With both flags false,
            // masked is always 0, so every string is fully masked.
            if (masked < minChars) {
                return str.replace("\\S".toRegex(), "*")
            }

            return res.toString()
        }
    }
}
