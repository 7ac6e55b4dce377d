/*
 * Holds a payment's data while it moves between payment screens and through Android parcels, and
 * turns it back into a Transfer. Values are gathered in Reservation.Builder: copyFrom fills a
 * builder from a Transfer and its crossBorder part, Builder(reservation) copies an existing
 * reservation back into a builder, and the forms write through the alias properties.
 * Reservation(builder) then takes the builder's values. Many fields go by several names, and the
 * aliases on both classes read and write the same backing fields, so setting bankCode on a builder
 * also changes branchCode. writeToParcel and the Parcel constructor must keep one shared field
 * order, and equals and hashCode cover the same subset of fields.
 */
package app.loan.invoice

import address.Address
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.payments.accounts.Product
import exchangerate.ExchangeRate
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Every field except contact and tags is a val set once by one of the two constructors, so
 * changing a reservation means building a Builder from it, editing the builder and constructing a
 * new Reservation from it.
 */
class Reservation : Parcelable {

    /**
     * The property initializer runs before either constructor body, so the parcel constructor
     * fills this fresh set and the builder constructor replaces it with its own. Duplicates
     * collapse, and the set's order is not kept through a parcel.
     */
    var tags: HashSet<String> = HashSet()
        private set

    /**
     * Builds a new Transfer from the fields that copyFrom fills: code becomes to, author becomes
     * recipientName, owner becomes ownMessage, location becomes reference, price becomes amount,
     * label becomes currency, summary becomes bankId, headline becomes bankName, kind becomes
     * type, and priority becomes toAccountNumberType. Fields outside this list, such as title (the
     * from account), level and the cross-border values, are not put on the transfer.
     */
    fun toPayload(): Transfer {
        val payload = Transfer()
        payload.to = code
        payload.toAccountNumberType = priority
        payload.recipientName = author
        payload.ownMessage = owner
        payload.message = message
        payload.reference = location
        payload.type = kind
        payload.amount = price
        payload.currency = label
        payload.bankId = summary
        payload.bankName = headline
        // Due date and recurring data are set only when present, so a null here leaves the new
        // Transfer's own value untouched.
        if (date != null) {
            payload.setDueDate(date)
        }
        if (contact != null) {
            payload.recurring = contact
        }

        return payload
    }

    /**
     * markComplete sets this and markAsEdit clears it. It is read as isEnabled and isCopy.
     */
    val enabled: Boolean

    /**
     * markAsEdit sets this and markComplete clears it. It is read as isHidden, isEdit and
     * hideOnHold.
     */
    val hidden: Boolean

    val title: String?

    /** [title], the sending account's id (a transfer's from), as the Builder's productId. */
    val productId: String?
        get() = title

    val subtitle: String?

    val description: String?

    val author: String?

    val publisher: String?

    val code: String?

    val photo: Address?

    val flagged: Boolean

    val starred: Boolean

    val archived: Boolean

    val message: String?

    val owner: String?

    val location: String?

    val source: String?

    val price: BigDecimal?

    val discount: BigDecimal?

    val amount: BigDecimal?

    val total: BigDecimal?

    val kind: PaymentType?

    val date: LocalDate?

    val label: String?

    val street: String?

    val city: String?

    val region: String?

    val weight: BigDecimal?

    val unitOfMeasure: ExchangeRate?

    val reference: String?

    val externalId: String?

    val checked: Boolean

    /**
     * This is the only payment field declared var, so anything holding the reservation can replace
     * it. It is parcelled and compared in equals like the val fields.
     */
    var contact: RecurringPayment?

    val secondaryContact: Einvoice?

    val pinned: Boolean

    val visible: Boolean

    /**
     * Left out of equals and hashCode, so two reservations that differ only here compare equal.
     */
    val extra: PaymentStatus?

    val options: Permissions?

    val count: Int

    val locked: Boolean

    /**
     * copyFrom fills this with the transfer's id, the same value it puts in externalId.
     */
    val token: String?

    val verified: Boolean

    /**
     * This is the bank name. copyFrom prefers the transfer's bankName and uses the cross-border
     * bank name only when that is empty, and toPayload writes it back as bankName.
     */
    val headline: String?

    val summary: String?

    val badge: Address?

    val caption: String?

    val group: String?

    val footer: String?

    val recent: Boolean

    /**
     * Written to the parcel as an ordinal. It is also read as type and toAccountNumberType.
     */
    val priority: AccountType?

    val rank: AccountType?

    val thumbnail: Product?

    val image: Product?

    val brand: String?

    val model: String?

    val level: PaymentSpeed?

    val expiry: LocalDate?

    val coupon: String?

    val rate: BigDecimal?

    val stage: PaymentDetails?

    val expired: Boolean

    val approved: Boolean

    val deleted: Boolean

    val sentAmount: BigDecimal?

    val receivedAmount: BigDecimal?

    val dueDateChanged: Boolean

    /**
     * The scanner flow's fields: the scanned QR code as read, whether the scanned payment may not
     * be changed, and which parts of it the payment screens let the user change.
     */
    val rawQrCode: String?

    val readOnly: Boolean

    /**
     * These three flags default to true on a new Builder. Like rawQrCode and readOnly, they are
     * parcelled but ignored by equals and hashCode.
     */
    val recipientEditable: Boolean

    val recipientSelectable: Boolean

    val amountEditable: Boolean

    /**
     * The edited payment's own bookkeeping, carried unchanged from its Transfer into the edit
     * screens (PaymentDetailsPresenter.openEditScreen): its external reference, when it was
     * created and the channel it was created in.
     */
    val externalReference: String?

    val creationDate: String?

    val sourceChannel: String?

    /** [title], the sending account's id, under the name the scanner flow uses. */
    val sourceAccount: String?
        get() = title

    /** [checked]: the data comes from the payment scanner. */
    val fromScanner: Boolean
        get() = checked

    /**
     * Whether payment lists opened with this data leave out on-hold payments: set for a reservation
     * that edits an existing payment ([hidden]).
     */
    val hideOnHold: Boolean
        get() = hidden

    /** The fields above under the names the payment forms read. */
    val isEnabled: Boolean
        get() = enabled

    val isHidden: Boolean
        get() = hidden

    val enumValue: PaymentStatus?
        get() = extra

    val paymentType: PaymentType?
        get() = kind

    /** The account type of the recipient ([priority]). */
    val type: AccountType?
        get() = priority

    /** True for an express (urgent) payment. */
    val isUrgent: Boolean
        get() = level == PaymentSpeed.EXPRESS

    /**
     * The fields above under the names the cross-border form reads, as copyFrom fills them from a
     * transfer and its crossBorder (code is the transfer's to, footer the BIC, summary the bank or
     * branch code ...). A copy is marked through markComplete (enabled), an edit through
     * markAsEdit (hidden).
     */
    val accountNumber: String?
        get() = code

    /**
     * This is author, which copyFrom fills from the transfer's recipientName.
     */
    val receiverName: String?
        get() = author

    val ownMessage: String?
        get() = owner

    val currency: String?
        get() = label

    val dueDate: LocalDate?
        get() = date

    val speed: PaymentSpeed?
        get() = level

    val toAccountNumberType: AccountType?
        get() = priority

    val fromAccountNumberType: AccountType?
        get() = rank

    val bic: String?
        get() = footer

    val branchCode: String?
        get() = summary

    val chargePaidBy: String?
        get() = coupon

    val bankCountry: String?
        get() = group

    /** The BIC lookup stores the SEPA flag of the bank's country in [recent]. */
    val bankCountryInEea: Boolean
        get() = recent

    val transferToOwnAccount: Boolean
        get() = approved

    val paymentCode: String?
        get() = brand

    val supplementaryText: String?
        get() = model

    /** The send currency (a transfer's fromCurrency), kept in [region] as a copied payment does. */
    val sendCurrency: String?
        get() = region

    /** The receiver currency (a transfer's transferCurrency), kept in [city] as a copied payment does. */
    val receiverCurrency: String?
        get() = city

    val fees: PaymentDetails?
        get() = stage

    /**
     * Reads amount, which Reservation(builder) fills from the builder's fee. It does not come from
     * the builder's amount alias, which stands for price.
     */
    val feeAmount: BigDecimal?
        get() = amount

    val totalAmount: BigDecimal?
        get() = total

    val exchangeRate: ExchangeRate?
        get() = unitOfMeasure

    val exchangeRateValue: BigDecimal?
        get() = rate

    val isCopy: Boolean
        get() = enabled

    val isEdit: Boolean
        get() = hidden

    /**
     * The fields above under the names the domestic payment form reads, as the scan and
     * saved-beneficiary flows fill them: headline is the bank name (a transfer's bankName), source
     * the OCR requirement ("unknown" until known, "hard" when the message must be an OCR number),
     * title the sending account's id, flagged a recipient not among the saved beneficiaries (the
     * form then offers to save it), starred the choice to save it, locked an event the edit may
     * not move.
     */
    val bankName: String?
        get() = headline

    val ocrRequirement: String?
        get() = source

    val selectedAccount: String?
        get() = title

    val saveBeneficiaryOffered: Boolean
        get() = flagged

    val saveBeneficiary: Boolean
        get() = starred

    val eventLocked: Boolean
        get() = locked

    /**
     * Reads exactly what writeToParcel wrote, one field at a time in the same order. Adding,
     * removing or moving one read without the matching write shifts every later value onto the
     * wrong field.
     */
    constructor(parcel: Parcel) {
        enabled = parcel.readByte().toInt() != 0
        hidden = parcel.readByte().toInt() != 0
        title = parcel.readString()
        author = parcel.readString()
        publisher = parcel.readString()
        code = parcel.readString()
        flagged = parcel.readByte().toInt() != 0
        starred = parcel.readByte().toInt() != 0
        archived = parcel.readByte().toInt() != 0
        message = parcel.readString()
        owner = parcel.readString()
        location = parcel.readString()
        source = parcel.readString()
        // A null written with writeSerializable reads back as null, hence the nullable casts here
        // and below.
        price = parcel.readSerializable() as BigDecimal?
        val typeCode = parcel.readInt()
        // A code of -1 comes back as PaymentType.NORMAL rather than null, unlike priority, level
        // and rank further down, so a reservation with no kind reads back with NORMAL. A
        // non-negative code is looked up in byOrdinal.
        kind = if (typeCode > -1) PaymentType.byOrdinal[typeCode] else PaymentType.NORMAL
        date = parcel.readSerializable() as LocalDate?
        label = parcel.readString()
        reference = parcel.readString()
        externalId = parcel.readString()
        // The strings are read into a fresh list and then poured into the set made by the property
        // initializer.
        val list = ArrayList<String>()
        parcel.readStringList(list)
        tags.clear()
        tags.addAll(list)
        checked = parcel.readByte().toInt() != 0
        pinned = parcel.readByte().toInt() != 0
        visible = parcel.readByte().toInt() != 0
        // Each nested Parcelable is read with its own class's loader so the app's types can be
        // found. A null written by writeParcelable reads back as null.
        contact = parcel.readParcelable(RecurringPayment::class.java.classLoader)
        secondaryContact = parcel.readParcelable(Einvoice::class.java.classLoader)
        options = parcel.readParcelable(Permissions::class.java.classLoader)
        count = parcel.readInt()
        locked = parcel.readByte().toInt() != 0
        token = parcel.readString()
        verified = parcel.readByte().toInt() != 0
        extra = parcel.readSerializable() as PaymentStatus?
        headline = parcel.readString()
        summary = parcel.readString()
        val ordinal = parcel.readInt()
        // The written number is looked up in byOrdinal, and -1 gives null; level and rank below
        // follow the same rule.
        priority = if (ordinal > -1) AccountType.byOrdinal[ordinal] else null
        thumbnail = parcel.readParcelable(Product::class.java.classLoader)
        image = parcel.readParcelable(Product::class.java.classLoader)
        expired = parcel.readByte().toInt() != 0
        val levelCode = parcel.readInt()
        level = if (levelCode > -1) PaymentSpeed.byOrdinal[levelCode] else null
        expiry = parcel.readSerializable() as LocalDate?
        subtitle = parcel.readString()
        description = parcel.readString()
        caption = parcel.readString()
        footer = parcel.readString()
        recent = parcel.readByte().toInt() != 0
        amount = parcel.readSerializable() as BigDecimal?
        photo = parcel.readParcelable(Address::class.java.classLoader)
        street = parcel.readString()
        city = parcel.readString()
        region = parcel.readString()
        weight = parcel.readSerializable() as BigDecimal?
        unitOfMeasure = parcel.readSerializable() as ExchangeRate?
        coupon = parcel.readString()
        brand = parcel.readString()
        model = parcel.readString()
        group = parcel.readString()
        discount = parcel.readSerializable() as BigDecimal?
        val rankCode = parcel.readInt()
        rank = if (rankCode > -1) AccountType.byOrdinal[rankCode] else null
        rate = parcel.readSerializable() as BigDecimal?
        stage = parcel.readParcelable(PaymentDetails::class.java.classLoader)
        total = parcel.readSerializable() as BigDecimal?
        badge = parcel.readParcelable(Address::class.java.classLoader)
        approved = parcel.readByte().toInt() != 0
        deleted = parcel.readByte().toInt() != 0
        sentAmount = parcel.readSerializable() as BigDecimal?
        receivedAmount = parcel.readSerializable() as BigDecimal?
        dueDateChanged = parcel.readByte().toInt() != 0
        // The scanner and bookkeeping fields close the record here, as they do in writeToParcel.
        rawQrCode = parcel.readString()
        readOnly = parcel.readByte().toInt() != 0
        recipientEditable = parcel.readByte().toInt() != 0
        recipientSelectable = parcel.readByte().toInt() != 0
        amountEditable = parcel.readByte().toInt() != 0
        externalReference = parcel.readString()
        creationDate = parcel.readString()
        sourceChannel = parcel.readString()
    }

    /**
     * Takes the builder's values as they are at call time, so later changes to the builder's
     * fields do not reach this reservation. Object values such as photo, stage, thumbnail and
     * image are the same instances the builder holds.
     */
    constructor(builder: Builder) {
        tags = HashSet()
        // A builder whose tags were never set still yields an empty set here.
        builder.tags?.let { tags.addAll(it) }
        enabled = builder.enabled
        hidden = builder.hidden
        title = builder.title
        subtitle = builder.subtitle
        description = builder.description
        author = builder.author
        publisher = builder.publisher
        code = builder.code
        photo = builder.photo
        flagged = builder.flagged
        starred = builder.starred
        archived = builder.archived
        message = builder.message
        owner = builder.owner
        location = builder.location
        // The builder's status is stored as source, which ocrRequirement reads.
        source = builder.status
        price = builder.price
        discount = builder.discount
        // The builder's fee becomes amount. The builder's own amount alias stands for price, not
        // this field.
        amount = builder.fee
        total = builder.total
        kind = builder.kind
        date = builder.date
        label = builder.label
        street = builder.street
        city = builder.city
        region = builder.region
        weight = builder.weight
        // The builder calls this field unit; here it is unitOfMeasure.
        unitOfMeasure = builder.unit
        reference = builder.reference
        checked = builder.checked
        pinned = builder.pinned
        visible = builder.visible
        // Recurring and e-invoice data are built as new objects from the builder's, and only when
        // present; otherwise they stay null.
        contact = builder.contact?.run { RecurringPayment(this) }
        secondaryContact = builder.secondaryContact?.run { Einvoice(this) }
        externalId = builder.externalId
        extra = builder.extra
        // builder.options is passed on whether or not it is null. Builder(), Builder(transfer) and
        // normalize are what give it a value.
        options = Permissions(builder.options)
        count = builder.count
        locked = builder.locked
        token = builder.token
        verified = builder.verified
        headline = builder.headline
        summary = builder.summary
        badge = builder.badge
        caption = builder.caption
        group = builder.group
        footer = builder.footer
        recent = builder.recent
        priority = builder.priority
        rank = builder.rank
        thumbnail = builder.thumbnail
        image = builder.image
        expired = builder.expired
        brand = builder.brand
        model = builder.model
        level = builder.level
        expiry = builder.expiry
        coupon = builder.coupon
        rate = builder.rate
        stage = builder.stage
        approved = builder.approved
        deleted = builder.deleted
        sentAmount = builder.sentAmount
        receivedAmount = builder.receivedAmount
        dueDateChanged = builder.dueDateChanged
        rawQrCode = builder.rawQrCode
        readOnly = builder.readOnly
        recipientEditable = builder.recipientEditable
        recipientSelectable = builder.recipientSelectable
        amountEditable = builder.amountEditable
        externalReference = builder.externalReference
        creationDate = builder.creationDate
        sourceChannel = builder.sourceChannel
    }

    /**
     * Mutable staging area for a Reservation. It has no primary constructor, so every constructor
     * starts from the defaults below before its body runs: tags and options null, several strings
     * empty, status "unknown", and pinned, visible and the three editable flags true.
     */
    class Builder {

        var tags: HashSet<String>? = null

        var enabled: Boolean = false

        var hidden: Boolean = false

        var title: String? = ""

        var subtitle: String? = ""

        var description: String? = ""

        var author: String? = null

        var publisher: String? = null

        var code: String? = null

        var photo: Address? = null

        var flagged: Boolean = false

        var starred: Boolean = false

        var archived: Boolean = false

        var message: String? = ""

        var owner: String? = ""

        var location: String? = ""

        /**
         * Becomes Reservation.source, so "unknown" is what ocrRequirement reads until something
         * sets this.
         */
        var status: String? = "unknown"

        var price: BigDecimal? = null

        var discount: BigDecimal? = null

        /**
         * Exposed as feeAmount, and becomes Reservation.amount.
         */
        var fee: BigDecimal? = null

        var total: BigDecimal? = null

        var kind: PaymentType? = null

        /** [kind] under the name the payment forms use. */
        var paymentType: PaymentType?
            get() = kind
            set(value) {
                kind = value
            }

        /** [title], the sending account's id (a transfer's from), under the name the product screens use. */
        var productId: String?
            get() = title
            set(value) {
                title = value
            }

        var date: LocalDate? = null

        var label: String? = null

        var street: String? = null

        var city: String? = null

        var region: String? = null

        var weight: BigDecimal? = null

        var unit: ExchangeRate? = null

        var reference: String? = null

        var externalId: String? = null

        var extra: PaymentStatus? = null

        var checked: Boolean = false

        var contact: RecurringPayment? = null

        var secondaryContact: Einvoice? = null

        /**
         * pinned and visible default to true, as do the three editable flags; every other boolean
         * here starts false.
         */
        var pinned: Boolean = true

        var visible: Boolean = true

        var options: Permissions? = null

        var count: Int = 0

        var locked: Boolean = false

        var token: String? = null

        var verified: Boolean = false

        var headline: String? = null

        var summary: String? = null

        var badge: Address? = null

        var caption: String? = null

        var group: String? = null

        var footer: String? = null

        var recent: Boolean = false

        var priority: AccountType? = null

        var rank: AccountType? = null

        var thumbnail: Product? = null

        var image: Product? = null

        var brand: String? = null

        var model: String? = null

        var level: PaymentSpeed? = null

        var expiry: LocalDate? = null

        var coupon: String? = null

        var rate: BigDecimal? = null

        var stage: PaymentDetails? = null

        var expired: Boolean = false

        var approved: Boolean = false

        var deleted: Boolean = false

        var sentAmount: BigDecimal? = null

        var receivedAmount: BigDecimal? = null

        var dueDateChanged: Boolean = false

        /** The scanned QR code as read; null when the data was not scanned from one. */
        var rawQrCode: String? = null

        /** The payment may not be changed (a scanned payment with fixed data). */
        var readOnly: Boolean = false

        var recipientEditable: Boolean = true

        var recipientSelectable: Boolean = true

        var amountEditable: Boolean = true

        /** The edited payment's external reference, creation date and source channel (see Reservation). */
        var externalReference: String? = null

        var creationDate: String? = null

        var sourceChannel: String? = null

        /** [checked]: the data comes from the payment scanner. */
        var fromScanner: Boolean
            get() = checked
            set(value) {
                checked = value
            }

        /** Sets [title], the sending account's id. */
        fun setSourceAccount(account: String?) {
            title = account
        }

        /** The fields above under the names the cross-border form writes (see Reservation's). */
        var accountNumber: String?
            get() = code
            set(value) {
                code = value
            }

        var ownMessage: String?
            get() = owner
            set(value) {
                owner = value
            }

        /** [price], the payment's amount (a transfer's amount); [fee] is [feeAmount]. */
        var amount: BigDecimal?
            get() = price
            set(value) {
                price = value
            }

        var currency: String?
            get() = label
            set(value) {
                label = value
            }

        var dueDate: LocalDate?
            get() = date
            set(value) {
                date = value
            }

        var speed: PaymentSpeed?
            get() = level
            set(value) {
                level = value
            }

        /**
         * This shares priority with accountType, so setting either one overwrites the other.
         */
        var toAccountNumberType: AccountType?
            get() = priority
            set(value) {
                priority = value
            }

        /** [priority], the recipient's account type, as the account-type switches set it. */
        var accountType: AccountType?
            get() = priority
            set(value) {
                priority = value
            }

        var fromAccountNumberType: AccountType?
            get() = rank
            set(value) {
                rank = value
            }

        var bic: String?
            get() = footer
            set(value) {
                footer = value
            }

        /**
         * Same backing field as bankCode below. copyFrom fills it from the transfer's bankId
         * first.
         */
        var branchCode: String?
            get() = summary
            set(value) {
                summary = value
            }

        var chargePaidBy: String?
            get() = coupon
            set(value) {
                coupon = value
            }

        /**
         * Same backing field as bankCountryCode below.
         */
        var bankCountry: String?
            get() = group
            set(value) {
                group = value
            }

        var bankCountryInEea: Boolean
            get() = recent
            set(value) {
                recent = value
            }

        var transferToOwnAccount: Boolean
            get() = approved
            set(value) {
                approved = value
            }

        var paymentCode: String?
            get() = brand
            set(value) {
                brand = value
            }

        var supplementaryText: String?
            get() = model
            set(value) {
                model = value
            }

        var sendCurrency: String?
            get() = region
            set(value) {
                region = value
            }

        var receiverCurrency: String?
            get() = city
            set(value) {
                city = value
            }

        var fees: PaymentDetails?
            get() = stage
            set(value) {
                stage = value
            }

        var feeAmount: BigDecimal?
            get() = fee
            set(value) {
                fee = value
            }

        var totalAmount: BigDecimal?
            get() = total
            set(value) {
                total = value
            }

        var exchangeRate: ExchangeRate?
            get() = unit
            set(value) {
                unit = value
            }

        var exchangeRateValue: BigDecimal?
            get() = rate
            set(value) {
                rate = value
            }

        /**
         * The recipient fields under the names the saved-beneficiary launcher writes: the account
         * holder's name is the payee name ([author], a transfer's recipientName), the international
         * recipient name [publisher], the payee's and the bank's addresses [photo] and [badge], the
         * bank code [summary] (as [branchCode]), the bank name [headline], the bank country code
         * [group] (as [bankCountry]) and the bank address text [caption].
         */
        var accountHolderName: String?
            get() = author
            set(value) {
                author = value
            }

        var recipientName: String?
            get() = publisher
            set(value) {
                publisher = value
            }

        var address: Address?
            get() = photo
            set(value) {
                photo = value
            }

        var bankAddress: Address?
            get() = badge
            set(value) {
                badge = value
            }

        /**
         * Writes summary, the same field as branchCode.
         */
        var bankCode: String?
            get() = summary
            set(value) {
                summary = value
            }

        var bankName: String?
            get() = headline
            set(value) {
                headline = value
            }

        /**
         * Writes group, the same field as bankCountry.
         */
        var bankCountryCode: String?
            get() = group
            set(value) {
                group = value
            }

        /**
         * Writes caption, which copyFrom also fills with the joined cross-border address lines, so
         * whichever runs last wins.
         */
        var beneficiaryName: String?
            get() = caption
            set(value) {
                caption = value
            }

        var isCopy: Boolean
            get() = enabled
            set(value) {
                enabled = value
            }

        var isEdit: Boolean
            get() = hidden
            set(value) {
                hidden = value
            }

        /**
         * Starts with an empty tag set and a Permissions object with everything granted.
         */
        constructor() {
            tags = HashSet()
            val p = Permissions()
            p.grantAll()
            options = p
        }

        /**
         * Both null checks always pass here, since the property initializers have just set tags
         * and options to null. With a null transfer the builder ends up as Builder() would make
         * it.
         */
        constructor(transfer: Transfer?) {
            if (tags == null) {
                tags = HashSet()
            }
            if (options == null) {
                val p = Permissions()
                p.grantAll()
                options = p
            }
            copyFrom(transfer)
        }

        /**
         * Copies every Reservation field back, including those equals ignores, with amount going
         * into fee. A null reservation leaves every default, with tags and options null, so call
         * normalize before markComplete or addTags. autoApply stays false either way.
         */
        constructor(reservation: Reservation?) {
            reservation?.let {
                enabled = it.enabled
                hidden = it.hidden
                title = it.title
                author = it.author
                publisher = it.publisher
                code = it.code
                photo = it.photo
                price = it.price
                discount = it.discount
                fee = it.amount
                total = it.total
                kind = it.kind
                date = it.date
                label = it.label
                street = it.street
                city = it.city
                region = it.region
                weight = it.weight
                unit = it.unitOfMeasure
                // A new set, so tags added to the builder do not reach the source reservation.
                tags = HashSet(it.tags)
                reference = it.reference
                externalId = it.externalId
                extra = it.extra
                contact = it.contact?.run { RecurringPayment(this) }
                secondaryContact = it.secondaryContact?.run { Einvoice(this) }
                options = Permissions(it.options)
                count = it.count
                locked = it.locked
                token = it.token
                verified = it.verified
                headline = it.headline
                summary = it.summary
                badge = it.badge
                flagged = it.flagged
                starred = it.starred
                archived = it.archived
                message = it.message
                owner = it.owner
                location = it.location
                status = it.source
                checked = it.checked
                pinned = it.pinned
                visible = it.visible
                subtitle = it.subtitle
                description = it.description
                caption = it.caption
                footer = it.footer
                group = it.group
                recent = it.recent
                priority = it.priority
                rank = it.rank
                thumbnail = it.thumbnail
                image = it.image
                expired = it.expired
                brand = it.brand
                model = it.model
                level = it.level
                expiry = it.expiry
                coupon = it.coupon
                rate = it.rate
                stage = it.stage
                approved = it.approved
                deleted = it.deleted
                sentAmount = it.sentAmount
                receivedAmount = it.receivedAmount
                dueDateChanged = it.dueDateChanged
                rawQrCode = it.rawQrCode
                readOnly = it.readOnly
                recipientEditable = it.recipientEditable
                recipientSelectable = it.recipientSelectable
                amountEditable = it.amountEditable
                externalReference = it.externalReference
                creationDate = it.creationDate
                sourceChannel = it.sourceChannel
            }
        }

        /**
         * Marks the data as a finished copy: enabled on, hidden off, and every permission granted
         * on the existing options. options!! throws if options is null, as it is in a builder made
         * from a null reservation until normalize runs.
         */
        fun markComplete() {
            enabled = true
            hidden = false
            options!!.grantAll()
        }

        /**
         * Fills what the constructors would have set and is still missing: an empty tag set and,
         * when no permissions are there, all of them granted. Set fields stay as they are.
         */
        fun normalize() {
            if (tags == null) {
                tags = HashSet()
            }
            if (options == null) {
                val p = Permissions()
                p.grantAll()
                options = p
            }
        }

        /** Whether the transfer form should go ahead with this reservation at once. */
        var autoApply: Boolean = false

        /**
         * Marks the reservation as an edit of an existing payment, as the payment details' edit
         * action does: not a copy (enabled false), hidden true.
         */
        fun markAsEdit() {
            // Leaves options untouched, unlike markComplete.
            enabled = false
            hidden = true
        }

        /**
         * Overwrites the builder's payment fields with the transfer's, and a null transfer changes
         * nothing. Fields the transfer gives no value for, such as tags, flags, addresses, region,
         * city and the scanner fields, keep what they had, so copying onto a used builder mixes
         * both.
         */
        fun copyFrom(transfer: Transfer?) {
            transfer?.let {
                // Plain assignments take the transfer's value even when it is null, which clears
                // whatever the builder held.
                title = it.from
                // recipientName fills both author (accountHolderName) and publisher
                // (recipientName).
                author = it.recipientName
                publisher = it.recipientName
                code = it.to
                message = it.message
                owner = it.ownMessage
                location = it.reference
                price = it.amount
                kind = it.type
                date = it.dueDate
                label = it.currency
                // entryDate goes into reference, while the transfer's reference goes into
                // location. toPayload writes location back as reference and does not use this
                // field.
                reference = it.entryDate
                // The transfer's id is stored twice, as externalId here and as token below.
                externalId = it.id
                extra = it.status
                // Existing recurring and e-invoice data is kept when the transfer has none
                val recurring = it.recurring
                if (recurring != null) {
                    contact = RecurringPayment(recurring)
                }
                val eInvoice = it.eInvoice
                if (eInvoice != null) {
                    secondaryContact = Einvoice(eInvoice)
                }
                // Permissions are replaced only when the transfer has them. Otherwise the builder
                // keeps its current ones, which the constructors created with everything granted.
                if (it.hasPermissions()) {
                    options = Permissions(it.getPermissions())
                }
                token = it.id
                summary = it.bankId
                headline = it.bankName
                // Account types and speed are taken as they are, including null.
                priority = it.toAccountNumberType
                rank = it.fromAccountNumberType
                level = it.speed

                val cross = it.crossBorder
                // BIC, charge side, bank country and the own-account flag change only when
                // crossBorder is present. A transfer without it leaves the earlier cross-border
                // values in place.
                if (cross != null) {
                    footer = cross.getBic()
                    coupon = cross.getChargePaidBy()
                    group = cross.getBankCountry()
                    approved = cross.isTransferToOwnAccount()

                    // The transfer's bank id and name win, and the cross-border branch code and
                    // bank name only fill them when empty. For example, a null bankId with branch
                    // code "1234" gives summary "1234", while a bankId of "X" keeps "X".
                    if (summary.isNullOrEmpty()) summary = cross.getBranchCode()
                    if (headline.isNullOrEmpty()) headline = cross.getBankName()

                    val lines = cross.getAddress()
                    // For example, address lines ["Main St 1", "Town"] become caption "Main St 1,
                    // Town". Null or empty lines leave caption as it was.
                    if (lines?.isNotEmpty() == true) {
                        caption = TextUtils.join(", ", lines)
                    }

                    // An empty or null reporting code or text leaves brand or model unchanged.
                    if (cross.getCentralBankReportingCode()?.isNotEmpty() == true) {
                        brand = cross.getCentralBankReportingCode()
                    }
                    if (cross.getCentralBankReportingSupplementaryText()?.isNotEmpty() == true) {
                        model = cross.getCentralBankReportingSupplementaryText()
                    }
                }
            }
        }

        /**
         * Calls the recurring count, interval, last-day and repeats resets on the modification
         * permissions. It does nothing when options or its modificationPermissions is null, and
         * touches no other builder field.
         */
        fun commitSession() {
            options?.run {
                modificationPermissions?.run {
                    resetRecurringCount()
                    resetRecurringInterval()
                    resetRecurringLastDay()
                    resetRecurringRepeats()
                }
            }
        }

        /**
         * A null collection is ignored, and so is any call while tags is null, as in a builder
         * made from a null reservation before normalize.
         */
        fun addTags(vals: Collection<String>?) {
            vals?.let {
                tags?.addAll(vals)
            }
        }

        /**
         * Removing a null or absent tag, or calling this while tags is null, changes nothing.
         */
        fun removeTag(t: String?) {
            tags?.remove(t)
        }
    }

    /**
     * No file descriptors are written, so the result is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the fields with ==, which for BigDecimal means equals and is scale-sensitive, so
     * prices 1.0 and 1.00 make two reservations unequal. extra and the fields from rawQrCode to
     * sourceChannel are left out, and hashCode leaves out the same ones, so equal objects still
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Reservation) return false

        return enabled == other.enabled &&
                hidden == other.hidden &&
                flagged == other.flagged &&
                starred == other.starred &&
                archived == other.archived &&
                checked == other.checked &&
                pinned == other.pinned &&
                visible == other.visible &&
                count == other.count &&
                locked == other.locked &&
                verified == other.verified &&
                title == other.title &&
                subtitle == other.subtitle &&
                description == other.description &&
                author == other.author &&
                publisher == other.publisher &&
                code == other.code &&
                photo == other.photo &&
                message == other.message &&
                owner == other.owner &&
                location == other.location &&
                source == other.source &&
                price == other.price &&
                discount == other.discount &&
                amount == other.amount &&
                total == other.total &&
                kind == other.kind &&
                date == other.date &&
                label == other.label &&
                weight == other.weight &&
                unitOfMeasure == other.unitOfMeasure &&
                tags == other.tags &&
                contact == other.contact &&
                secondaryContact == other.secondaryContact &&
                reference == other.reference &&
                externalId == other.externalId &&
                options == other.options &&
                headline == other.headline &&
                summary == other.summary &&
                badge == other.badge &&
                recent == other.recent &&
                thumbnail == other.thumbnail &&
                image == other.image &&
                expired == other.expired &&
                brand == other.brand &&
                model == other.model &&
                level == other.level &&
                expiry == other.expiry &&
                coupon == other.coupon &&
                rate == other.rate &&
                stage == other.stage &&
                approved == other.approved &&
                deleted == other.deleted &&
                sentAmount == other.sentAmount &&
                receivedAmount == other.receivedAmount &&
                dueDateChanged == other.dueDateChanged &&
                group == other.group &&
                priority == other.priority &&
                rank == other.rank &&
                caption == other.caption &&
                footer == other.footer &&
                city == other.city &&
                street == other.street &&
                region == other.region &&
                token == other.token
    }

    /**
     * Folds the fields in with the multiply-by-31 step, counting booleans as 1 or 0 and nulls as
     * 0. For example, enabled true and hidden false give 1, then 31 * 1 + 0 = 31 before title is
     * added. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + if (hidden) 1 else 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (publisher?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + if (flagged) 1 else 0
        result = 31 * result + if (starred) 1 else 0
        result = 31 * result + if (archived) 1 else 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (kind?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        // A set's hash is the sum of its elements' hashes, so it does not depend on iteration
        // order.
        result = 31 * result + tags.hashCode()
        result = 31 * result + if (checked) 1 else 0
        result = 31 * result + if (pinned) 1 else 0
        result = 31 * result + if (visible) 1 else 0
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + (secondaryContact?.hashCode() ?: 0)
        result = 31 * result + (reference?.hashCode() ?: 0)
        result = 31 * result + (externalId?.hashCode() ?: 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + count
        result = 31 * result + if (locked) 1 else 0
        result = 31 * result + if (verified) 1 else 0
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (headline?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + if (expired) 1 else 0
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + (expiry?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        result = 31 * result + if (recent) 1 else 0
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (unitOfMeasure?.hashCode() ?: 0)
        result = 31 * result + (coupon?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (rank?.hashCode() ?: 0)
        result = 31 * result + (rate?.hashCode() ?: 0)
        result = 31 * result + (stage?.hashCode() ?: 0)
        result = 31 * result + (total?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + if (approved) 1 else 0
        result = 31 * result + if (deleted) 1 else 0
        result = 31 * result + (sentAmount?.hashCode() ?: 0)
        result = 31 * result + (receivedAmount?.hashCode() ?: 0)
        result = 31 * result + if (dueDateChanged) 1 else 0
        return result
    }

    // Enums are written as their ordinal, -1 standing for null
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (enabled) 1 else 0).toByte())
        dest.writeByte((if (hidden) 1 else 0).toByte())
        dest.writeString(title)
        dest.writeString(author)
        dest.writeString(publisher)
        dest.writeString(code)
        dest.writeByte((if (flagged) 1 else 0).toByte())
        dest.writeByte((if (starred) 1 else 0).toByte())
        dest.writeByte((if (archived) 1 else 0).toByte())
        dest.writeString(message)
        dest.writeString(owner)
        dest.writeString(location)
        dest.writeString(source)
        dest.writeSerializable(price)
        // A stored ordinal only means the same constant if the reading side has the same enum
        // order.
        dest.writeInt(kind?.ordinal ?: -1)
        dest.writeSerializable(date)
        dest.writeString(label)
        dest.writeString(reference)
        dest.writeString(externalId)
        // The set is copied into a list because Parcel writes string lists; the list follows the
        // set's iteration order.
        dest.writeStringList(ArrayList(tags))
        dest.writeByte((if (checked) 1 else 0).toByte())
        dest.writeByte((if (pinned) 1 else 0).toByte())
        dest.writeByte((if (visible) 1 else 0).toByte())
        // Nested Parcelables are written with the same flags, and a null one reads back as null.
        dest.writeParcelable(contact, flags)
        dest.writeParcelable(secondaryContact, flags)
        dest.writeParcelable(options, flags)
        dest.writeInt(count)
        dest.writeByte((if (locked) 1 else 0).toByte())
        dest.writeString(token)
        dest.writeByte((if (verified) 1 else 0).toByte())
        // extra goes through writeSerializable rather than being written as an ordinal.
        dest.writeSerializable(extra)
        dest.writeString(headline)
        dest.writeString(summary)
        dest.writeInt(priority?.ordinal ?: -1)
        dest.writeParcelable(thumbnail, flags)
        dest.writeParcelable(image, flags)
        dest.writeByte((if (expired) 1 else 0).toByte())
        dest.writeInt(level?.ordinal ?: -1)
        dest.writeSerializable(expiry)
        dest.writeString(subtitle)
        dest.writeString(description)
        dest.writeString(caption)
        dest.writeString(footer)
        dest.writeByte((if (recent) 1 else 0).toByte())
        dest.writeSerializable(amount)
        dest.writeParcelable(photo, flags)
        dest.writeString(street)
        dest.writeString(city)
        dest.writeString(region)
        dest.writeSerializable(weight)
        dest.writeSerializable(unitOfMeasure)
        dest.writeString(coupon)
        dest.writeString(brand)
        dest.writeString(model)
        dest.writeString(group)
        dest.writeSerializable(discount)
        dest.writeInt(rank?.ordinal ?: -1)
        dest.writeSerializable(rate)
        dest.writeParcelable(stage, flags)
        dest.writeSerializable(total)
        dest.writeParcelable(badge, flags)
        dest.writeByte((if (approved) 1 else 0).toByte())
        dest.writeByte((if (deleted) 1 else 0).toByte())
        dest.writeSerializable(sentAmount)
        dest.writeSerializable(receivedAmount)
        dest.writeByte((if (dueDateChanged) 1 else 0).toByte())
        // The scanner and bookkeeping fields come last here and last in the reader.
        dest.writeString(rawQrCode)
        dest.writeByte((if (readOnly) 1 else 0).toByte())
        dest.writeByte((if (recipientEditable) 1 else 0).toByte())
        dest.writeByte((if (recipientSelectable) 1 else 0).toByte())
        dest.writeByte((if (amountEditable) 1 else 0).toByte())
        dest.writeString(externalReference)
        dest.writeString(creationDate)
        dest.writeString(sourceChannel)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild a Reservation from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Reservation> {
        override fun createFromParcel(parcel: Parcel): Reservation {
            // Delegates to the Parcel constructor, which holds the read order.
            return Reservation(parcel)
        }

        /**
         * The slots start null and are filled by the framework.
         */
        override fun newArray(size: Int): Array<Reservation?> {
            return arrayOfNulls(size)
        }
    }
}
