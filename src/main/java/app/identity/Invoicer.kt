/*
 * Holds one invoicer record that Gson fills from JSON keys such as invoicer_id, and that can be
 * passed through an Android Parcel. Only the id and name are declared non-null; the address,
 * invoice, subscription and identification fields, and the two IdentificationRules, may be absent.
 * The secondary constructor merges a summary record with a details record. perform checks that the
 * id and name are present and non-empty. The Parcel write order and the InvoicerCreator read order
 * must stay identical.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
/**
 * Gson sets these properties by reflection, so the non-null types of invoicerId and invoicerName
 * are not checked at parse time; perform re-checks both.
 */
class Invoicer constructor(
        @SerializedName("invoicer_id")
        val invoicerId: String,

        @SerializedName("invoicer_name")
        val invoicerName: String,

        @SerializedName("invoicer_official_name")
        val officialName: String?,

        @SerializedName("invoicer_street_address")
        val streetAddress: String?,

        @SerializedName("invoicer_post_box")
        val postBox: String?,

        @SerializedName("invoicer_town_address")
        val townAddress: String?,

        @SerializedName("invoicer_postal_code")
        val postalCode: String?,

        @SerializedName("invoicer_country_code")
        val countryCode: String?,

        @SerializedName("invoice_type")
        val invoiceType: String?,

        @SerializedName("invoice_category")
        val invoiceCategory: String?,

        @SerializedName("invoicer_web_address")
        val webAddress: String?,

        @SerializedName("subscription_address")
        val subscriptionAddress: String?,

        @SerializedName("subscription_ticket_type")
        val subscriptionTicketType: String?,

        @SerializedName("identification_instructions")
        val identificationInstructions: String?,

        @SerializedName("identification_key1")
        val identificationKey1: String?,

        @SerializedName("identification_key2")
        val identificationKey2: String?,

        @SerializedName("identification_rules1")
        val identificationRules1: IdentificationRules?,

        @SerializedName("identification_rules2")
        val identificationRules2: IdentificationRules?

) : AccountInfo, ActionCallback, Parcelable {
    // Keeps id and name of the first invoicer; every other field prefers the details' value when present.
    constructor(invoicer: Invoicer, invoicerDetails: Invoicer) : this(invoicer.invoicerId,
            invoicer.invoicerName,
            invoicerDetails.officialName ?: invoicer.officialName,
            invoicerDetails.streetAddress ?: invoicer.streetAddress,
            invoicerDetails.postBox ?: invoicer.postBox,
            invoicerDetails.townAddress ?: invoicer.townAddress,
            invoicerDetails.postalCode ?: invoicer.postalCode,
            invoicerDetails.countryCode ?: invoicer.countryCode,
            invoicerDetails.invoiceType ?: invoicer.invoiceType,
            invoicerDetails.invoiceCategory ?: invoicer.invoiceCategory,
            invoicerDetails.webAddress ?: invoicer.webAddress,
            invoicerDetails.subscriptionAddress ?: invoicer.subscriptionAddress,
            invoicerDetails.subscriptionTicketType ?: invoicer.subscriptionTicketType,
            invoicerDetails.identificationInstructions ?: invoicer.identificationInstructions,
            invoicerDetails.identificationKey1 ?: invoicer.identificationKey1,
            invoicerDetails.identificationKey2 ?: invoicer.identificationKey2,
            invoicerDetails.identificationRules1 ?: invoicer.identificationRules1,
            invoicerDetails.identificationRules2 ?: invoicer.identificationRules2)

    // AccountInfo callers get the display name here, not invoicerId.
    override fun getUserId(): String = invoicerName

    // Returns invoiceType, so it is null whenever the JSON had no invoice_type.
    override fun getAuthToken(): String? = invoiceType

    // Writes the 16 strings in declaration order, then the two rule objects. createFromParcel
    // reads in exactly this order, so any reordering or new field must change both places
    // together.
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(invoicerId)
        dest.writeString(invoicerName)
        dest.writeString(officialName)
        dest.writeString(streetAddress)
        dest.writeString(postBox)
        dest.writeString(townAddress)
        dest.writeString(postalCode)
        dest.writeString(countryCode)
        dest.writeString(invoiceType)
        dest.writeString(invoiceCategory)
        dest.writeString(webAddress)
        dest.writeString(subscriptionAddress)
        dest.writeString(subscriptionTicketType)
        dest.writeString(identificationInstructions)
        dest.writeString(identificationKey1)
        dest.writeString(identificationKey2)

        // A leading int marks each rule object: 0 means null with nothing after it, and 1 means
        // the rule's own parcel data follows. The reader relies on this flag to know whether to
        // call IdentificationRules.CREATOR.
        if (identificationRules1 == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            identificationRules1.writeToParcel(dest, i)
        }

        if (identificationRules2 == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            identificationRules2.writeToParcel(dest, i)
        }
    }

    // Throws on the first failed check: first the id's null check, then an
    // IllegalArgumentException "assertNonEmpty" from require if it is empty, then the same two
    // checks for the name.
    override fun perform() {
        Preconditions.assertNotNull(invoicerId, null)
        require(!invoicerId.isEmpty()) { "assertNonEmpty" }
        Preconditions.assertNotNull(invoicerName, null)
        require(!invoicerName.isEmpty()) { "assertNonEmpty" }
    }

    // Compares all 18 properties, including both rule objects through their own equals. Two
    // invoicers with the same id but a different address are therefore not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Invoicer)
            return false

        if (invoicerId != other.invoicerId)
            return false

        if (invoicerName != other.invoicerName)
            return false

        if (officialName != other.officialName)
            return false

        if (streetAddress != other.streetAddress)
            return false

        if (postBox != other.postBox)
            return false

        if (townAddress != other.townAddress)
            return false

        if (postalCode != other.postalCode)
            return false

        if (countryCode != other.countryCode)
            return false

        if (invoiceType != other.invoiceType)
            return false

        if (invoiceCategory != other.invoiceCategory)
            return false

        if (webAddress != other.webAddress)
            return false

        if (subscriptionAddress != other.subscriptionAddress)
            return false

        if (subscriptionTicketType != other.subscriptionTicketType)
            return false

        if (identificationInstructions != other.identificationInstructions)
            return false

        if (identificationKey1 != other.identificationKey1)
            return false

        if (identificationKey2 != other.identificationKey2)
            return false

        if (identificationRules1 != other.identificationRules1)
            return false

        if (identificationRules2 != other.identificationRules2)
            return false

        return true
    }

    // A 31-based fold over all 18 properties, with 0 for null; Int arithmetic wraps on overflow.
    // invoicerId is multiplied by 31 seventeen times, so with every nullable field null the result
    // is invoicerId.hashCode()·31^17 + invoicerName.hashCode()·31^16. The fold stays consistent
    // with equals.
    override fun hashCode(): Int {
        var hash = invoicerId.hashCode()

        hash = hash * 31 + invoicerName.hashCode()
        hash = hash * 31 + (officialName?.hashCode() ?: 0)
        hash = hash * 31 + (streetAddress?.hashCode() ?: 0)
        hash = hash * 31 + (postBox?.hashCode() ?: 0)
        hash = hash * 31 + (townAddress?.hashCode() ?: 0)
        hash = hash * 31 + (postalCode?.hashCode() ?: 0)
        hash = hash * 31 + (countryCode?.hashCode() ?: 0)
        hash = hash * 31 + (invoiceType?.hashCode() ?: 0)
        hash = hash * 31 + (invoiceCategory?.hashCode() ?: 0)
        hash = hash * 31 + (webAddress?.hashCode() ?: 0)
        hash = hash * 31 + (subscriptionAddress?.hashCode() ?: 0)
        hash = hash * 31 + (subscriptionTicketType?.hashCode() ?: 0)
        hash = hash * 31 + (identificationInstructions?.hashCode() ?: 0)
        hash = hash * 31 + (identificationKey1?.hashCode() ?: 0)
        hash = hash * 31 + (identificationKey2?.hashCode() ?: 0)

        // The rule objects are folded in the same way as the strings: multiply by 31, then add the
        // hash or 0.
        hash *= 31

        hash += if (identificationRules1 == null) 0 else identificationRules1!!.hashCode()

        hash *= 31

        hash += if (identificationRules2 == null) 0 else identificationRules2!!.hashCode()

        return hash
    }

    override fun toString(): String {
        // 448 is only the starting capacity; the builder grows if the text is longer.
        val builder = StringBuilder(448)

        builder.append("Invoicer(invoicerId=")
        builder.append(invoicerId)

        builder.append(", invoicerName=")
        builder.append(invoicerName)

        builder.append(", invoicerOfficialName=")
        builder.append(officialName)

        builder.append(", invoicerStreetAddress=")
        builder.append(streetAddress)

        builder.append(", invoicerPostBox=")
        builder.append(postBox)

        builder.append(", invoicerTownAddress=")
        builder.append(townAddress)

        builder.append(", invoicerPostalCode=")
        builder.append(postalCode)

        builder.append(", invoicerCountryCode=")
        builder.append(countryCode)

        builder.append(", invoiceType=")
        builder.append(invoiceType)

        builder.append(", invoiceCategory=")
        builder.append(invoiceCategory)

        builder.append(", invoicerWebAddress=")
        builder.append(webAddress)

        builder.append(", subscriptionAddress=")
        builder.append(subscriptionAddress)

        builder.append(", subscriptionTicketType=")
        builder.append(subscriptionTicketType)

        builder.append(", identificationInstructions=")
        builder.append(identificationInstructions)

        builder.append(", identificationKey1=")
        builder.append(identificationKey1)

        builder.append(", identificationKey2=")
        builder.append(identificationKey2)

        builder.append(", identificationRules1=")
        builder.append(identificationRules1)

        builder.append(", identificationRules2=")
        builder.append(identificationRules2)

        builder.append(')')

        return builder.toString()
    }

    // No file descriptors are written, so there are no special content flags.
    override fun describeContents() = 0

    class InvoicerCreator : Parcelable.Creator<Invoicer> {
        /**
         * Reads the 16 strings, then a flag int before each rule object: 0 gives null, otherwise
         * the rule is read from the Parcel. The !! on the first two strings throws
         * NullPointerException if the parcel held null there.
         */
        override fun createFromParcel(parcel: Parcel) = Invoicer(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else IdentificationRules.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IdentificationRules.CREATOR.createFromParcel(parcel))

        /**
         * Returns an array filled with nulls for the Parcelable framework.
         */
        override fun newArray(size: Int) = arrayOfNulls<Invoicer>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Invoicer> = InvoicerCreator()
    }
}
