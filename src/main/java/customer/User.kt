/*
 * Holds a customer record mapped from JSON by Gson and passed between Android components as a
 * Parcelable. Only customerId, segment and loyaltyGroup are required, and perform checks those
 * before it validates each email and phone number. writeToParcel and UserCreator form one wire
 * format: plain strings first, then each optional object behind a 1/0 presence int, enums as their
 * names, and lists as a flag, a size and the elements. A field change must go in the same position
 * on both sides, and into equals, hashCode and toString as well.
 */
package customer

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import java.time.LocalDate
import java.util.Objects
import com.google.gson.annotations.SerializedName
class User(
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("segment") private val segment: AccountSelector,
    @SerializedName("loyalty_group") val loyaltyGroup: String,
    @SerializedName("loyalty_group_in_raw") private val loyaltyGroupInRaw: String?,
    @SerializedName("company_id") private val companyId: String?,
    @SerializedName("person_id") val personId: String?,
    @SerializedName("branch_id") private val branchId: String?,
    @SerializedName("birth_date") private val birthDate: LocalDate?,
    @SerializedName("enrollment_date") private val enrollmentDate: LocalDate?,
    @SerializedName("gender") private val gender: ErrorNotifier?,
    @SerializedName("legal_name") val legalName: CustomerNameV3?,
    @SerializedName("preferred_name") val preferredName: CustomerNameV3?,
    @SerializedName("address") val address: CustomerAddressV3?,
    @SerializedName("emails") val emails: List<CustomerEmailV3>?,
    @SerializedName("phone_numbers") val phoneNumbers: List<PhoneNumber>?,
    @SerializedName("features") private val features: List<Amount>?
) : Parcelable, ActionCallback {
    /** Given name of the legal name. */
    val firstName: String?
        get() = legalName?.givenName

    /** Family name of the legal name. */
    val lastName: String?
        get() = legalName?.familyName

    /** Full preferred name, for when the legal name parts are blank. */
    val preferredDisplayName: String?
        get() = preferredName?.name

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Stops at the first null required field with a NullPointerException. Absent email or phone
     * lists are skipped, and present ones have every element checked.
     */
    override fun perform() {
        Objects.requireNonNull(customerId)
        Objects.requireNonNull(segment)
        Objects.requireNonNull(loyaltyGroup)
        emails?.forEach(CustomerEmailV3::perform)
        phoneNumbers?.forEach(PhoneNumber::perform)
    }

    class UserCreator : Parcelable.Creator<User> {
        /**
         * Reads strictly in the order writeToParcel writes. A missed or extra read shifts every
         * later value and corrupts the rest of the object.
         */
        override fun createFromParcel(parcel: Parcel) : User {
            val customerId = parcel.readString()

            return User(
                customerId!!,
                AccountSelector.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null,
                if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null,
                if (parcel.readInt() == 0) null else ErrorNotifier.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else CustomerNameV3.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CustomerNameV3.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CustomerAddressV3.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // The size comes right after the flag. A written empty list gives a count of 0
                    // and an empty ArrayList, which stays distinct from null.
                    val count = parcel.readInt()
                    ArrayList<CustomerEmailV3>(count).apply {
                        repeat(count) { add(CustomerEmailV3.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    ArrayList<PhoneNumber>(count).apply {
                        repeat(count) { add(PhoneNumber.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    ArrayList<Amount>(count).apply {
                        // Features are stored by name, one string per element, in the same way as
                        // segment.
                        repeat(count) { add(Amount.valueOf(parcel.readString()!!)) }
                    }
                }
            )
        }

        override fun newArray(count: Int) =
            arrayOfNulls<User>(count)
    }

    /**
     * Compares all sixteen constructor fields, private ones included. List fields compare element
     * by element, in order, using each element's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (customerId != other.customerId) return false
        if (segment != other.segment) return false
        if (loyaltyGroup != other.loyaltyGroup) return false
        if (loyaltyGroupInRaw != other.loyaltyGroupInRaw) return false
        if (companyId != other.companyId) return false
        if (personId != other.personId) return false
        if (branchId != other.branchId) return false
        if (birthDate != other.birthDate) return false
        if (enrollmentDate != other.enrollmentDate) return false
        if (gender != other.gender) return false
        if (legalName != other.legalName) return false
        if (preferredName != other.preferredName) return false
        if (address != other.address) return false
        if (emails != other.emails) return false
        if (phoneNumbers != other.phoneNumbers) return false
        if (features != other.features) return false

        return true
    }

    /**
     * Mixes the same sixteen fields as equals using the 31 multiplier, with null fields adding 0,
     * so equal users always share a hash. A field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = customerId.hashCode()
        result = 31 * result + segment.hashCode()
        result = 31 * result + loyaltyGroup.hashCode()
        result = 31 * result + (loyaltyGroupInRaw?.hashCode() ?: 0)
        result = 31 * result + (companyId?.hashCode() ?: 0)
        result = 31 * result + (personId?.hashCode() ?: 0)
        result = 31 * result + (branchId?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (enrollmentDate?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (legalName?.hashCode() ?: 0)
        result = 31 * result + (preferredName?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (emails?.hashCode() ?: 0)
        result = 31 * result + (phoneNumbers?.hashCode() ?: 0)
        result = 31 * result + (features?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, private ones included, and prints nested objects and lists through their
     * own toString.
     */
    override fun toString(): String {
        return "UserV3(customerId=$customerId, segment=$segment, loyaltyGroup=$loyaltyGroup, " +
                "loyaltyGroupInRaw=$loyaltyGroupInRaw, companyId=$companyId, personId=$personId, " +
                "branchId=$branchId, birthDate=$birthDate, enrollmentDate=$enrollmentDate, gender=$gender, " +
                "legalName=$legalName, preferredName=$preferredName, address=$address, emails=$emails, " +
                "phoneNumbers=$phoneNumbers, features=$features)"
    }

    /**
     * The strings go first with writeString, which also carries null for the optional ids. The
     * later fields are written through calls on the value itself or through AppUtils, so a 1/0
     * flag records whether anything follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(customerId)
        dest.writeString(segment.name)
        dest.writeString(loyaltyGroup)
        dest.writeString(loyaltyGroupInRaw)
        dest.writeString(companyId)
        dest.writeString(personId)
        dest.writeString(branchId)
        if (birthDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(birthDate, dest)
        } else {
            dest.writeInt(0)
        }
        if (enrollmentDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(enrollmentDate, dest)
        } else {
            dest.writeInt(0)
        }
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }
        if (legalName == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested objects write themselves with the same flags, and the reader restores them
            // through the CREATOR of the matching type.
            legalName.writeToParcel(dest, flags)
        }
        if (preferredName == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            preferredName.writeToParcel(dest, flags)
        }
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        // Lists are written as a presence flag, the size, then each element
        if (emails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For an empty list this writes 1 and then 0, so the list comes back empty rather than
            // null.
            dest.writeInt(emails.size)
            emails.forEach { it.writeToParcel(dest, flags) }
        }
        if (phoneNumbers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(phoneNumbers.size)
            phoneNumbers.forEach { it.writeToParcel(dest, flags) }
        }
        if (features == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(features.size)
            features.forEach { dest.writeString(it.name) }
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<User> = UserCreator()
    }
}
