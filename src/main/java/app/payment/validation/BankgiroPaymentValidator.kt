/*
 * Validates a BankgiroPayment field by field and stops at the first failing rule by setting the
 * inherited valid flag to false and returning. check runs its rules in a fixed order: type and
 * category, names and country, free text, OCR, dates, amounts, currency, account type and number,
 * then address lines. It also rewrites past execution and due dates to today, so callers see a
 * changed payment after a pass. The nested Builder supplies the AppVariant, which picks the
 * message pattern and the due-date ceiling, and config must be set before createValidator or the
 * lateinit read throws.
 */
package app.payment.validation

import validation3.BaseValidator
import nb.common.config.AppVariant
import model.BankgiroPayment
import app.payment5.PaymentVariant
import app.session2.ServerClock
import text.regexMatches
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * config is kept for check, where its clientId selects the message pattern and it bounds the due
 * date through PaymentVariant.
 */
internal class BankgiroPaymentValidator(
    builder: Builder,
    private val config: AppVariant
) : BaseValidator<BankgiroPayment?>() {
    /**
     * A passing payment returns without assigning valid, so it keeps whatever value it already
     * held.
     */
    public override fun check(payment: BankgiroPayment?) {
        if(null == payment) {
            valid = false
            return
        }

        if(1 != payment.type) {
            valid = false
            return
        }

        if(1 != payment.category) {
            valid = false
            return
        }

        // recipientName must be 1 to 50 characters long; 51 characters fails.
        if(null == payment.recipientName || payment.recipientName.isEmpty() || payment.recipientName.length > 50) {
            valid = false
            return
        }

        // Country is optional, but when present it must equal "se" in any letter case, so "SE"
        // passes.
        if(null != payment.country && !payment.country.equals("se", ignoreCase = true)) {
            valid = false
            return
        }

        // senderName is optional; when present it is matched against ASCII letters, digits, spaces
        // and hyphens.
        if(null != payment.senderName && !regexMatches("[a-zA-Z 0-9-]+", payment.senderName)) {
            valid = false
            return
        }

        if(null != payment.message) {
            // clientId 3 allows Swedish letters, digits and the listed punctuation, while any
            // other client allows digits only; both patterns accept an empty message because of
            // the star.
            val regex = if(config.clientId == 3) "^[a-zåäöA-ZÅÄÖ0-9/?:().,'+!%&*<=>; -]*$" else "^[0-9]*$"
            if (!regex.toRegex().matches(payment.message)) {
                valid = false
                return
            }
        }

        // Any non-empty OCR number rejects the payment; null or empty passes.
        if (payment.ocrNumber != null && payment.ocrNumber.isNotEmpty()) {
            valid = false
            return
        }
        // valid1 collects the result of each date check and is reused later for the amount.
        var valid1 = true
        if (payment.executionDate != null && payment.executionDate.isNotEmpty()) {
            try {
                val formatter = DateTimeFormatter.ofPattern("yyyyMMdd")
                val requestedDate = LocalDate.parse(payment.executionDate, formatter)
                // The execution-date ceiling uses the device clock; isAfter is strict, so a date
                // exactly one year ahead passes and the day after fails.
                val maxDate = LocalDate.now().plusYears(1)

                // A past date is not rejected but overwritten with today's date in yyyyMMdd form,
                // mutating the payment.
                if (requestedDate.isAfter(maxDate)) valid1 = false
                else if (requestedDate.isBefore(LocalDate.now())) payment.executionDate = formatter.format(
                    LocalDate.now()
                )
            } catch (e: DateTimeParseException) {
                // Text that does not fit yyyyMMdd, such as a date with dashes, fails.
                valid1 = false
            }
        }
        if (!valid1) {
            valid = false
            return
        }

        if (payment.dueDate != null && payment.dueDate.isNotEmpty()) {
            try {
                val formatter = DateTimeFormatter.ofPattern("yyyyMMdd")
                val requestedDate = LocalDate.parse(payment.dueDate, formatter)
                // The due date is measured against the server clock's date rather than the device
                // clock, with the ceiling taken from PaymentVariant.getMaxDate for this config.
                val serverDate = ServerClock.serverTime().toLocalDate()
                val maxDate = PaymentVariant.getMaxDate(config, serverDate)

                if(requestedDate.isAfter(maxDate))
                    valid1 = false
                else if (requestedDate.isBefore(serverDate))
                    payment.dueDate = formatter.format(serverDate)
            } catch (e: DateTimeParseException) {
                valid1 = false
            }
        }
        if (!valid1) {
            valid = false
            return
        }

        // Allows up to nine integer digits and an optional fraction of one or two digits: "123.45"
        // passes, while "1.234" and "1234567890" fail.
        val regex1 = "^\\d{0,9}(\\.\\d{1,2})?$"

        // match amount with accepted regex
        valid1 = payment.amount?.let {
            // amount not negative
            0 <= it.signum() && regex1.toRegex().matches(it.toString())
        } ?: false
        // A null amount fails here because the elvis falls back to false.
        if (!valid1) {
            valid = false
            return
        }

        // Each limit is optional; minAmount and maxAmount may be zero but not negative, while
        // maxCount must be strictly positive.
        if ((payment.minAmount != null && payment.minAmount.signum() < 0)
            || (payment.maxAmount != null && payment.maxAmount.signum() < 0)
            || (payment.maxCount != null && payment.maxCount.signum() <= 0))
        {
            valid = false
            return
        }

        // Currency is optional; when present it must be SEK in any letter case.
        if (null != payment.currency && !payment.currency.equals("SEK", ignoreCase = true)) {
            valid = false
            return
        }

        // Only the four exact uppercase codes pass, and a null type fails because it is not in the
        // set.
        if (payment.accountType !in setOf("BG", "PG", "BBAN", "IBAN")) {
            valid = false
            return
        }

        var valids = true

        // A missing or empty number fails for every type; BBAN and IBAN numbers get no further
        // check here.
        if (payment.accountNumber != null && payment.accountNumber.isNotEmpty()) {
            when (payment.accountType) {
                "BG" -> {
                    // A BG number needs at least 7 characters, and a hyphenated one must be 3 to 5
                    // digits, a hyphen and 4 digits, so "123-4567" passes.
                    if (payment.accountNumber.length < 7) {
                        valids = false
                    } else if (payment.accountNumber.contains("-")) {
                        if (!regexMatches("[0-9]{3,5}-[0-9]{4}", payment.accountNumber)) {
                            valids = false
                        }
                    }
                }
                "PG" -> {
                    // A PG number needs at least 2 characters, and a hyphenated one must be 1 to 7
                    // digits, a hyphen and a single digit.
                    if (payment.accountNumber.length < 2) {
                        valids = false
                    } else if (payment.accountNumber.contains("-")) {
                        if (!regexMatches("[0-9]{1,7}-[0-9]", payment.accountNumber)) {
                            valids = false
                        }
                    }
                }
            }
        } else {
            valids = false
        }

        if (!valids) {
            valid = false
            return
        }

        // Address lines are optional and may hold only letters including å, ä and ö, digits and
        // spaces; an empty line passes.
        if (payment.addressLine1 != null) {
            if (!regexMatches("^[A-Za-z0-9äöåÄÖÅ ]*$", payment.addressLine1)) {
                valid = false
                return
            }
        }

        if (payment.addressLine2 != null) {
            if (!regexMatches("^[A-Za-z0-9äöåÄÖÅ ]*$", payment.addressLine2)) {
                valid = false
                return
            }
        }
    }

    class Builder : BaseValidator.Builder<Builder, BankgiroPaymentValidator, BankgiroPayment?>() {
        lateinit var config: AppVariant

        /**
         * Reads the lateinit config, so it must be assigned on the Builder before building.
         */
        override fun createValidator(): BankgiroPaymentValidator {
            return BankgiroPaymentValidator(
                this, config
            )
        }
    }
}
