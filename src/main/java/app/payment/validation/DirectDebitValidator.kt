/*
 * Validates a DirectDebitPayment through a fixed chain of checks in check, failing fast by setting
 * valid to false and returning. Header fields are tested first, then BIC, name, the account number
 * via IbanValidator, amount, reference or message, and finally the execution date. Reference text
 * goes to one of three RuleSetValidator instances built at construction from ReferenceRules, and
 * the choice depends on the account and the reference form. A valid execution date is rewritten
 * into yyyyMMdd form, with a past one moved to today.
 */
package app.payment.validation

import validation3.BaseValidator
import nb.common.config.AppVariant
import app.accountinput.IbanValidator
import model.DirectDebitPayment
import app.payment5.PaymentVariant
import app.payment5.ReferenceRules
import app.net.request.RuleSetValidator
import app.net.request.TextRulesValidator
import app.payment.ui2.PaymentUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * rule and config feed the validator properties below, which are initialized at construction
 * before check can run.
 */
internal class DirectDebitValidator(rule: ReferenceRules, private val config: AppVariant) :
    BaseValidator<DirectDebitPayment?>() {
    public override fun check(payment: DirectDebitPayment?) {
        if (null == payment) {
            valid = false
            return
        }
        if ("BCD" != payment.serviceTag) {
            valid = false
            return
        }
        // Only the versions "001", "002" and "frT" are accepted.
        if (payment.version != "001" && "frT" != payment.version && payment.version != "002") {
            valid = false
            return
        }
        // characterSet must be one of the integers in validCodes, 1 through 8.
        if (!validCodes.contains(payment.characterSet)) {
            valid = false
            return
        }
        if ("SCT" != payment.scheme) {
            valid = false
            return
        }
        // BIC may only be left out in version 002
        val b =
            "002" != payment.version || (payment.bic != null && payment.bic!!.isNotEmpty())
        val bic: String? = payment.bic
        // The BIC is required for every version except 002, and in 002 only when a non-empty one
        // is given; when required it must be 8 to 11 characters, so version 001 with a null BIC
        // fails.
        if (b) {
            if (null == bic || bic.length < 8 || bic.length >= 12) {
                valid = false
                return
            }
        }
        // name must be 1 to 70 characters long.
        if (null == payment.name || payment.name!!.isEmpty() || payment.name!!.length > 70) {
            valid = false
            return
        }
        if (null == payment.accNumber || payment.accNumber!!.isEmpty() || !accountNumberChecker.validate(
                payment.accNumber!!
            )
        ) {
            valid = false
            return
        }
        // Same amount pattern as for Bankgiro, except that a null amount passes here through the
        // elvis true.
        val regex = "^\\d{0,9}(\\.\\d{1,2})?$"

        // match amount with accepted regex
        val valid2 = payment.amount?.let {
            // amount not negative
            0 <= it.signum() && regex.toRegex().matches(it.toString())
        } ?: true
        if (!valid2) {
            valid = false
            return
        }
        val reference: String? = payment.reference
        // valid1 is true when the reference fails: a non-Finnish IBAN uses the alphanumeric rules,
        // an RF reference uses the custom rules, and any other reference uses the numeric rules.
        // An empty reference yields false and passes.
        val valid1 = if (!reference.isNullOrEmpty()) {
            if (PaymentVariant.isNonFinnishIban(
                    payment.accNumber,
                    config
                )
            ) !alphanumericValidator.validate(reference)
            else if (PaymentUtils.isRfReference(
                    reference
                )
            ) !customReferenceValidator.validate(reference)
            else !numericReferenceValidator.validate(reference)
        } else {
            false
        }
        if (valid1) {
            valid = false
            return
        }
        val message: String? = payment.message
        val valid3 = if (!message.isNullOrEmpty()) messageValidator.validate(message) else true
        if (!valid3) {
            valid = false
            return
        }
        // Reference and message are mutually exclusive: both non-empty fails, while both empty
        // passes.
        if (!message.isNullOrEmpty() && !reference.isNullOrEmpty()) {
            valid = false
            return
        }
        var valid4 = true
        val executionDate: String? = payment.executionDate
        executionDate?.let {
            if (executionDate.isNotEmpty()) {
                // Strips the "ReqdExctnDt/" prefix, parses an ISO date, caps it at five years
                // ahead by the device clock, and stores it back as yyyyMMdd, so even a valid date
                // changes format.
                val od = executionDate.replace("ReqdExctnDt/", "")
                try {
                    val requestedDate = LocalDate.parse(od, DateTimeFormatter.ISO_DATE)
                    val maxDate = LocalDate.now().plusYears(5)
                    if (requestedDate.isAfter(maxDate)) {
                        valid4 = false
                    } else {
                        val formatter = DateTimeFormatter.ofPattern("yyyyMMdd")
                        if (requestedDate.isBefore(LocalDate.now())) payment.executionDate =
                            formatter.format(
                                LocalDate.now()
                            )
                        else payment.executionDate = formatter.format(requestedDate)
                    }
                } catch (e: DateTimeParseException) {
                    valid4 = false
                }
            }
            // This check sits inside let, so a null execution date skips the whole date step.
            if (!valid4) {
                valid = false
                return
            }
        }
    }

    private val accountNumberChecker: IbanValidator =
        IbanValidator.Builder().build()
    /**
     * Accepts non-blank digit strings of 2 to 20 characters with checksumType 1.
     */
    private val numericReferenceValidator: RuleSetValidator = RuleSetValidator.Builder().apply {
        requireNonBlank = true
        checksumType = 1
        lengthRangeEnabled = true
        maxLengthEnabled = true
        minLength = 2
        maxLength = 20
        setPattern("[0-9]+")
    }.build()
    /**
     * Length runs from the rule's default length up to 25, and the prefix must match the rule's
     * pattern.
     */
    private val customReferenceValidator: RuleSetValidator = RuleSetValidator.Builder().apply {
        requireNonBlank = true
        checksumType = 0
        lengthRangeEnabled = true
        maxLengthEnabled = true
        minLength = rule.getDefaultLength()
        maxLength = 25
        prefixEnabled = true; prefixPattern = rule.pattern
    }.build()
    /**
     * Accepts 2 to 25 letters, digits and spaces with checksumType 2.
     */
    private val alphanumericValidator: RuleSetValidator = RuleSetValidator.Builder().apply {
        requireNonBlank = true
        checksumType = 2
        lengthRangeEnabled = true
        maxLength = 25
        maxLengthEnabled = true
        minLength = 2
        setPattern("^[A-Za-z0-9 ]*$")
    }.build()

    /**
     * Allowed characters come from the config, and the maximum length comes from the rule's
     * default length.
     */
    private val messageValidator: TextRulesValidator = TextRulesValidator.Builder().apply {
        prefix = PaymentVariant.getAllowedCharacters(config)
        maxLength = rule.defaultLength
    }.build()

    private companion object {
        val validCodes = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
    }
}
