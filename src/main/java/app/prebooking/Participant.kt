package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One person (or bot) taking part in a meeting, with the role they had in it. */
data class Participant(
    @SerializedName("name") val name: String,
    @SerializedName("role") val role: Role
) : Parcelable {

    enum class Role { CUSTOMER, ADVISOR, CHATBOT }

    override fun describeContents(): Int = 0

    /** Name, then the role by constant name; createFromParcel reads them in this order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(role.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Participant> = ParticipantCreator()
    }

    class ParticipantCreator : Parcelable.Creator<Participant> {
        override fun createFromParcel(parcel: Parcel): Participant =
            Participant(parcel.readString()!!, Role.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<Participant?> = arrayOfNulls(size)
    }
}
