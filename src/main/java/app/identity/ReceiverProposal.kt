/*
 * Models one receiver proposal as 27 values that Gson maps from snake_case JSON keys and that an
 * Android Parcel carries as 26 strings followed by an optional timestamp. writeToParcel emits the
 * strings in a fixed order and ParcelCreator.createFromParcel reads them back in that same order,
 * so the two methods must change together. The reader decodes the timestamp inline as a presence
 * int, then a date, then a compact run of time fields. equals, hashCode and toString cover every
 * field, and perform() passes the three non-null-typed fields to a precondition check.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import app.parceling.ParcelHelpers
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Three fields are non-null in Kotlin and the rest are nullable. Within this class, the private
 * ones are reached only through equals, hashCode, toString, the parcel methods and the two
 * AccountInfo getters.
 */
class ReceiverProposal(
    @field:SerializedName("proposal_id") val proposalId: String,
    @field:SerializedName("invoicer_name") private val invoicerName: String,
    @field:SerializedName("reception_address") val receptionAddress: String,
    @field:SerializedName("customer_country_code") private val customerCountryCode: String?,
    @field:SerializedName("customer_country_name") val customerCountryName: String?,
    @field:SerializedName("customer_name") val customerName: String?,
    @field:SerializedName("customer_post_box") val customerPostBox: String?,
    @field:SerializedName("customer_postal_code") val customerPostalCode: String?,
    @field:SerializedName("customer_street_address") val customerStreetAddress: String?,
    @field:SerializedName("customer_town_address") val customerTownAddress: String?,
    @field:SerializedName("instructions_free_text") val instructionsFreeText: String?,
    @field:SerializedName("identification_key1") val identificationKey1: String?,
    @field:SerializedName("identification_key2") val identificationKey2: String?,
    @field:SerializedName("identification_value1") val identificationValue1: String?,
    @field:SerializedName("identification_value2") val identificationValue2: String?,
    @field:SerializedName("invoice_type") private val invoiceType: String?,
    @field:SerializedName("invoicer_country_code") private val invoicerCountryCode: String?,
    @field:SerializedName("invoicer_country_name") private val invoicerCountryName: String?,
    @field:SerializedName("invoicer_name_specifier") val invoicerNameSpecifier: String?,
    @field:SerializedName("invoicer_post_box") val invoicerPostBox: String?,
    @field:SerializedName("invoicer_postal_code") val invoicerPostalCode: String?,
    @field:SerializedName("invoicer_street_address") val invoicerStreetAddress: String?,
    @field:SerializedName("invoicer_town_address") val invoicerTownAddress: String?,
    @field:SerializedName("invoicer_web_address") val invoicerWebAddress: String?,
    @field:SerializedName("message_action") private val messageAction: String?,
    @field:SerializedName("proposal_free_text") private val proposalFreeText: String?,
    @field:SerializedName("update_timestamp") val updateTimestamp: LocalDateTime?
) :
    AccountInfo, ActionCallback, Parcelable {
    // Satisfies AccountInfo by returning invoicerName unchanged.
    override fun getUserId(): String {
        return invoicerName
    }

    // Returns invoiceType as the AccountInfo token, so it is null whenever the JSON or parcel had
    // no invoice type.
    override fun getAuthToken(): String? {
        return invoiceType
    }

    // Gson sets fields reflectively, so these three can hold null despite their non-null Kotlin
    // types. This method hands each one to Preconditions.checkNotNull, and the nullable fields get
    // no check here.
    override fun perform() {
        Preconditions.checkNotNull(proposalId, null)
        Preconditions.checkNotNull(invoicerName, null)
        Preconditions.checkNotNull(receptionAddress, null)
    }

    // Compares all 27 values field by field, private ones included. Nullable fields compare equal
    // when both are null, and updateTimestamp uses LocalDateTime value equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiverProposal) return false
        // This is compared first, so differing proposal ids return false before any of the other
        // 26 fields are read.
        if (proposalId != other.proposalId) return false
        if (invoicerName != other.invoicerName) return false
        if (receptionAddress != other.receptionAddress) return false
        if (customerCountryCode != other.customerCountryCode) return false
        if (customerCountryName != other.customerCountryName) return false
        if (customerName != other.customerName) return false
        if (customerPostBox != other.customerPostBox) return false
        if (customerPostalCode != other.customerPostalCode) return false
        if (customerStreetAddress != other.customerStreetAddress) return false
        if (customerTownAddress != other.customerTownAddress) return false
        if (instructionsFreeText != other.instructionsFreeText) return false
        if (identificationKey1 != other.identificationKey1) return false
        if (identificationKey2 != other.identificationKey2) return false
        if (identificationValue1 != other.identificationValue1) return false
        if (identificationValue2 != other.identificationValue2) return false
        if (invoiceType != other.invoiceType) return false
        if (invoicerCountryCode != other.invoicerCountryCode) return false
        if (invoicerCountryName != other.invoicerCountryName) return false
        if (invoicerNameSpecifier != other.invoicerNameSpecifier) return false
        if (invoicerPostBox != other.invoicerPostBox) return false
        if (invoicerPostalCode != other.invoicerPostalCode) return false
        if (invoicerStreetAddress != other.invoicerStreetAddress) return false
        if (invoicerTownAddress != other.invoicerTownAddress) return false
        if (invoicerWebAddress != other.invoicerWebAddress) return false
        if (messageAction != other.messageAction) return false
        if (proposalFreeText != other.proposalFreeText) return false
        // Timestamps must match to the nanosecond, so two copies that differ only in fractional
        // seconds are unequal.
        if (updateTimestamp != other.updateTimestamp) return false
        return true
    }

    // Folds the same 27 fields as equals using the multiply-by-31 scheme, which keeps equal
    // proposals at equal hashes. Int arithmetic wraps on overflow rather than failing.
    override fun hashCode(): Int {
        // Worked case: if proposalId hashes to 1 and invoicerName to 2, result is 31 * 1 + 2 = 33
        // after the next line.
        var result = proposalId.hashCode()
        result = 31 * result + invoicerName.hashCode()
        result = 31 * result + receptionAddress.hashCode()
        // A null field contributes 0 but still shifts the accumulator by 31, so the position of
        // each field affects the result.
        result = 31 * result + (customerCountryCode?.hashCode() ?: 0)
        result = 31 * result + (customerCountryName?.hashCode() ?: 0)
        result = 31 * result + (customerName?.hashCode() ?: 0)
        result = 31 * result + (customerPostBox?.hashCode() ?: 0)
        result = 31 * result + (customerPostalCode?.hashCode() ?: 0)
        result = 31 * result + (customerStreetAddress?.hashCode() ?: 0)
        result = 31 * result + (customerTownAddress?.hashCode() ?: 0)
        result = 31 * result + (instructionsFreeText?.hashCode() ?: 0)
        result = 31 * result + (identificationKey1?.hashCode() ?: 0)
        result = 31 * result + (identificationKey2?.hashCode() ?: 0)
        result = 31 * result + (identificationValue1?.hashCode() ?: 0)
        result = 31 * result + (identificationValue2?.hashCode() ?: 0)
        result = 31 * result + (invoiceType?.hashCode() ?: 0)
        result = 31 * result + (invoicerCountryCode?.hashCode() ?: 0)
        result = 31 * result + (invoicerCountryName?.hashCode() ?: 0)
        result = 31 * result + (invoicerNameSpecifier?.hashCode() ?: 0)
        result = 31 * result + (invoicerPostBox?.hashCode() ?: 0)
        result = 31 * result + (invoicerPostalCode?.hashCode() ?: 0)
        result = 31 * result + (invoicerStreetAddress?.hashCode() ?: 0)
        result = 31 * result + (invoicerTownAddress?.hashCode() ?: 0)
        result = 31 * result + (invoicerWebAddress?.hashCode() ?: 0)
        result = 31 * result + (messageAction?.hashCode() ?: 0)
        result = 31 * result + (proposalFreeText?.hashCode() ?: 0)
        result = 31 * result + (updateTimestamp?.hashCode() ?: 0)
        return result
    }

    // Lists all 27 fields in declaration order, private ones included. Null values print as the
    // text null through string concatenation.
    override fun toString(): String {
        return ("ReceiverProposal(proposalId=" + proposalId + ", invoicerName=" + invoicerName
                + ", receptionAddress=" + receptionAddress + ", customerCountryCode="
                + customerCountryCode + ", customerCountryName=" + customerCountryName
                + ", customerName=" + customerName + ", customerPostBox=" + customerPostBox
                + ", customerPostalCode=" + customerPostalCode + ", customerStreetAddress="
                + customerStreetAddress + ", customerTownAddress=" + customerTownAddress
                + ", instructionsFreeText=" + instructionsFreeText + ", identificationKey1="
                + identificationKey1 + ", identificationKey2=" + identificationKey2
                + ", identificationValue1=" + identificationValue1 + ", identificationValue2="
                + identificationValue2 + ", invoiceType=" + invoiceType
                + ", invoicerCountryCode=" + invoicerCountryCode + ", invoicerCountryName="
                + invoicerCountryName + ", invoicerNameSpecifier=" + invoicerNameSpecifier
                + ", invoicerPostBox=" + invoicerPostBox + ", invoicerPostalCode="
                + invoicerPostalCode + ", invoicerStreetAddress=" + invoicerStreetAddress
                + ", invoicerTownAddress=" + invoicerTownAddress + ", invoicerWebAddress="
                + invoicerWebAddress + ", messageAction=" + messageAction + ", proposalFreeText="
                + proposalFreeText + ", updateTimestamp=" + updateTimestamp + ")")
    }

    // No file descriptors are written, so the Parcelable contents bitmask is 0.
    override fun describeContents(): Int {
        return 0
    }

    // The order of these writes is the wire format. createFromParcel reads the same 26 strings by
    // position, so inserting, removing or reordering a line means changing both methods.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a non-null-typed field that Gson left unset is written as
        // null, and the reader's !! then throws.
        dest.writeString(proposalId)
        dest.writeString(invoicerName)
        dest.writeString(receptionAddress)
        dest.writeString(customerCountryCode)
        dest.writeString(customerCountryName)
        dest.writeString(customerName)
        dest.writeString(customerPostBox)
        dest.writeString(customerPostalCode)
        dest.writeString(customerStreetAddress)
        dest.writeString(customerTownAddress)
        dest.writeString(instructionsFreeText)
        dest.writeString(identificationKey1)
        dest.writeString(identificationKey2)
        dest.writeString(identificationValue1)
        dest.writeString(identificationValue2)
        dest.writeString(invoiceType)
        dest.writeString(invoicerCountryCode)
        dest.writeString(invoicerCountryName)
        dest.writeString(invoicerNameSpecifier)
        dest.writeString(invoicerPostBox)
        dest.writeString(invoicerPostalCode)
        dest.writeString(invoicerStreetAddress)
        dest.writeString(invoicerTownAddress)
        dest.writeString(invoicerWebAddress)
        dest.writeString(messageAction)
        dest.writeString(proposalFreeText)
        // The timestamp is written last, after all 26 strings, which is where createFromParcel
        // starts its timestamp decoding.
        ParcelHelpers.writeLocalDateTime(updateTimestamp, dest)
    }

    // Rebuilds a proposal from a Parcel; CREATOR exposes one instance of this class to the Android
    // framework.
    class ParcelCreator : Parcelable.Creator<ReceiverProposal> {
        override fun createFromParcel(parcel: Parcel): ReceiverProposal {
            // Reads follow writeToParcel's order, and any string read out of place shifts every
            // later field.
            val proposalId = parcel.readString()
            val invoicerName = parcel.readString()
            val receptionAddress = parcel.readString()
            val customerCountryCode = parcel.readString()
            val customerCountryName = parcel.readString()
            val customerName = parcel.readString()
            val customerPostBox = parcel.readString()
            val customerPostalCode = parcel.readString()
            val customerStreetAddress = parcel.readString()
            val customerTownAddress = parcel.readString()
            val instructionsFreeText = parcel.readString()
            val identificationKey1 = parcel.readString()
            val identificationKey2 = parcel.readString()
            val identificationValue1 = parcel.readString()
            val identificationValue2 = parcel.readString()
            val invoiceType = parcel.readString()
            val invoicerCountryCode = parcel.readString()
            val invoicerCountryName = parcel.readString()
            val invoicerNameSpecifier = parcel.readString()
            val invoicerPostBox = parcel.readString()
            val invoicerPostalCode = parcel.readString()
            val invoicerStreetAddress = parcel.readString()
            val invoicerTownAddress = parcel.readString()
            val invoicerWebAddress = parcel.readString()
            val messageAction = parcel.readString()
            val proposalFreeText = parcel.readString()

            // Read the LocalDateTime object
            val updateTimestamp: LocalDateTime? = if (parcel.readInt() != 0) {
                // Reached only when the preceding presence int is nonzero; a zero yields a null
                // timestamp. The date comes first, decoded by AppUtils.readLocalDate, before any
                // time byte.
                val date: LocalDate = AppUtils.readLocalDate(parcel)
                // A negative (inverted) byte marks the last time field that was written
                val hourByte = parcel.readByte().toInt()
                // Worked cases: bytes -15 give 14:00:00; bytes 9 then -31 give 09:30:00; bytes 9,
                // 30, 15 followed by the int 500000000 give 09:30:15.5.
                val hour: Int
                val minute: Int
                var second: Int
                // Stays 0 unless all three time bytes were non-negative and the nano int was read.
                var nanoOfSecond = 0
                // Hour-only case: the minute and the second default to 0.
                if (hourByte < 0) {
                    // inv() undoes the bitwise complement, mapping -1..-24 back to hours 0..23.
                    hour = hourByte.inv()
                    minute = 0
                    second = 0
                } else {
                    hour = hourByte
                    // A non-negative hour byte means a minute byte follows.
                    val minuteByte = parcel.readByte().toInt()
                    // The minute was the last field written, so the second stays 0.
                    if (minuteByte < 0) {
                        minute = minuteByte.inv()
                        second = 0
                    } else {
                        minute = minuteByte
                        // A non-negative second byte means a nano int follows.
                        second = parcel.readByte().toInt()
                        if (second < 0) {
                            second = second.inv()
                        } else {
                            // Full-precision case: the nanos arrive as a 32-bit int after the
                            // second byte.
                            nanoOfSecond = parcel.readInt()
                        }
                    }
                }
                // LocalTime.of throws DateTimeException if any decoded value is out of range, such
                // as an hour of 24 or nanos above 999,999,999.
                val localTime: LocalTime = LocalTime.of(hour, minute, second, nanoOfSecond)
                // Combines the date and the time with no time zone or offset attached.
                LocalDateTime.of(date, localTime)
            } else {
                null
            }

            // The !! on the first three values throws NullPointerException when the parcel held
            // null for them. All other nullable values pass through unchanged.
            return ReceiverProposal(
                proposalId!!, invoicerName!!, receptionAddress!!, customerCountryCode,
                customerCountryName, customerName, customerPostBox, customerPostalCode,
                customerStreetAddress, customerTownAddress, instructionsFreeText,
                identificationKey1, identificationKey2, identificationValue1,
                identificationValue2, invoiceType, invoicerCountryCode, invoicerCountryName,
                invoicerNameSpecifier, invoicerPostBox, invoicerPostalCode,
                invoicerStreetAddress, invoicerTownAddress, invoicerWebAddress,
                messageAction, proposalFreeText, updateTimestamp
            )
        }

        /**
         * Parcel uses this to allocate typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<ReceiverProposal?> {
            return arrayOfNulls<ReceiverProposal>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiverProposal> = ParcelCreator()
    }
}
