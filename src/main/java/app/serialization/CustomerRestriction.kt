/*
 * Holds one restriction code, carried as kotlinx.serialization data under a fixed serial name and
 * as an Android Parcelable whose parcel is just that string; the code doubles as the title the
 * account helpers match on.
 */
package app.serialization

import android.os.Parcel
import android.os.Parcelable
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.savings_common.model.account.CustomerRestriction")
data class CustomerRestriction(
    @SerialName("restriction_code")
    val restrictionCode: String

) : TitledParcelable {

    override fun perform() {
        // Passes the code to the shared not-null precondition under its serial field name.
        Preconditions.assertNotNull(restrictionCode, "restriction_code")
    }

    override fun getTitle() = restrictionCode

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(restrictionCode)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CustomerRestriction> = CustomerRestrictionCreator()
    }

    class CustomerRestrictionCreator : Parcelable.Creator<CustomerRestriction> {
        override fun createFromParcel(parcel: Parcel): CustomerRestriction {
            // Reads back the single string that writeToParcel wrote; a null there fails the !!
            // with a NullPointerException.
            return CustomerRestriction(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CustomerRestriction?> {
            return arrayOfNulls(size)
        }
    }
}
