/*
 * Describes input rules for an identifier: a type, length bounds, and whether spaces or hyphens
 * may appear, all optional. The class is only Parcelable. Each nullable number or flag is written
 * as a presence int followed by the value, and the creator reads them back in the same sequence.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.dispute.ui.ValueConverter
import app.chat2.ResultMapper
import com.google.gson.annotations.SerializedName
data class IdentificationRules constructor(
        @SerializedName("type") val type: String?,
        @SerializedName("min_length") val minLength: Int?,
        @SerializedName("max_length") val maxLength: Int?,
        @SerializedName("spaces_allowed") val spacesAllowed: Boolean?,
        @SerializedName("hyphens_allowed") val hyphensAllowed: Boolean?
) : Parcelable {

    override fun writeToParcel(parcelDestination: Parcel, flags: Int) {
        parcelDestination.writeString(type)
        // The reader expects 1 followed by the value, or a lone 0 when the field is null. For a
        // minLength of 8 that means the ints 1 then 8; for null it is just 0.
        if (minLength != null)
            ValueConverter.writeIntAndInteger(parcelDestination, 1, minLength)
        else
            parcelDestination.writeInt(0)
        if (maxLength != null)
            ValueConverter.writeIntAndInteger(parcelDestination, 1, maxLength)
        else
            parcelDestination.writeInt(0)
        if (spacesAllowed != null)
            ResultMapper.writeBoolean(parcelDestination, 1, spacesAllowed)
        else
            parcelDestination.writeInt(0)
        if (hyphensAllowed != null)
            ResultMapper.writeBoolean(parcelDestination, 1, hyphensAllowed)
        else
            parcelDestination.writeInt(0)
    }

    override fun describeContents(): Int = 0

    object IdentificationRulesCreator : Parcelable.Creator<IdentificationRules> {
        override fun createFromParcel(parcelSource: Parcel): IdentificationRules = IdentificationRules(
                type = parcelSource.readString(),
                minLength = if (parcelSource.readInt() == 0) null else parcelSource.readInt(),
                maxLength = if (parcelSource.readInt() == 0) null else parcelSource.readInt(),
                spacesAllowed = if (parcelSource.readInt() == 0) null else parcelSource.readInt() != 0,
                hyphensAllowed = if (parcelSource.readInt() != 0) parcelSource.readInt() != 0 else null
        )
        override fun newArray(size: Int): Array<IdentificationRules?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IdentificationRules> = IdentificationRulesCreator
    }
}
