/*
 * Validates payment fields (creditor numbers, invoice payment ids, KIDs and account numbers). Each
 * is first checked against length or format rules, chosen by payment type where one is given, and
 * then against a check digit. Creditors and account numbers use the weighted mod-11 sum in
 * isValidMod11, invoice ids use the imported isValidChecksum, and a KID passes if either check
 * does.
 */
package app.net.request

import app.common.flow.isValidChecksum

object PaymentValidator {
    /**
     * Weights for the digits left of the check digit, counted from the right; they repeat every
     * six digits.
     */
    private val WEIGHTS = intArrayOf(2, 3, 4, 5, 6, 7)

    /**
     * Unknown payment types are rejected before any check digit is computed.
     */
    fun isValidCreditor(paymentType: String, creditor: String): Boolean {
        val creditorLength = creditor.length
        when (paymentType) {
            "01", "04", "15" -> {
                if (creditorLength !in 7..8) return false
            }
            "71", "73", "75" -> {
                if (creditorLength !in 8..8) return false
            }
            else -> return false
        }
        return isValidMod11(creditor)
    }

    fun isValidInvoicePaymentId(paymentType: String, invoicePaymentId: String): Boolean {
        // Maximum id length per payment type, -1 for unsupported types
        val shortLength = when (paymentType) {
            "04" -> 16
            "71" -> 15
            "73" -> 0
            "15", "75" -> 16
            else -> -1
        }
        if (shortLength < 0) return false
        // Type 73 has a maximum length of 0, so only an empty id reaches the checksum for it;
        // every other type rejects an empty id.
        if (paymentType != "73" && invoicePaymentId.length == 0) return false
        if (invoicePaymentId.length > shortLength) return false
        return isValidChecksum(invoicePaymentId)
    }

    fun isValidKid(kid: String): Boolean {
        if (!kid.isNullOrEmpty() && !kid.matches("0+".toRegex()) && kid.length in 2..25) {
            return isValidChecksum(kid) || isValidMod11(kid)
        }
        return false
    }

    fun isValidMod11(numberString: String): Boolean {
        // An empty string counts as valid here.
        if (numberString.length == 0) return true

        val digits = numberString
            .toCharArray()
            .map { if (it == '-') 10 else Character.getNumericValue(it) }
            .reversed()

        // The rightmost digit is added with weight 1, and '-' counts as 10; for example "19"
        // reverses to [9,1], and 9 + 1·2 = 11 passes.
        var mod = digits[0]
        for (i in 0 until digits.size - 1) {
            mod += digits[i + 1] * WEIGHTS[i % 6]
        }

        return mod % 11 == 0
    }

    fun isValidAccountNumber(accountNumber: String): Boolean {
        // Accepts eleven digits, written plain or grouped 4-2-5 with dots or with whitespace.
        val regex = Regex("^\\d{4}\\.\\d{2}\\.\\d{5}$|^\\d{11}$|^\\d{4}\\s+\\d{2}\\s+\\d{5}$")

        if (!accountNumber.matches(regex)) return false

        val cleaned = accountNumber.replace(Regex("\\s|\\."), "")

        if(cleaned.length != 11) return false

        return isValidMod11(cleaned)
    }

}
