package consent3

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * The user's answer to one consent: its [status] and the consent [version] it was given for.
 */
class Acceptance(
    @SerializedName("status") var status: ConsentStatus,
    @SerializedName("version") var version: Int = 0
) : Parcelable, ActionCallback {

    enum class ConsentStatus { ACCEPTED, REVOKED }

    /** The values of [ConsentStatus] under the name some callers use. */
    object Status {
        @JvmField val ACCEPTED = ConsentStatus.ACCEPTED
        @JvmField val REVOKED = ConsentStatus.REVOKED
    }

    /** Accepts the consent in [version]. */
    fun accept(version: Int) {
        this.version = version
        status = ConsentStatus.ACCEPTED
    }

    /** Accepted becomes revoked and revoked becomes accepted. */
    fun toggle() {
        status = if (status == ConsentStatus.ACCEPTED) ConsentStatus.REVOKED else ConsentStatus.ACCEPTED
    }

    /** Forgets the recorded answer: no version, not accepted. */
    fun clear() {
        version = 0
        status = ConsentStatus.REVOKED
    }

    /** Whether the consent is currently given. */
    fun isAccepted(): Boolean = status == ConsentStatus.ACCEPTED

    fun updateStatus(status: ConsentStatus) {
        this.status = status
    }

    /** Fails fast when deserialization left the status null. */
    override fun perform() {
        Objects.requireNonNull(status)
    }

    override fun describeContents() = 0

    /** Field order must match createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status.name)
        dest.writeInt(version)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Acceptance> = object : Parcelable.Creator<Acceptance> {
            override fun newArray(size: Int) = arrayOfNulls<Acceptance>(size)

            override fun createFromParcel(source: Parcel) = Acceptance(
                ConsentStatus.valueOf(source.readString()!!),
                source.readInt()
            )
        }
    }
}
