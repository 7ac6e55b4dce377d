/*
 * Adds the IBAN mod-97 checksum on top of the base validator's checks, running in onValidInput
 * once the pattern and length checks have passed.
 */
package app.accountinput

import java.math.BigInteger
import java.util.Locale
import validation3.BaseValidator

class IbanValidator(builder: AccountNumberValidator.Builder<*, *>) :
    AccountNumberValidator(builder) {

    override fun onValidInput(account: String) {
        // Non-breaking spaces, which the base check keeps, are removed here, and letters are
        // uppercased with Locale.ROOT before being turned into numbers.
        var iban = account.replace("[ \u00A0]".toRegex(), "").uppercase(Locale.ROOT)
        if (iban.length < 4) {
            valid = false
            onInvalid2?.invoke()
            return
        }
        // Moves the first four characters to the end before the mod-97 check
        if (iban.length > 4) {
            val end = iban.substring(4)
            val beginning = iban.substring(0, 4)
            iban = end + beginning
        }

        val numericRepresentationStringBuilder = StringBuilder(iban.length * 2)
        for (i in iban.indices) {
            val ch = iban[i]
            if (Character.isDigit(ch)) {
                numericRepresentationStringBuilder.append(ch)
            } else {
                // Each letter becomes a two-digit number, A as 10 up to Z as 35; for example
                // "AB1234" rotates to "34AB12" and becomes "34101112".
                numericRepresentationStringBuilder.append(ch.code - 'A'.code + 10)
            }
        }
        val numericRepresentation =
            BigInteger(numericRepresentationStringBuilder.toString())
        val mod97 = numericRepresentation.remainder(BigInteger.valueOf(97))
        if (mod97.compareTo(BigInteger.ONE) != 0) {
            valid = false
            onChecksumFailed?.invoke()
        }
    }

    class Builder :
        AccountNumberValidator.Builder<Builder, IbanValidator>() {
        override fun createValidator(): IbanValidator {
            val validator = IbanValidator(this)
            validator.setMinLength(4)
            // The pattern accepts lowercase letters and non-breaking spaces, which onValidInput
            // later uppercases and strips.
            validator.setPattern("[a-zA-Z0-9 \u00A0]+")
            return validator
        }
    }
}
