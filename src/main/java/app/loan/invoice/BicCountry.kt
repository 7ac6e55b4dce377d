/*
 * Holds a bank identifier with its country and a SEPA flag, filled from JSON through the
 * serialized names and passed between Android components as a Parcelable; perform only checks that
 * the two strings are non-null.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class BicCountry(
    @SerializedName("bic_id")
    val bicId: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("sepa_country")
    val sepaCountry: Boolean
) : Parcelable, ActionCallback {
    override fun describeContents(): Int = 0

    // Throws when a required field was left null
    override fun perform() {
        Objects.requireNonNull(bicId)
        Objects.requireNonNull(country)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bicId)
        dest.writeString(country)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the creator treats any
        // nonzero int as true.
        dest.writeInt((if (sepaCountry) 1 else 0))
    }

    companion object {
        class BicCreator : Parcelable.Creator<BicCountry> {
            /**
             * Reads back in the order writeToParcel writes: bicId, then country, then the flag
             * int.
             */
            override fun createFromParcel(parcel: Parcel): BicCountry {
                val bicId = parcel.readString()
                val country = parcel.readString()
                val sepaCountry = (parcel.readInt() != 0)
                return BicCountry(
                    bicId!!,
                    country!!,
                    sepaCountry
                )
            }

            override fun newArray(size: Int): Array<BicCountry?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BicCountry> = BicCreator()
    }
}
