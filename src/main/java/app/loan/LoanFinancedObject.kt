/*
 * Describes a financed object by id and name, with an optional mortgage property nested inside.
 * Validation runs from init and cascades: perform checks id and name, then delegates to the nested
 * property's own perform when one is present. In a parcel the property is preceded by an int flag,
 * 0 for absent and 1 for present.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

/**
 * representing the loan application credit finances (details) for the property
 */
data class LoanFinancedObject(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("mortgage_property")
    val loanMortgageProperty: MortgageProperty?

) : Parcelable, ActionCallback {

    init {
        perform()
    }

    /**
     * The flag is read before the property, so a 0 stops reading there and leaves
     * loanMortgageProperty null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else MortgageProperty.CREATOR.createFromParcel(parcel)
    )

    override fun perform() {
        Preconditions.assertNotNull(id, "id")
        Preconditions.assertNotNull(name, "name")

        loanMortgageProperty?.perform()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (loanMortgageProperty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            loanMortgageProperty.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoanFinancedObject> {
        override fun createFromParcel(parcel: Parcel): LoanFinancedObject {
            return LoanFinancedObject(parcel)
        }

        override fun newArray(size: Int): Array<LoanFinancedObject?> {
            return arrayOfNulls(size)
        }
    }

}
