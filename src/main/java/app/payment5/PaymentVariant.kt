/*
 * Holds payment rules that differ by market: an abstract contract whose subclasses supply limits,
 * cutoffs and allowed features, and a companion of static helpers. The helpers branch on
 * variant.country(), and some also branch on tier, flavor or feature flags. Each helper is a
 * stateless lookup from a variant and payment data to a format, date, flag, resource id or link.
 * Several build on one another: isReferenceValid calls isNorwegianVariant,
 * isOwnTransferWithAccount and isRecurringDueDateChange call hasBankAccount, and
 * getCaretAllowedCharacters negates getAllowedCharacters. getValueDate and isAfterCutoff read the
 * time from ServerClock, so their answers move with the clock.
 */
package app.payment5

import app.common.features.FeatureFlags
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.RecurringPayment
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payments.accounts.Product
import app.session2.ServerClock
import filters.StatusFilter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import java.time.LocalDate
import java.time.ZoneId
import java.util.regex.Pattern

/**
 * Subclasses answer per-variant limits and permissions through the abstract members. The one open
 * member defaults to false, and the one concrete member delegates to formatFor, so neither needs
 * an override.
 */
abstract class PaymentVariant {
    abstract fun getAllowedDays(v: AppVariant): Int
    abstract fun getCutoffHour(v: AppVariant, type: PaymentType?): Int
    abstract fun isValidAccount(credit: Product, v: AppVariant): Boolean
    abstract fun allowsForeign(v: AppVariant): Boolean
    abstract fun allowsRecurring(v: AppVariant): Boolean
    abstract fun allowsUrgent(v: AppVariant): Boolean
    abstract fun allowsDueDate(v: AppVariant): Boolean
    /**
     * The payment type and the preferred speed may be null, so implementations have to choose a
     * result without them.
     */
    abstract fun getMessageType(type: PaymentType?, v: AppVariant, countryCode: String?, preferredSpeed: PaymentSpeed?): Int

    abstract fun getVariantName(): String?
    abstract fun getMaxLength(): Int
    abstract fun getMinLength(): Int
    abstract fun getDefaultLength(): Int
    abstract fun getMaxAmount(): Int
    abstract fun getMinDays(): Int
    abstract fun getMaxDays(): Int
    abstract fun getFeeType(): Int

    /**
     * Whether a payment whose recipient has no name gets the recipient's account number as its
     * default message. No rule here fills the message that way; a rule that does overrides this.
     */
    open fun useAccountNumberAsMessage(v: AppVariant): Boolean = false

    /** The account number format of payments from [variant]'s market ([formatFor]). */
    fun getPaymentFormat(variant: AppVariant): AccountType? = formatFor(variant)

    // variant.country(): 0 Denmark, 1 Finland, 2 Norway, 3 Sweden.
    companion object {
        // Anchored at the start and case-insensitive, so "rf12" and "RF12" match with lookingAt()
        // but "XRF12" does not.
        @JvmField
        val referencePattern: Pattern = Pattern.compile("^RF", Pattern.CASE_INSENSITIVE)
        // Not anchored, so find() matches one of the eight listed codes anywhere in a longer text,
        // while matches() would need the string to be exactly "BESE" plus one code.
        @JvmField
        val beseErrorPattern: Pattern = Pattern.compile("BESE(1004|1009|1010|1014|1022|1031|1033|1058)")
        // Entries are compared as exact strings, so a code that differs only in case is not in
        // this list.
        @JvmField
        val notFoundCodes: List<String> = mutableListOf(
                "payment_not_found", "not_found", "BENO_1002", "BENO_111")
        @JvmField
        val pvkErrorCodes: List<String> = mutableListOf("PVK0090", "PVA0003")
        // The same three codes also appear as keys in statusMessages, each mapped to the
        // insufficient-funds message.
        @JvmField
        val insufficientFundsCodes: List<String> = listOf("insufficient_funds", "01_insufficient_funds", "dekning_mangler")

        // Returns null for country 2 and for any unknown country, so callers must handle a market
        // with no fixed account format.
        fun formatFor(variant: AppVariant): AccountType? {
            return when(variant.country()) {
                0 -> AccountType.LBAN_DK
                1 -> AccountType.IBAN
                3 -> AccountType.LBAN_SE
                else -> null
            }
        }

        // This matches formatFor except for country 3, where only OWN_TRANSFER gets NDA_SE. A null
        // type falls to LBAN_SE.
        fun formatForTransfer(variant: AppVariant, type: PaymentType?): AccountType? {
            return when(variant.country()) {
                0 -> AccountType.LBAN_DK
                1 -> AccountType.IBAN
                3 -> when (type) {
                    PaymentType.OWN_TRANSFER -> AccountType.NDA_SE
                    else -> AccountType.LBAN_SE
                }
                else -> null
            }
        }

        // True only when country 1, the transfer is an own transfer and crossBorder is set. A
        // plain own transfer with no crossBorder data returns false.
        @JvmStatic
        fun isOwnTransferWithDetails(variant: AppVariant, payment: Transfer): Boolean {
            return variant.country() == 1
                && payment.type == PaymentType.OWN_TRANSFER
                && payment.crossBorder != null
        }

        // True only for country 0 with flavor 2. Every other flavor or country returns false.
        fun isDanishUrgent(variant: AppVariant): Boolean {
            return variant.country() == 0
                && variant.flavor() == 2
        }
        // Country 1 always returns false, whatever the type. Elsewhere only CARD is refused, so a
        // null type returns true.
        @JvmStatic
        fun allowsNonCardFormat(variant: AppVariant, type: AccountType?): Boolean {
            return variant.country() != 1 && type != AccountType.CARD
        }

        // For country 2 a non-empty reference is enough. Every other market also needs a non-empty
        // country code, so ("123", null) passes only for country 2.
        fun isReferenceValid(reference: String, countryCode: String?, variant: AppVariant): Boolean {
            return if (isNorwegianVariant(variant))
                reference.isNotEmpty()
            else
                reference.isNotEmpty() && !countryCode.isNullOrEmpty()
        }

        // A null payment type counts as not an own transfer. For country 2 with the limit
        // disabled, that case returns true.
        @JvmStatic
        fun isExternalNonRecurring(variant: AppVariant, payment: Transfer, externalLimitEnabled: Boolean): Boolean {
            return variant.country() == 2
                && !externalLimitEnabled
                && payment.type != PaymentType.OWN_TRANSFER
        }

        // A null reference is checked as an empty string, which cannot match the RF prefix, so the
        // result is false.
        @JvmStatic
        fun matchesReference(variant: AppVariant, type: PaymentType?, reference: String?): Boolean {
            return variant.country() == 0
                && type == PaymentType.LBAN
                && referencePattern.matcher(reference ?: "").lookingAt()
        }

        // For country 0, a start on the 10th gives the 9th of the same month next year. A start on
        // 29 February gives 27 February, because plusYears first clamps to the 28th. Country 3
        // gives 31 December of next year, whatever the start day. Any unknown country throws.
        @JvmStatic
        fun getMaxDate(variant: AppVariant, now: LocalDate): LocalDate {
            return when (variant.country()) {
                0 -> now.plusYears(1).minusDays(1)
                1 -> now.plusYears(5)
                2 -> now.plusMonths(13)
                3 -> now.plusYears(1).withMonth(12).withDayOfMonth(31)
                else -> throw IllegalArgumentException("Invalid country in variant: $variant")
            }
        }

        // Country 0 and country 2 allow only own transfers, and country 3 allows every type.
        @JvmStatic
        fun isSameDayAllowed(variant: AppVariant, type: PaymentType?, valueType: AccountType?): Boolean {
            return when (variant.country()) {
                0 -> type == PaymentType.OWN_TRANSFER
                // In this branch the country is 2, so the first clause reduces to valueType !=
                // CARD. A card-valued own transfer returns false.
                2 -> (variant.country() != 2 || valueType != AccountType.CARD)
                    && type == PaymentType.OWN_TRANSFER
                3 -> true
                else -> false
            }
        }

        // Finnish tiers outside 1, 2, 4 and 6, and any country other than 0, 1 or 3, get an empty
        // string. Callers should test for it before opening a link.
        @JvmStatic
        fun getHelpUrl(variant: AppVariant): String {
            return when(variant.country()) {
                1 -> when (variant.tier) {
                    1, 4, 6 -> "https://www.bank-fi.example/Images/147-364185/"
                    2 -> "https://www.bank-fi.example/Images/146-364185/"
                    else -> ""
                }
                3 -> when (variant.tier) {
                    1, 6 -> "https://www.bank-se.example/Images/154-368627/"
                    else -> "https://www.bank-se.example/Images/154-366730/"
                }
                0 -> "https://www.bank-dk.example/erhverv/valutamarginaler.html"
                else -> ""
            }
        }

        // Because the country is already 2 here, hasBankAccount only checks that the recurring
        // payment has an interval.
        @JvmStatic
        fun isOwnTransferWithAccount(variant: AppVariant, type: PaymentType?, payment: RecurringPayment?): Boolean {
            return variant.country() == 2
                && type == PaymentType.OWN_TRANSFER
                && hasBankAccount(variant, payment)
        }

        @JvmStatic
        fun hasDueDateOption(variant: AppVariant, features: FeatureFlags): Boolean {
            return variant.country() == 2
                && features.isEnabled(FeatureFlag.OWN_TRANSFER_DUE_DATE_NO)
        }

        // startsWith is case-sensitive, so a lowercase "fi" code also counts as non-Finnish.
        @JvmStatic
        fun isNonFinnishIban(countryCode: String?, variant: AppVariant): Boolean {
            // Only the first two characters are compared. A one-character code counts as
            // non-Finnish.
            return variant.country() == 1 && !countryCode.isNullOrEmpty() &&
                !countryCode.startsWith("FI")
        }

        // Country 2 gives the same page for every tier. Country 1 picks by tier, with an English
        // page as the fallback for tiers other than 2 and 4.
        @JvmStatic
        fun getPricesUrl(variant: AppVariant): String {
            return when(variant.country()) {
                2 -> "https://www.bank-no.example/privat/vare-produkter/konto-og-betalinger/betaling-til-og-fra-utlandet.html#tab=Priser---betaling-til-utlandet"
                1 -> when (variant.tier) {
                    2 -> "https://www.bank-fi.example/henkiloasiakkaat/palvelumme/tilit-maksut/valuuttamaksu.html#tab=Hinnat"
                    4 -> "https://www.bank-fi.example/sv/privat/vara-tjanster/konton-betalningar/valutabetalning.html#tab=Priser"
                    else -> "https://www.bank-fi.example/en/personal/our-services/accounts-payments/currency-payments.html#tab=Prices"
                }
                3 -> "https://www.bank-se.example/privat/produkter/konton-betalningar/utlandsbetalningar.html#tab=Priser-betalningar-till-utlandet"
                0 -> "https://www.bank-dk.example/Images/144-341757/"
                else -> ""
            }
        }

        // Countries other than 2 and 3 always get today's server date. Country 3 moves to tomorrow
        // only for a recurring own transfer with OWNTRANSFER_RECURRENCE on.
        @JvmStatic
        fun getValueDate(variant: AppVariant, features: FeatureFlags, type: PaymentType?,
                         existingPayment: Reservation?, recurring: RecurringPayment?): LocalDate {
            val now = ServerClock.timeForVariant(variant).toLocalDate()
            return when (variant.country()) {
                3 -> {
                    val today = ServerClock.timeForVariant(variant).toLocalDate()
                    if (features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE) &&
                        type == PaymentType.OWN_TRANSFER && recurring != null) {
                        today.plusDays(1)
                    } else today
                }
                // The branches are checked in order. Take an own transfer with no recurrence, no
                // contact, and an existing reservation that is disabled, hidden and dated after
                // today. It passes the enabled and hidden checks and reaches the due-date flag
                // test. With the flag on it gives tomorrow; with the flag off it gives today.
                2 -> {
                    val today = ServerClock.timeForVariant(variant).toLocalDate()
                    // Recurring own transfers and reservations with a contact default to tomorrow.
                    if (type != PaymentType.OWN_TRANSFER) {
                        today
                    } else if ((features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE) && recurring != null)
                            || existingPayment?.contact != null) {
                        today.plusDays(1)
                    }
                    else if (existingPayment != null && existingPayment.enabled) {
                        today
                    }
                    else if (existingPayment != null && !existingPayment.hidden) {
                        today
                    }
                    else if (features.isEnabled(FeatureFlag.OWN_TRANSFER_DUE_DATE_NO) &&
                            (existingPayment?.date?.isAfter(today) == true || recurring != null)) {
                        today.plusDays(1)
                    }
                    else {
                        today
                    }
                }
                else -> now
            }
        }

        // && binds tighter than ||, so there are two separate cases, both for country 2. In the
        // first, a saved non-own transfer in a series qualifies. It must have an interval, must
        // not be rejected or stopped, must not be unconfirmed in an unconfirmed series, and its id
        // must differ from the series id. In the second, a recurring own transfer qualifies when
        // the recurrence flag is on and the external due-date option is off.
        @JvmStatic
        fun isRecurringDueDateChange(variant: AppVariant, features: FeatureFlags, payment: Transfer, externalDueDateNoEnabled: Boolean): Boolean {
            val recurringPayment = payment.recurring
            return (variant.country() == 2
                && payment.type != PaymentType.OWN_TRANSFER
                && payment.id != null
                && recurringPayment != null
                && hasBankAccount(variant, recurringPayment)
                && !isRejectedOrStopped(variant, payment, features)
                && !(payment.status == PaymentStatus.UNCONFIRMED &&
                    recurringPayment.recurringSeriesStatus == PaymentStatus.UNCONFIRMED)
                && payment.id != recurringPayment.recurringSeriesId ||
                variant.country() == 2
                && payment.type == PaymentType.OWN_TRANSFER
                && features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE)
                && payment.recurring != null
                && hasBankAccount(variant, payment.recurring)
                && !externalDueDateNoEnabled)
        }

        @JvmStatic
        fun isRecurringOwnTransfer(variant: AppVariant, features: FeatureFlags, type: PaymentType?): Boolean {
            return (variant.country() == 2
                && features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE)
                && type == PaymentType.OWN_TRANSFER)
        }

        // A null recurring payment always returns false. Country 2 needs only an interval, while
        // other countries also need a count.
        @JvmStatic
        fun hasBankAccount(variant: AppVariant, recurring: RecurringPayment?): Boolean {
            return if (variant.country() == 2)
                recurring?.interval != null
            else recurring?.interval != null && recurring?.count != null
        }

        // Country 3 shows G_Message only for cross-border payments. Country 0 picks by GIRO or
        // LBAN, and country 1 uses the reference label for cross-border. Every other case falls
        // back to DetailsMessage.
        @JvmStatic
        fun getMessageLabel(variant: AppVariant, type: PaymentType?): Int {
            return if (variant.country() == 3)
                if (type == PaymentType.CROSSBORDER) R.string.G_Message
                else R.string.Payment_Household_MessageOCR
            else if (variant.country() == 0)
                when(type) {
                    PaymentType.GIRO -> R.string.Payment_Household_MessageOCR
                    PaymentType.LBAN -> R.string.G_Message
                    else -> R.string.Payments_Household_MessageToRecipient
                }
            else if (variant.country() == 1
                && type == PaymentType.CROSSBORDER) R.string.Payment_Message_Reference_Label
            else R.string.Payments_Household_DetailsMessage
        }

        // A null id and an empty id are treated the same, so an unsaved direct debit in country 2
        // returns true.
        @JvmStatic
        fun isDirectDebitWithoutId(variant: AppVariant, payment: Transfer): Boolean {
            return variant.country() == 2 &&
                    payment.type == PaymentType.DIRECT_DEBIT &&
                    payment.id.isNullOrEmpty()
        }

        // Own transfers are allowed only in countries 0 and 1. Every other type is allowed outside
        // country 0. In country 0, a missing status refuses the payment, a non-GIRO type allows
        // it, and only GIRO payments go on to the status lookup.
        @JvmStatic
        fun isGiroPaymentAllowed(variant: AppVariant, type: PaymentType?, status: String?): Boolean {
            return if (type == PaymentType.OWN_TRANSFER) {
                variant.country() == 1 || variant.country() == 0
            } else if (variant.country() != 0) {
                true
            } else if (status.isNullOrEmpty()) {
                false
            } else if (type != PaymentType.GIRO) {
                true
            } else {
                val ordinal = GiroStatus.GiroStatusLookup.reference(status)?.ordinal
                // This depends on the declaration order of GiroStatus constants, so
                // reordering them changes which statuses pass. An unrecognised status gives a null
                // ordinal and returns false.
                ordinal == 0 || ordinal == 4 || ordinal == 5
            }
        }

        // Country 0 always requires a due date. Intraday support removes the requirement for own
        // transfers in countries 2 and 3, and country 2 also exempts CARD accounts. Any other
        // country or type returns false.
        @JvmStatic
        fun isDueDateRequired(variant: AppVariant, type: PaymentType?,
                              accountType: AccountType?, hasIntradayEnabled: Boolean): Boolean {
            return when (variant.country()) {
                0 -> true
                2 -> type == PaymentType.OWN_TRANSFER && !hasIntradayEnabled
                    && (variant.country() != 2 || accountType != AccountType.CARD)
                3 -> type == PaymentType.OWN_TRANSFER && !hasIntradayEnabled
                else -> false
            }
        }

        // Own transfers and every country other than 2 return false without building the status
        // sets. Otherwise the payment is rejected or stopped when its status appears in either set
        // for this variant and these features.
        @JvmStatic
        fun isRejectedOrStopped(variant: AppVariant, payment: Transfer, features: FeatureFlags): Boolean {
            return variant.country() == 2 &&
                    payment.type != PaymentType.OWN_TRANSFER &&
                        (StatusFilter.REJECTED.statusesFor(variant, features).contains(payment.status) ||
                        StatusFilter.STOPPED.statusesFor(variant, features).contains(payment.status))
        }

        @JvmStatic
        fun isForeignVariant(variant: AppVariant): Boolean {
            return variant.country() == 1 ||
                variant.country() == 2
        }

        @JvmStatic
        fun isNorwegianVariant(variant: AppVariant): Boolean {
            return variant.country() == 2
        }

        // The cached server time is converted to CET before the hour is read. With no cached time,
        // every branch returns false. For example, a country 0 cross-border payment at 15:00 CET
        // is past cutoff, while an LBAN payment then is not until 18:00.
        @JvmStatic
        fun isAfterCutoff(variant: AppVariant, paymentData: Reservation, externalDueDateNoEnabled: Boolean): Boolean {
            val serverTime = ServerClock.cachedServerTime
                ?.withZoneSameInstant(ZoneId.of("CET"))?.toLocalDateTime()
            return when (variant.country()) {
                0 -> {
                    when (paymentData.kind) {
                        PaymentType.OWN_TRANSFER -> false
                        PaymentType.LBAN,
                        PaymentType.NORMAL -> {
                            // When the external due-date option is on, LBAN and NORMAL payments in
                            // country 0 never hit the cutoff.
                            if (externalDueDateNoEnabled) {
                                false
                            } else {
                                serverTime != null && serverTime.hour >= 18
                            }
                        }
                        PaymentType.CROSSBORDER -> serverTime != null && serverTime.hour >= 15
                        else -> serverTime != null && serverTime.hour >= 18
                    }
                }
                // Country 2 has a cutoff only for cross-border payments, at 15:00 CET. Every other
                // country returns false.
                2 -> paymentData.kind == PaymentType.CROSSBORDER
                    && serverTime != null && serverTime.hour >= 15
                else -> false
            }
        }

        // This changes the recurring payment in place and applies only to country 2 with a count
        // set. A count of 99 keeps the count and clears the end date, while any other count is set
        // to 0.
        @JvmStatic
        fun resetDueDate(variant: AppVariant, recurring: RecurringPayment?) {
            if (variant.country() == 2 && recurring?.count != null) {
                if (99 == recurring.count) {
                    recurring.clearEndDate()
                } else {
                    recurring.count = 0
                }
            }
        }

        // Each result is one regex character class for a single character. Country 0 with flavor 0
        // leaves out '&', and the other flavors allow it. Countries 0 and 2 accept newline and
        // carriage return. The fallback class for other countries has no newline but accepts extra
        // symbols such as '!', '%' and ';'.
        @JvmStatic
        fun getAllowedCharacters(variant: AppVariant): String {
            return when (variant.country()) {
                0 -> if (variant.flavor() == 0) "[a-z\u00E5\u00E6\u00F8A-Z\u00C5\u00C6\u00D80-9/?:().,'+\\n\\r -]"
                    else "[a-z\u00E5\u00E6\u00F8A-Z\u00C5\u00C6\u00D80-9&/?:().,'+\\n\\r -]"
                2 -> "[a-z\u00E5\u00E6\u00F8\u00E4\u00F6A-Z\u00C5\u00C6\u00D8\u00C4\u00D60-9/?:().,'+\\n\\r -]"
                else -> "[a-z\u00E5\u00E4\u00F6A-Z\u00C5\u00C4\u00D60-9/?:().,'+!%&*<=>; -]"
            }
        }

        // Every class from getAllowedCharacters starts with '[', so putting '^' at index 1 turns
        // it into a negated class. The result matches any single character the variant does not
        // allow, which suits finding or stripping invalid input.
        @JvmStatic
        fun getCaretAllowedCharacters(variant: AppVariant): String {
            val match = StringBuilder(getAllowedCharacters(variant))
            match.insert(1, '^')
            return match.toString()
        }

        // Lookups are exact and case-sensitive, so a status must arrive in this lowercase form to
        // find a message. Several keys share one resource, for example "ok" and the domestic
        // urgent status, or the three insufficient-funds codes. An unknown status returns null
        // from the map.
        @JvmField
        val statusMessages: Map<String, Int> = mapOf(
            "insufficient_funds" to R.string.Error_StatusSpecifierInsufficientFunds,
            "credit_not_ok" to R.string.Error_StatusSpecifierCreditNotOk,
            "cover_rejected" to R.string.Error_StatusSpecifierCoverRejected,
            "acc_closed" to R.string.Error_StatusSpecifierAccClosed,
            "acc_missing" to R.string.Error_StatusSpecifierAccMissing,
            "security_limit" to R.string.Error_StatusSpecifierSecurityLimit,
            "accepted_too_late" to R.string.Error_StatusSpecifierAcceptedTooLate,
            "not_accepted" to R.string.Error_StatusSpecifierNotAccepted,
            "not_confirmed" to R.string.Error_StatusSpecifierNotConfirmed,
            "payer_cancelled" to R.string.Error_StatusSpecifierPayerCancelled,
            "beneficiary's_acc_incorrect" to R.string.Error_StatusSpecifierBeneficiaryAccIncorrect,
            "debit_ur-rejected" to R.string.Error_StatusSpecifierDebitURRejected,
            "debtor_cancelled" to R.string.Error_StatusSpecifierDebtorCancelled,
            "answer_missing" to R.string.Error_StatusSpecifierAnswerMissing,
            "bank_details_incorrect" to R.string.Error_StatusSpecifierBankDetailsIncorrect,
            "payment_details_missing" to R.string.Error_StatusSpecifierPaymentDetailsMissing,
            "technical_error" to R.string.Error_StatusSpecifierTechnicalError,
            "stopped" to R.string.Error_StatusSpecifierStopped,
            "stopped,_not_confirmed" to R.string.Error_StatusSpecifierStoppedNotConfirmed,
            "stopped_itself" to R.string.Error_StatusSpecifierStoppedItself,
            "invalid_creditor_account_currency" to R.string.Error_StatusSpecifierDebitRejected,
            "payment_declined" to R.string.Error_StatusSpecifierPayment_declined,
            "rejected_inactive_debit_account" to R.string.rejected_inactive_debit_account,
            "rejected_inactive_credit_account" to R.string.rejected_inactive_credit_account,
            "rejected_missing_agreement" to R.string.rejected_missing_agreement,
            "rejected_amount_too_high" to R.string.rejected_amount_too_high,
            "rejected_missing_funds" to R.string.rejected_missing_funds,
            "first_reminder_notice" to R.string.first_reminder_notice,
            "second_reminder_notice" to R.string.second_reminder_notice,
            "confirmation_suspended_using_ccalc" to R.string.G_Payments_confirmation_order_creation_failed_confirmation_suspended_using_ccalc_Error,
            "confirmation_suspended_mta_off" to R.string.G_Payments_confirmation_order_creation_failed_confirmation_suspended_using_mta_off_Error,
            "rejected" to R.string.Error_StatusSpecifierPayment_Corp_OutgoingRejectedTab_Label,
            "domestic_urgent_payment_service_not_in_use" to R.string.Error_StatusSpecifierContact_Cydalia247,
            "debit_account_access_denied" to R.string.Error_StatusSpecifierPayments_BESE1183,
            "bese1068" to R.string.Error_StatusSpecifierPayments_BESE1068,
            "bese1066" to R.string.Error_StatusSpecifierPayments_BESE1066,
            "bese1034" to R.string.Error_StatusSpecifierPayment_NotEnoughFunds_Label,
            "bese1067" to R.string.Error_StatusSpecifierPayment_Corp_RejectionReasonAccountError_Label,
            "bese1065" to R.string.Error_StatusSpecifierPayments_BESE1065,
            "bese1168" to R.string.G_Payments_BESE1168_Error,
            "02_from_account_blocked" to R.string.Error_StatusSpecifierPayments_access_denied_from,
            "03_amount_limit_exceeded" to R.string.Error_StatusSpecifierPayments_exceeded_monthly_limit_amount,
            "revoked_by_creditor" to R.string.Error_StatusSpecifierDirectDebitPayment_Revoked_By_Creditor,
            "creditor_agreement_deleted" to R.string.Error_StatusSpecifierDirectDebitPayment_CreditorAgreementDeleted,
            "debtor_account_deleted" to R.string.Error_StatusSpecifierDirectDebitPayment_DebtorAccountDeleted,
            "invalid_debtor_account" to R.string.Error_StatusSpecifierDirectDebitPayment_InvalidDebtorAccount,
            "mandate_expired" to R.string.Error_StatusSpecifierDirectDebitPayment_MandateExpired,
            "mandate_deleted" to R.string.Error_StatusSpecifierDirectDebitPayment_MandateDeleted,
            "refused_by_debtor" to R.string.Error_StatusSpecifierDirectDebitPayment_RefusedByDebtor,
            "amount_limit_exceeded" to R.string.Error_StatusSpecifierDirectDebitPayment_AmountLimitExceeded,
            "mandate_blocked" to R.string.Error_StatusSpecifierDirectDebitPayment_AgreementBlocked,
            "technical_issues" to R.string.Error_StatusSpecifierDirectDebitPayment_IssueWithSystem,
            "account_blocked" to R.string.Error_StatusSpecifierDirectDebitPayment_AccountBlocked,
            "loan_repayment_rejected" to R.string.Error_StatusSpecifierLoan_repayment_rejected,
            "ok" to R.string.Error_StatusSpecifierContact_Cydalia247,
            "01_insufficient_funds" to R.string.Error_StatusSpecifierInsufficientFunds,
            "dekning_mangler" to R.string.Error_StatusSpecifierInsufficientFunds,
            "invalidpayment" to R.string.Error_StatusSpecifierPaymentDetailsMissing
        )
    }
}
