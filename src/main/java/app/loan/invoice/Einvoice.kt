/*
 * Holds the links and original recipient name of an electronic invoice, all of them optional. Only
 * externalLink can be changed from outside; the other two are read through getters. The copy
 * constructor takes over all three references. equals, hashCode and the three-string parcel form
 * cover the same fields in the same order, so a new field needs adding to each of them and to
 * Creator.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.common.text.Builders
import com.google.gson.annotations.SerializedName

class Einvoice(@SerializedName("e_invoice_url") private val internalLink: String? = null,
        @SerializedName("e_invoice_url_external") var externalLink: String? = null,
        @SerializedName("e_invoice_original_recipient_name") private var originalRecipientName: String? = null) : Parcelable {

    constructor(other: Einvoice) : this(other.internalLink, other.externalLink, other.originalRecipientName)


    fun getInternalLink(): String? {
        return internalLink
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Einvoice) {
            return false
        }
        // Two null values count as equal, so two e-invoices with no data compare equal.
        if (internalLink != other.internalLink || externalLink != other.externalLink || originalRecipientName != other.originalRecipientName) {
            return false
        }
        return true
    }

    fun getOriginalRecipientName(): String? {
        return originalRecipientName
    }

    override fun hashCode(): Int {
        // Nulls add 0. Example: with only originalRecipientName set, hashing to r, the steps give
        // 0, then 0 * 31 + 0 = 0, then 0 * 31 + r = r.
        val hashCode = internalLink?.hashCode() ?: 0
        val hashCode2 = ((hashCode * 31) + (externalLink?.hashCode() ?: 0)) * 31
        return hashCode2 + (originalRecipientName?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // The label for the last field reads "originalRecipient", not the property name.
        return Builders.startBuilder("Einvoice(internalLink=", internalLink, ", externalLink=", externalLink, ", originalRecipient=").append(originalRecipientName).append(")").toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(internalLink)
        out.writeString(externalLink)
        out.writeString(originalRecipientName)
    }

    class Creator : Parcelable.Creator<Einvoice> {
        override fun createFromParcel(parcel: Parcel): Einvoice {
            // Reads the internal link, the external link, then the recipient name, the same order
            // writeToParcel uses.
            return Einvoice(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Einvoice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Einvoice> = Creator()
    }
}
