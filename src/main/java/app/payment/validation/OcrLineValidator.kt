/*
 * Decides whether a 54- or 57-digit barcode line can be accepted, and sets valid to false when a
 * rule fails. The constructor builds three helper validators whose failure hooks all call fail(),
 * so their rejections clear this validator's own valid flag instead of being thrown. check filters
 * by length, digits and the leading format digit, and parses and bounds the due date through
 * BarcodeHelper. It then runs the account number through digitsValidator and the reference through
 * either the RF rule set or the domestic one. For 57-digit lines it also verifies a trailing
 * checksum.
 */
package app.payment.validation

import app.accountinput.AccountNumberValidator
import app.accountinput.IbanValidator
import app.analytics.BarcodeHelper
import app.net.request.RuleSetValidator
import app.payment.ui2.PaymentUtils
import app.payment5.ReferenceRules
import java.time.LocalDate
import java.time.format.DateTimeParseException
import validation3.BaseValidator

class OcrLineValidator(rule: ReferenceRules) : BaseValidator<String?>() {

    private val digitsValidator: AccountNumberValidator
    private lateinit var rfReferenceValidator: RuleSetValidator
    private lateinit var domesticReferenceValidator: RuleSetValidator

    init {
        digitsValidator = IbanValidator.Builder().apply {
            onEmpty = { fail() }
            onInvalid3 = { fail() }
            onTooShort = { fail() }
            onTooLong = { fail() }
            onExtra = { fail() }
            onChecksumFailed = { fail() }
        }.build()
        setPattern("[0-9]+")

        rfReferenceValidator =
            RuleSetValidator.Builder().apply {
                maxLengthEnabled = true; maxLength = 25; onTooLong = { fail() }
                minLengthEnabled = true; minLength = rule.getDefaultLength(); onTooShort = { fail() }
                prefixEnabled = true; prefixPattern = rule.pattern; onPrefixMismatch = { fail() }
                requireNonBlank = true; onBlank = { fail() }
                lengthRangeEnabled = true; checksumType = 0; onChecksumFailed = { fail() }
            }.build()

        // The domestic rules are built by passing rfReferenceValidator to the Builder, then
        // narrowed to 2 to 20 digits with checksum type 1.
        domesticReferenceValidator = RuleSetValidator.Builder(rfReferenceValidator).apply {
            maxLength = 20
            minLength = 2
            setPattern("[0-9]+")
            checksumType = 1
        }.build()
    }

    private fun fail() {
        valid = false
    }

    override fun check(input: String?) {

        if (input == null) {
            valid = false
            return
        }

        // A 55-character line loses its last character and is then checked as 54 characters; a
        // 56-character line fails below.
        val input2 = if (input.length == 55) input.substring(0, 54) else input

        if (input2.length != 54 && input2.length != 57) {
            valid = false
            return
        }

        if (!matches(input2)) {
            valid = false
            return
        }

        // The first digit selects the barcode format
        val code = Character.getNumericValue(input2[0])

        if (code != 2 && code != 4 && code != 5) {
            valid = false
            return
        }

        val dueDate: LocalDate
        try {
            dueDate = BarcodeHelper.parseDueDate(code, input2)
            // Due dates more than five years after today are rejected, while a past due date is
            // not.
            if (dueDate.isAfter(LocalDate.now().plusYears(5))) {
                valid = false
                return
            }
        } catch (e: DateTimeParseException) {
            valid = false
            return
        }

        // Additional validation of account number and reference number (if applicable)
        try {
            var accountNumber = BarcodeHelper.parseAccountNumber(code, input2)

            // A sub-validator failure only clears valid through fail() and does not stop this
            // method, so the reference is still validated. Only an IllegalStateException ends the
            // block early.
            digitsValidator.validate(accountNumber)

            var reference = BarcodeHelper.parseReference(code, input2)
            val isRf = PaymentUtils.isRfReference(reference)

            val referenceValidator = when {
                isRf -> rfReferenceValidator
                else -> domesticReferenceValidator
            }

            referenceValidator.validate(reference)
        } catch (e: IllegalStateException) {
            valid = false
            return;
        }

        if (input2.length == 57) {
            try {
                val ocr = input2.substring(0, 54)
                // The 27 digit pairs cover all 54 characters, each weighted by its position: sum =
                // 105 + 1·d(0,2) + 2·d(2,4) + … For a sum of 1234, the check is 1234 % 103 = 101,
                // which must equal the last three digits "101".
                var sum = 105
                for (i in 1..<28) {
                    val v1 = ocr.substring((i - 1) * 2, i * 2)
                    sum += i * Integer.parseInt(v1)
                }
                val check = sum % 103
                val checkInBarcode = input2.substring(54)
                val checkExpected = Integer.parseInt(checkInBarcode)
                if (checkExpected != check) {
                    valid = false
                    return
                }
            } catch (e: NumberFormatException) {
                valid = false
                return
            }
        }
    }
}
