/*
 * Models one payment or transfer as the server sends it in JSON: Gson fills the nullable fields by
 * their @SerializedName keys, and the @Transient fields live only in memory. The copy constructor
 * duplicates an instance field by field, rebuilding some nested objects and the address array. The
 * Parcel constructor and writeToParcel carry an instance across Android components and must read
 * and write the same fields in the same order. Due dates are stored as ISO text and exposed as
 * LocalDate through dueDate, setDueDate and clearDue. equals and hashCode depend on the id alone.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * The no-argument constructor leaves every field null, false or 0; both secondary constructors
 * start from it.
 */
open class Transfer() : Parcelable, ActionCallback {

    /**
     * Copies every stored field except priority, which stays 0. Strings, enums, the amount and
     * directDebitProposal are assigned by reference, so the copy shares the same
     * directDebitProposal object. recurring, crossBorder and eInvoice are rebuilt through their
     * own constructors when present.
     */
    constructor(transfer: Transfer) : this() {
        this.id = transfer.id
        this.from = transfer.from
        this.to = transfer.to
        this.recipientName = transfer.recipientName
        this.message = transfer.message
        this.ownMessage = transfer.ownMessage
        this.reference = transfer.reference
        this.amount = transfer.amount
        this.entryDate = transfer.entryDate
        this.status = transfer.status
        this.type = transfer.type
        this.statusMessage = transfer.statusMessage
        this.due = transfer.due
        this.recurring = transfer.recurring?.let { RecurringPayment(it) }
        this.currency = transfer.currency
        this.fromCurrency = transfer.fromCurrency
        this.toCurrency = transfer.toCurrency
        this.transferCurrency = transfer.transferCurrency
        this.speed = transfer.speed
        // Always builds a new Permissions from the source's value, so the copy reports
        // hasPermissions() as true even when the source had none.
        this.permissions = Permissions(transfer.permissions)
        this.url = transfer.url
        this.receipt = transfer.receipt
        this.crossBorder = transfer.crossBorder?.let { CrossBorder(it) }
        this.fromAccountNumberType = transfer.fromAccountNumberType
        this.toAccountNumberType = transfer.toAccountNumberType
        this.eInvoice = transfer.eInvoice?.let { Einvoice(it) }
        this.bankName = transfer.bankName
        this.bankId = transfer.bankId
        this.toAccountName = transfer.toAccountName
        this.lbanReceiverName = transfer.lbanReceiverName
        this.requiresSecondChannelConfirmation = transfer.requiresSecondChannelConfirmation
        this.hasDirectDebitAttachment = transfer.hasDirectDebitAttachment
        this.directDebitAgreementNumber = transfer.directDebitAgreementNumber
        this.beneficiaryId = transfer.beneficiaryId
        this.hasDirectDebitAmountLimitWarning = transfer.hasDirectDebitAmountLimitWarning
        this.firstSignatoryName = transfer.firstSignatoryName
        this.directDebitProposal = transfer.directDebitProposal
        this.externalReference = transfer.externalReference
        this.creationDate = transfer.creationDate
        this.sourceChannel = transfer.sourceChannel
        this.creditorId = transfer.creditorId
        this.pendingSync = transfer.pendingSync
        this.retryCount = transfer.retryCount
        this.lastSyncToken = transfer.lastSyncToken
        // Takes a copy of the array, so changing one transfer's address lines does not change the
        // other's.
        this.recipientAddress = transfer.copyRecipientAddress()
    }

    @SerializedName("id")
    var id: String? = null

    @SerializedName("from")
    var from: String? = null

    @SerializedName("to")
    var to: String? = null

    /** The id of the saved beneficiary (for an own transfer, the receiving own account), when known. */
    @SerializedName("beneficiary_id")
    var beneficiaryId: String? = null

    @SerializedName("recipient_name")
    var recipientName: String? = null

    @SerializedName("recipient_address")
    private var recipientAddress: Array<String>? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("own_message")
    var ownMessage: String? = null

    @SerializedName("reference")
    var reference: String? = null

    @SerializedName("amount")
    var amount: BigDecimal? = null

    /** The amount under the name the own-transfer form reads. */
    val amount2: BigDecimal?
        get() = amount

    @SerializedName("entry_date")
    var entryDate: String? = null

    @SerializedName("status")
    var status: PaymentStatus? = null

    @SerializedName("type")
    var type: PaymentType? = null

    @SerializedName("status_message")
    var statusMessage: String? = null

    /**
     * Holds the due date as text. dueDate reads it only in ISO form and setDueDate writes it that
     * way, while the parcel and the copy constructor carry it unchanged.
     */
    @SerializedName("due")
    var due: String? = null

    @SerializedName("recurring")
    var recurring: RecurringPayment? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("from_currency")
    var fromCurrency: String? = null

    @SerializedName("to_currency")
    var toCurrency: String? = null

    @SerializedName("transfer_currency")
    var transferCurrency: String? = null

    @SerializedName("speed")
    var speed: PaymentSpeed? = null

    /** [fromCurrency] under the name the cross-border form uses. */
    var sendCurrency: String?
        get() = fromCurrency
        set(value) {
            fromCurrency = value
        }

    /**
     * Parses due with ISO_DATE on every read and gives null when due is null or is not a valid ISO
     * date. The setter takes the JVM name assignDueDate because its default name would clash with
     * setDueDate(LocalDate).
     */
    var dueDate: LocalDate?
        get() {
            val date = due ?: return null

            return try {
                LocalDate.parse(date, DateTimeFormatter.ISO_DATE)
            } catch (ignored: DateTimeParseException) {
                null
            }
        }
        // Assigning goes through setDueDate (or clearDue for null), so the stored text keeps the
        // ISO format.
        @JvmName("assignDueDate")
        set(value) {
            if (value != null) setDueDate(value) else clearDue()
        }

    fun clearDue() {
        this.due = null
    }

    fun setDueDate(date: LocalDate) {
        // A LocalDate has no offset, so this writes the plain year-month-day form, which the
        // dueDate getter parses back to the same date.
        due = date.format(DateTimeFormatter.ISO_DATE)
    }

    @SerializedName("permissions")
    private var permissions: Permissions? = null

    fun getPermissions(): Permissions {
        // When none is set, returns a new default Permissions on each call without storing it, so
        // changes made to that object are lost.
        return permissions ?: Permissions()
    }

    fun setPermissions(value: Permissions) {
        permissions = value
    }

    fun hasPermissions(): Boolean {
        return permissions != null
    }

    @SerializedName("url")
    var url: String? = null

    @SerializedName("receipt")
    var receipt: String? = null

    @SerializedName("cross_border")
    var crossBorder: CrossBorder? = null

    @SerializedName("from_account_number_type")
    var fromAccountNumberType: AccountType? = null

    @SerializedName("to_account_number_type")
    var toAccountNumberType: AccountType? = null

    @SerializedName("e_invoice")
    var eInvoice: Einvoice? = null

    @SerializedName("bank_name")
    var bankName: String? = null

    @SerializedName("bank_id")
    var bankId: String? = null

    @SerializedName("to_account_name")
    var toAccountName: String? = null

    @SerializedName("lban_receiver_name")
    var lbanReceiverName: String? = null

    /**
     * These three flags stay null when the JSON leaves them out. The parcel keeps null apart from
     * false through writeValue and readValue, and the functions below read null as false for the
     * first two.
     */
    @SerializedName("requires_second_channel_confirmation")
    var requiresSecondChannelConfirmation: Boolean? = null

    @SerializedName("has_direct_debit_attachment")
    var hasDirectDebitAttachment: Boolean? = null

    @SerializedName("has_direct_debit_amount_limit_warning")
    var hasDirectDebitAmountLimitWarning: Boolean? = null

    @SerializedName("direct_debit_agreement_number")
    var directDebitAgreementNumber: String? = null

    @SerializedName("first_signatory_name")
    var firstSignatoryName: String? = null

    @SerializedName("direct_debit_proposal")
    var directDebitProposal: DirectDebitProposal? = null

    /** The payment's reference in the system it came from; kept when the payment is edited. */
    @SerializedName("external_reference")
    var externalReference: String? = null

    /** When the payment was created, as the server sends it; kept when the payment is edited. */
    @SerializedName("creation_date")
    var creationDate: String? = null

    /** The channel the payment was created in; kept when the payment is edited. */
    @SerializedName("source_channel")
    var sourceChannel: String? = null

    /** The direct debit creditor's id; with the agreement number it locates the direct debit details PDF. */
    @SerializedName("creditor_id")
    var creditorId: String? = null

    /** The recipient's name, as the payment list reads it. */
    val payeeName: String?
        get() = recipientName

    /** Whether the direct debit amount may exceed its limit, as the payment list reads it. */
    val amountLimitAtRisk: Boolean?
        get() = hasDirectDebitAmountLimitWarning

    /** The status text resource a list row shows before any other (0: none); not sent or parcelled. */
    @Transient
    var priority: Int = 0

    @Transient
    var pendingSync: Boolean = false
    @Transient
    var retryCount: Int = 0
    @Transient
    var lastSyncToken: String? = null

    fun hasDirectDebitAttachment(): Boolean {
        return hasDirectDebitAttachment ?: false
    }

    fun requiresSecondChannelConfirmation(): Boolean {
        return requiresSecondChannelConfirmation ?: false
    }

    fun copyRecipientAddress(): Array<String>? {
        // Returns a new array on each call, or null when no address is set.
        return recipientAddress?.copyOf()
    }

    fun setRecipientAddress(recipientAddress: Array<String>?) {
        // Stores a copy, so later changes to the caller's array are not seen here.
        this.recipientAddress = recipientAddress?.copyOf()
    }

    override fun describeContents() = 0

    /**
     * Throws NullPointerException when amount, from or to is null; otherwise it returns with no
     * effect.
     */
    override fun perform() {
        amount!!
        from!!
        to!!
    }

    /**
     * Equality rests on the id alone. Two transfers whose ids are both null count as equal, and
     * hashCode gives 0 for both, which keeps the two methods consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals a plain Transfer, even
        // with the same id.
        if (other == null || javaClass != other.javaClass) return false

        val paymentDOM = other as Transfer
        return if (id != null) id == paymentDOM.id else paymentDOM.id == null
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * Must read exactly the sequence writeToParcel writes, so a new field has to go in at the same
     * position in both. Fields that writeToParcel leaves out, such as eInvoice and
     * directDebitProposal, come back null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        from = parcel.readString()
        to = parcel.readString()
        recipientName = parcel.readString()
        message = parcel.readString()
        amount = parcel.readSerializable() as BigDecimal?
        entryDate = parcel.readString()
        // Enums come back by ordinal, with -1 standing for null. For example, a written 2 selects
        // PaymentStatus.values()[2], so the meaning of an index depends on the order of the enum's
        // constants.
        status = parcel.readInt().takeIf { it != -1 }?.let { PaymentStatus.values()[it] }
        type = parcel.readInt().takeIf { it != -1 }?.let { PaymentType.values()[it] }
        currency = parcel.readString()
        ownMessage = parcel.readString()
        statusMessage = parcel.readString()
        due = parcel.readString()
        recurring = parcel.readParcelable(RecurringPayment::class.java.classLoader)
        reference = parcel.readString()
        speed = parcel.readInt().takeIf { it != -1 }?.let { PaymentSpeed.values()[it] }
        url = parcel.readString()
        receipt = parcel.readString()
        crossBorder = parcel.readParcelable(CrossBorder::class.java.classLoader)
        // A null permissions entry becomes a default Permissions, so after unparcelling
        // hasPermissions() is always true.
        permissions = parcel.readParcelable(Permissions::class.java.classLoader) ?: Permissions()
        val fromAccountNumberTypeIndex = parcel.readInt()
        if (fromAccountNumberTypeIndex > -1)
            fromAccountNumberType = AccountType.values()[fromAccountNumberTypeIndex]
        val toAccountNumberTypeIndex = parcel.readInt()
        if (toAccountNumberTypeIndex > -1)
            toAccountNumberType = AccountType.values()[toAccountNumberTypeIndex]
        bankName = parcel.readString()
        bankId = parcel.readString()
        // readValue returns the boxed Boolean or null, matching what writeValue wrote.
        requiresSecondChannelConfirmation = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        hasDirectDebitAttachment = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        directDebitAgreementNumber = parcel.readString()
        // createStringArray returns null when writeStringArray was given null.
        recipientAddress = parcel.createStringArray()
        transferCurrency = parcel.readString()
        toCurrency = parcel.readString()
        toAccountName = parcel.readString()
        lbanReceiverName = parcel.readString()
        externalReference = parcel.readString()
        creationDate = parcel.readString()
        sourceChannel = parcel.readString()
        creditorId = parcel.readString()
        fromCurrency = parcel.readString()
        beneficiaryId = parcel.readString()
        hasDirectDebitAmountLimitWarning = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        firstSignatoryName = parcel.readString()
    }

    /**
     * Writes in the order the Parcel constructor reads. status, type, speed and both account types
     * are written as ordinals, with -1 for null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(from)
        parcel.writeString(to)
        parcel.writeString(recipientName)
        parcel.writeString(message)
        parcel.writeSerializable(amount)
        parcel.writeString(entryDate)
        parcel.writeInt(status?.ordinal ?: -1)
        parcel.writeInt(type?.ordinal ?: -1)
        parcel.writeString(currency)
        parcel.writeString(ownMessage)
        parcel.writeString(statusMessage)
        parcel.writeString(due)
        parcel.writeParcelable(recurring, flags)
        parcel.writeString(reference)
        parcel.writeInt(speed?.ordinal ?: -1)
        parcel.writeString(url)
        parcel.writeString(receipt)
        parcel.writeParcelable(crossBorder, flags)
        // Written even when null; the reader then substitutes a default Permissions.
        parcel.writeParcelable(permissions, flags)
        parcel.writeInt(fromAccountNumberType?.ordinal ?: -1)
        parcel.writeInt(toAccountNumberType?.ordinal ?: -1)
        parcel.writeString(bankName)
        parcel.writeString(bankId)
        parcel.writeValue(requiresSecondChannelConfirmation)
        parcel.writeValue(hasDirectDebitAttachment)
        parcel.writeString(directDebitAgreementNumber)
        parcel.writeStringArray(recipientAddress)
        parcel.writeString(transferCurrency)
        parcel.writeString(toCurrency)
        parcel.writeString(toAccountName)
        parcel.writeString(lbanReceiverName)
        parcel.writeString(externalReference)
        parcel.writeString(creationDate)
        parcel.writeString(sourceChannel)
        parcel.writeString(creditorId)
        parcel.writeString(fromCurrency)
        parcel.writeString(beneficiaryId)
        parcel.writeValue(hasDirectDebitAmountLimitWarning)
        parcel.writeString(firstSignatoryName)
    }

    companion object {

        @JvmField
        val CREATOR = TransferCreator()
    }

    class TransferCreator : Parcelable.Creator<Transfer> {
        override fun createFromParcel(parcel: Parcel): Transfer {
            return Transfer(parcel)
        }

        override fun newArray(size: Int): Array<Transfer?> {
            return arrayOfNulls(size)
        }
    }
}
