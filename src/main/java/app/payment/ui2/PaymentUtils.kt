/*
 * Groups helpers for the payment screens, and the object keeps no fields. They parse and format
 * account numbers and payment references, and map between beneficiary, account and payment types.
 * They also pick recipient text and addresses, and classify payments as drafts, giro or notified.
 * Many branches depend on the number returned by getVariantId. Only applyPaymentFlags changes its
 * input: it edits the given Permissions in place.
 */
package app.payment.ui2

import address.Address
import address.Beneficiary
import address.BeneficiaryType
import accountformat.AccountNumberFormatter
import adapter.BankHeaderItem
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import app.loan.invoice.AccountType
import app.loan.invoice.Bank
import app.loan.invoice.LoanRepayment
import app.loan.invoice.Permissions
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payment.list.PaymentItem
import app.payment.list.PaymentItem2
import app.payment5.PaymentVariant
import app.ui3.RegexUtils
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import payments.TextItem
import kotlin.math.min

object PaymentUtils {

    @JvmStatic
    fun parseBankCode(accountNumber: String): Int {
        // Reads at most the first four characters, so "12345678" gives 1234 and "12" gives 12.
        // toInt throws NumberFormatException when those characters are not a valid integer.
        val endIndex = min(accountNumber.length.toDouble(), 4.0).toInt()
        return accountNumber.substring(0, endIndex).toInt()
    }

    /** Groups RF references in blocks of four, other references in blocks of five from the right. */
    @JvmStatic
    fun formatPaymentReference(input: String?): String? {
        // Null input and one-character input are returned unchanged.
        if (input == null || input.length < 2) {
            return input
        }

        // Whitespace is stripped through RegexUtils before any grouping. A spaced input like "RF18
        // 5390" is regrouped from scratch.
        var sb = java.lang.StringBuffer(RegexUtils.replace("\\s+", input, ""))
        val sb2 = java.lang.StringBuffer()
        var offset = 0

        // Rewrites a lower-case or mixed-case prefix to "RF" so that the RF branch below picks it
        // up.
        if (sb.length >= 2 && (sb.substring(0, 2) == "rf" || sb.substring(0, 2) == "rF" || sb.substring(0, 2) == "Rf")) {
            sb.delete(0, 2)
            sb.insert(0, "RF")
        }

        // RF references are grouped in fours from the left, with no length cap. "RF18539007547034"
        // becomes "RF18 5390 0754 7034". The loop stops once four or fewer characters remain, so
        // the tail is appended without a trailing space.
        if (sb.length >= 2 && sb.substring(0, 2) == "RF") {
            var i = 0
            while (i + 4 < sb.length) {
                sb2.append(sb.substring(i, i + 4))
                sb2.append(" ")
                i += 4
                offset = i
            }
            sb2.append(sb.substring(offset, sb.length))
            sb = sb2
        } else {
            // Other references are cut to 20 characters and then grouped in fives from the right.
            // "1234567890123" becomes "123 45678 90123" and "1234567890" becomes "12345 67890".
            // Five characters or fewer stay as they are.
            if (sb.length > 20) {
                sb.delete(20, sb.length)
            }
            if (sb.length > 5) {
                var j = sb.length
                while (j - 5 > 0) {
                    sb2.insert(0, " " + sb.substring(j - 5, j))
                    j -= 5
                    offset = j
                }
                sb2.insert(0, sb.substring(0, offset))
                sb = sb2
            }
        }

        return sb.toString()
    }

    @JvmStatic
    fun beneficiaryName(beneficiary: Beneficiary): String? {
        val bankAddress = beneficiary.bankAddress

        // Joins the non-blank bank address lines with single spaces. Returns null when there is no
        // bank address or every line is blank.
        if (bankAddress != null) {
            val parts = ArrayList<String>()
            val lines = arrayOf(
                bankAddress.addressLine1,
                bankAddress.addressLine2,
                bankAddress.addressLine3
            )

            for (line in lines) {
                if (!line.isNullOrBlank()) {
                    parts.add(line)
                }
            }

            if (!parts.isEmpty()) {
                return parts.joinToString(" ")
            }
        }

        return null
    }

    @JvmStatic
    fun findBankForAccount(accountNumberInt: Int, banks: List<Bank>): Bank? {
        // Returns the first bank whose branch identifier range contains the number, with both ends
        // inclusive. For example, a range of 1200..1299 matches 1234. Banks without a range are
        // skipped, and overlapping ranges are decided by list order.
        for (bank in banks) {
            val range = bank.branchIdentifier

            if (range != null) {
                val aboveFrom = accountNumberInt >= range.fromIdentifier
                val belowTo = accountNumberInt <= range.toIdentifier

                if (aboveFrom && belowTo) {
                    return bank
                }
            }
        }

        return null
    }

    @JvmStatic
    fun toBeneficiaryType(variant: AppVariant, data: Reservation): BeneficiaryType {
        // Maps the reservation's priority. LBAN_SE and NDA_SE both become THIRD_PARTY. A null
        // priority becomes LBAN_NO only for variant id 2. Any other unmatched value falls back to
        // SEPA.
        val type = data.priority

        return when {
            type == AccountType.PG -> BeneficiaryType.PG
            type == AccountType.BG -> BeneficiaryType.BG
            type == AccountType.LBAN_SE || type == AccountType.NDA_SE -> BeneficiaryType.THIRD_PARTY
            type == AccountType.LBAN_DK -> BeneficiaryType.LBAN
            type == AccountType.GIRO -> BeneficiaryType.GIRO
            type == AccountType.LBAN_NO || (type == null && variant.getVariantId() == 2) -> {
                BeneficiaryType.LBAN_NO
            }
            else -> BeneficiaryType.SEPA
        }
    }

    @JvmStatic
    fun getHouseholdTypeResId(payment: Transfer): Int {
        // Only an e-invoice with a non-empty external link gets the avtalegiroefaktura string.
        // Everything else gets the giro string, including a payment with no e-invoice.
        if (payment.eInvoice != null) {
            val externalLink = payment.eInvoice?.externalLink
            if (!externalLink.isNullOrEmpty()) {
                return R.string.Payments_Household_Type_avtalegiroefaktura
            }
        }

        return R.string.Payments_Household_Type_giro
    }

    @JvmStatic
    fun applyPaymentFlags(
        paymentInfoEntityPreferences: Permissions?,
        variant: AppVariant,
        businessBankingFlagOn: Boolean,
        enhancedPaymentsFlagOff: Boolean,
        offer: String?,
        payment: Transfer
    ) {
        // Does nothing when there are no preferences. Otherwise it changes isReference, and
        // sometimes the message, on the modification permissions.
        if (paymentInfoEntityPreferences != null) {
            val options = paymentInfoEntityPreferences.modificationPermissions
            val type = payment.type

            // Only a NORMAL payment with variant id 2, business banking on and enhanced payments
            // off takes the offer-based path.
            val showReference = variant.getVariantId() == 2 &&
                businessBankingFlagOn && enhancedPaymentsFlagOff && (type == PaymentType.NORMAL)

            if (showReference) {
                val from = payment.from
                val to = payment.to

                if (!from.isNullOrEmpty() && !to.isNullOrEmpty()) {
                    // When both accounts are set, a non-empty offer turns the reference on and
                    // calls resetMessage. An empty offer turns the reference off.
                    if (!offer.isNullOrEmpty()) {
                        options.isReference = true
                        options.resetMessage()
                    } else {
                        options.isReference = false
                    }
                } else {
                    // A missing from or to account falls back to copying isMessage into
                    // isReference, as the other payments do.
                    options.isReference = options.isMessage
                }
            } else {
                options.isReference = options.isMessage
            }

            paymentInfoEntityPreferences.modificationPermissions = options
        }
    }

    @JvmStatic
    fun toAccountType(beneficiary: Beneficiary): AccountType {
        val paymentType = beneficiary.paymentType
        // THIRD_PARTY is split by bank code: "NB" gives NDA_SE, anything else gives LBAN_SE. SEPA
        // gives BBAN only for the exact number type "BBAN"; otherwise it gives IBAN. A null type
        // reaches the else branch and gives IBAN.
        return when (paymentType) {
            BeneficiaryType.PG -> AccountType.PG
            BeneficiaryType.BG -> AccountType.BG
            BeneficiaryType.LBAN -> AccountType.LBAN_DK

            BeneficiaryType.THIRD_PARTY -> {
                if ("NB" == beneficiary.bankCode) {
                    AccountType.NDA_SE
                } else {
                    AccountType.LBAN_SE
                }
            }
            BeneficiaryType.GIRO -> AccountType.GIRO
            BeneficiaryType.LBAN_NO -> AccountType.LBAN_NO
            BeneficiaryType.SEPA -> {
                if (beneficiary.accountNumberType == "BBAN") AccountType.BBAN else AccountType.IBAN
            }
            else -> {
                // The beneficiary type at ordinal 10 maps like LBAN
                if (paymentType?.ordinal == 10) AccountType.LBAN_DK else AccountType.IBAN
            }
        }
    }

    @JvmStatic
    fun resolveRecipient(variant: AppVariant, payment: Transfer): String? {
        // Tries names in order. For variant id 0 with a non-loan payment, it uses the to-account
        // name. Otherwise it uses the recipient name, and then, for LBAN payments, the LBAN
        // receiver name.
        if (variant.getVariantId() == 0 && payment.type != PaymentType.LOAN_REPAYMENT) {
            val toAccountName = payment.toAccountName
            if (!toAccountName.isNullOrEmpty()) {
                return toAccountName
            }
        } else {
            val recipientName = payment.recipientName
            if (!recipientName.isNullOrEmpty()) {
                return recipientName
            }
            if (payment.type == PaymentType.LBAN) {
                val lbanReceiverName = payment.lbanReceiverName
                if (!lbanReceiverName.isNullOrEmpty()) {
                    return lbanReceiverName
                }
            }
        }

        // An OWN_TRANSFER with a non-empty lastSyncToken returns that token whenever no name was
        // found above, in every variant.
        val lastSyncToken = payment.lastSyncToken
        if (payment.type == PaymentType.OWN_TRANSFER && !lastSyncToken.isNullOrEmpty()) {
            return lastSyncToken
        }

        // Last resort: formats the to-account number by its declared number type, or by the
        // variant's format when no type is set.
        val type = payment.toAccountNumberType
        val account = payment.to

        return if (type != null) {
            AccountNumberFormatter.formatByType(type, account)
        } else {
            AccountNumberFormatter.formatForVariant(account, variant)
        }
    }

    @JvmStatic
    fun extractMiddleSegment(accountNumber: String): String? {
        // Removes spaces and non-breaking spaces, then splits on dashes. Only exactly three parts
        // yield a value: "12 34-5678-90" gives "5678", while "1234-5678" gives null.
        val SPACING_REGEX =
            Regex("[ \u00a0]")
        val input = SPACING_REGEX.replace(accountNumber, "")

        val DASH_REGEX = Regex("-")
        val segments = DASH_REGEX.split(input, 0)

        return if (segments.size == 3) segments[1] else null
    }

    @JvmStatic
    fun toPaymentType(accountType: BeneficiaryType?): PaymentType {
        // THIRD_PARTY and LBAN both map to LBAN. Null and every type without its own branch, such
        // as SEPA or LBAN_NO, map to NORMAL.
        return when (accountType) {
            null -> PaymentType.NORMAL
            BeneficiaryType.PG -> PaymentType.PLUSGIRO
            BeneficiaryType.BG -> PaymentType.BANKGIRO
            BeneficiaryType.THIRD_PARTY, BeneficiaryType.LBAN -> PaymentType.LBAN
            BeneficiaryType.GIRO -> PaymentType.GIRO
            else -> PaymentType.NORMAL
        }
    }

    @JvmStatic
    fun buildBeneficiary(variant: AppVariant, payment: Transfer): Address {
        // Starts from an all-null address. This is returned unfilled when the payment has no
        // recipient address, the entry count does not fit the variant, or the variant id has no
        // branch.
        val result = Address(null, null, null, null)
        val recipientAddress = payment.copyRecipientAddress()

        when {
            recipientAddress == null -> return result
            // Variant id 2 needs exactly four entries (three lines and a country code). Ids 0 and
            // 1 need exactly three (two lines and a country code).
            variant.getVariantId() == 2 ->
                if (recipientAddress.size == 4) {
                    result.addressLine1 = recipientAddress[0]
                    result.addressLine2 = recipientAddress[1]
                    result.addressLine3 = recipientAddress[2]
                    result.countryCode = recipientAddress[3]
                }
            variant.getVariantId() == 0 ||
                variant.getVariantId() == 1 ->
                if (recipientAddress.size == 3) {
                    result.addressLine1 = recipientAddress[0]
                    result.addressLine2 = recipientAddress[1]
                    result.countryCode = recipientAddress[2]
                }
            // Variant id 3 takes up to the first two entries as lines and leaves the country code
            // null. An empty list leaves every field null.
            variant.getVariantId() == 3 -> {
                result.addressLine1 = recipientAddress.getOrNull(0)

                if (recipientAddress.size > 1) {
                    result.addressLine2 = recipientAddress[1]
                }
            }
        }

        return result
    }

    @JvmStatic
    fun isAdjacentPlain(adapter: ItemAdapter, index: Int): Boolean {
        // Rejects the last index as well as out-of-range ones, because the item after index is
        // read next.
        val lastIndex = adapter.items.size - 1

        if (index < 0 || index >= lastIndex) {
            return false
        }

        val current = adapter.items[index]
        val next = adapter.items[index + 1]

        // True only when neither item is a KeyedSingleDetail or BankHeaderItem, the current item
        // is not a clickable TextItem, and the next item is not an enabled TextItem.
        val isCurrentSpecial = current is KeyedSingleDetail || current is BankHeaderItem
        val isNextSpecial = next is KeyedSingleDetail || next is BankHeaderItem

        val isCurrentInteractive = (current is TextItem) &&
            (current as TextItem).clickable
        val isNextInteractive = (next is TextItem) &&
            (next as TextItem).enabled

        val isDivider = isCurrentSpecial || isNextSpecial
        val isClickable = isCurrentInteractive || isNextInteractive

        return !isDivider && !isClickable
    }

    @JvmStatic
    fun isBsPayment(variant: AppVariant, paymentType: PaymentType?): Boolean {
        // True only for a BS payment under variant id 0. A null type gives false.
        val isMatchingVariant = variant.getVariantId() == 0
        val isBgiroType = paymentType != null && paymentType == PaymentType.BS

        return (
            isMatchingVariant && isBgiroType
            )
    }

    @JvmStatic
    fun isGiroOrLban(
        variant: AppVariant,
        paymentType: PaymentType?,
        accountType: AccountType?
    ): Boolean {
        // Variant id 0 only: GIRO payments, or LBAN payments whose account type is LBAN_DK.
        val isMatchingVariant = variant.getVariantId() == 0
        val isGiro = paymentType == PaymentType.GIRO
        val isLbanDk = paymentType == PaymentType.LBAN && accountType == AccountType.LBAN_DK

        return isMatchingVariant && (isGiro || isLbanDk)
    }

    @JvmStatic
    fun isEmptyDraft(paymentListItem: PaymentItem): Boolean {
        // Any LoanRepayment counts as a draft. A Transfer counts only when it has no id, is
        // CONFIRMED and has no from account.
        val isItemsDraft = paymentListItem is LoanRepayment

        if (paymentListItem is Transfer) {
            val invoice = paymentListItem
            val isInvoiceDraft = (invoice.id == null) &&
                (invoice.status == PaymentStatus.CONFIRMED) && invoice.from.isNullOrEmpty()

            if (isInvoiceDraft) {
                return true
            }
        }

        return isItemsDraft
    }

    /**
     * A payment the payee notified in advance (a direct debit), which the variant-3 payment list
     * shows in its own section.
     */
    @JvmStatic
    fun isNotified(payment: PaymentItem): Boolean = payment.type == PaymentType.DIRECT_DEBIT

    @JvmStatic
    fun isDraftPayment(payment: Transfer): Boolean {
        // Wraps the transfer in PaymentItem2 to get the PaymentItem that isEmptyDraft takes.
        return isEmptyDraft(PaymentItem2(payment))
    }

    @JvmStatic
    fun isRfReference(reference: String): Boolean {
        // Case-sensitive: "RF18" is true but "rf18" is false. formatPaymentReference, by contrast,
        // upper-cases these prefixes before grouping.
        return reference.length >= 2 &&
            reference.substring(0, 2).startsWith("RF")
    }

    @JvmStatic
    fun isGiroAccount(type: PaymentType?, accountType: AccountType?): Boolean {
        // PLUSGIRO and BANKGIRO always count. LBAN counts with an LBAN_SE or NDA_SE account, and
        // NORMAL counts only with NDA_SE.
        return (type == PaymentType.PLUSGIRO) ||
            (type == PaymentType.BANKGIRO) ||
            (
                type == PaymentType.LBAN &&
                    ((accountType == AccountType.LBAN_SE) || (accountType == AccountType.NDA_SE))
                ) || (
            type == PaymentType.NORMAL && accountType == AccountType.NDA_SE
            )
    }

    /** Removes the variant's error code pattern and any leading separators. */
    @JvmStatic
    fun stripErrorPrefix(message: String, variant: AppVariant): String {
        // Every match of the variant's pattern is removed, not just a leading one. For example, if
        // the pattern matched "E12", then "E12 - Declined" becomes "Declined".
        val regex =
            Regex(PaymentVariant.getCaretAllowedCharacters(variant))
        val cleaned = regex.replace(message, "")

        return RegexUtils.replace("^[ :-]+", cleaned, "")
    }
}
