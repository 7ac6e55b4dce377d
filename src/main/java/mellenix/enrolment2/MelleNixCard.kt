/*
 * Describes one card's enrolment record from JSON: source card ids, masked debit and credit
 * numbers, a provider, an overall status with separate debit and credit statuses, matching
 * capability lists, and days to expiry. perform checks the lateinit fields, while the ids, masked
 * numbers and expiry are nullable and may stay unset. The query methods pick a status or
 * capability list by card type and test it for particular values. The unqualified properties read
 * only the overall capability list.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import cards.CardType
import com.google.gson.annotations.SerializedName
import java.util.Objects

class MelleNixCard : ActionCallback {
    @SerializedName("card_id")
    var cardId: String? = null
    @SerializedName("debit_src_card_id")
    var debitSrcCardId: String? = null
    @SerializedName("credit_src_card_id")
    var creditSrcCardId: String? = null

    @SerializedName("masked_debit_card_number")
    var maskedDebitCardNumber: String? = null
    @SerializedName("masked_credit_card_number")
    var maskedCreditCardNumber: String? = null

    @SerializedName("provider_id")
    lateinit var providerId: ProviderId
    @SerializedName("enrolment_status")
    lateinit var enrolmentStatus: EnrolmentStatus
    @SerializedName("debit_enrolment_status")
    lateinit var debitEnrolmentStatus: EnrolmentStatus
    @SerializedName("credit_enrolment_status")
    lateinit var creditEnrolmentStatus: EnrolmentStatus
    @SerializedName("capabilities")
    lateinit var capabilities: List<Capability>
    @SerializedName("debit_capabilities")
    lateinit var debitCapabilities: List<Capability>
    @SerializedName("credit_capabilities")
    lateinit var creditCapabilities: List<Capability>
    @SerializedName("expiry_in_days")
    var expiryInDays: Int? = null

    /**
     * Reading an unset lateinit property throws, so perform fails on the first missing one in this
     * order.
     */
    override fun perform() {
        Objects.requireNonNull(providerId)
        Objects.requireNonNull(enrolmentStatus)
        Objects.requireNonNull(debitEnrolmentStatus)
        Objects.requireNonNull(creditEnrolmentStatus)
        Objects.requireNonNull(capabilities)
        Objects.requireNonNull(debitCapabilities)
        Objects.requireNonNull(creditCapabilities)
    }

    /**
     * COMBINED is tested before isDebit and isCredit, so it always uses the overall list, and a
     * type that is neither debit nor credit also falls back to it. For a debit type whose
     * debitCapabilities hold only MIGRATE_CARD, the result is true.
     */
    fun isEnrollableFor(cardType: CardType): Boolean {
        val capabilitiesToUse = when {
            cardType == CardType.COMBINED -> capabilities
            cardType.isDebit -> debitCapabilities
            cardType.isCredit -> creditCapabilities
            else -> capabilities
        }
        return capabilitiesToUse.contains(Capability.ENROLL_CARD) || capabilitiesToUse.contains(Capability.MIGRATE_CARD)
    }

    /**
     * Same test as isEnrollableFor, but on the overall list: true for either ENROLL_CARD or
     * MIGRATE_CARD, whereas canEnroll and canMigrate each test only one.
     */
    val isEnrollable: Boolean
        get() = capabilities.contains(Capability.ENROLL_CARD) || capabilities.contains(Capability.MIGRATE_CARD)

    val canDelete: Boolean
        get() = capabilities.contains(Capability.DELETE_CARD)

    val canEnroll: Boolean
        get() = capabilities.contains(Capability.ENROLL_CARD)

    val canMigrate: Boolean
        get() = capabilities.contains(Capability.MIGRATE_CARD)

    /**
     * with makes the debit flag the receiver, so this is that Boolean. A debit type reads
     * debitEnrolmentStatus and accepts ENROLLED or COMBINATION_CARD_DEBIT_ENROLLED. Any type whose
     * isDebit is false reads creditEnrolmentStatus and accepts ENROLLED or
     * COMBINATION_CARD_CREDIT_ENROLLED.
     */
    fun isEnrolledFor(cardType: CardType): Boolean = with(
        cardType.isDebit)
    {
        this && (debitEnrolmentStatus == EnrolmentStatus.ENROLLED || debitEnrolmentStatus == EnrolmentStatus.COMBINATION_CARD_DEBIT_ENROLLED)
            || !this && (creditEnrolmentStatus == EnrolmentStatus.ENROLLED || creditEnrolmentStatus == EnrolmentStatus.COMBINATION_CARD_CREDIT_ENROLLED)
    }

    /**
     * Lists compare by content and order, so the same capabilities in another order make two cards
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelleNixCard) return false

        if (cardId != other.cardId) return false
        if (debitSrcCardId != other.debitSrcCardId) return false
        if (creditSrcCardId != other.creditSrcCardId) return false
        if (maskedDebitCardNumber != other.maskedDebitCardNumber) return false
        if (maskedCreditCardNumber != other.maskedCreditCardNumber) return false
        if (providerId != other.providerId) return false
        if (enrolmentStatus != other.enrolmentStatus) return false
        if (debitEnrolmentStatus != other.debitEnrolmentStatus) return false
        if (creditEnrolmentStatus != other.creditEnrolmentStatus) return false
        if (capabilities != other.capabilities) return false
        if (debitCapabilities != other.debitCapabilities) return false
        if (creditCapabilities != other.creditCapabilities) return false
        if (expiryInDays != other.expiryInDays) return false

        return true
    }

    /**
     * Unset nullable ids and numbers add 0, and expiryInDays adds its own value. So an expiry of 0
     * and an unset expiry hash alike, though equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = cardId?.hashCode() ?: 0
        result = 31 * result + (debitSrcCardId?.hashCode() ?: 0)
        result = 31 * result + (creditSrcCardId?.hashCode() ?: 0)
        result = 31 * result + (maskedDebitCardNumber?.hashCode() ?: 0)
        result = 31 * result + (maskedCreditCardNumber?.hashCode() ?: 0)
        result = 31 * result + providerId.hashCode()
        result = 31 * result + enrolmentStatus.hashCode()
        result = 31 * result + debitEnrolmentStatus.hashCode()
        result = 31 * result + creditEnrolmentStatus.hashCode()
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + debitCapabilities.hashCode()
        result = 31 * result + creditCapabilities.hashCode()
        result = 31 * result + (expiryInDays ?: 0)
        return result
    }

    override fun toString(): String {
        return "MelleNixCard(cardId=$cardId, debitSrcCardId=$debitSrcCardId, creditSrcCardId=$creditSrcCardId, " +
                "maskedDebitCardNumber=$maskedDebitCardNumber, maskedCreditCardNumber=$maskedCreditCardNumber, providerId=$providerId, " +
                "enrolmentStatus=$enrolmentStatus, debitEnrolmentStatus=$debitEnrolmentStatus, creditEnrolmentStatus=$creditEnrolmentStatus, " +
                "capabilities=$capabilities, debitCapabilities=$debitCapabilities, creditCapabilities=$creditCapabilities, expiryInDays=$expiryInDays" + ")"
    }
}
