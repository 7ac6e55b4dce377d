package aggregation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What an Aggregation groups its accounts by. The fixed SerialName keeps the serialized type name
 * stable; in a parcel it is its constant name.
 */
@Serializable
@SerialName("nb.features.savings_common.model.account.aggregation.AggregationType")
enum class AggregationType : Parcelable {
    CLASSIFICATION;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AggregationType> = object : Parcelable.Creator<AggregationType> {
            override fun createFromParcel(parcel: Parcel): AggregationType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AggregationType?> = arrayOfNulls(size)
        }
    }
}
