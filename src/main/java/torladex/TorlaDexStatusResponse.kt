/*
 * Holds a TorlaDex health check result whose fields map to JSON keys through Gson annotations, and
 * lets it pass between Android components as a Parcelable. The counts are nullable, and the has
 * helpers treat null and non-positive counts alike as absent. writeToParcel and
 * TorlaDexStatusCreator.createFromParcel share one field order, in which each nullable field is a
 * zero flag for null or a non-zero flag followed by its value, so a change to one side must be
 * mirrored on the other. perform, required by ActionCallback, does nothing.
 */
package torladex

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.dispute.ui.ValueConverter
import java.time.LocalDateTime
import com.google.gson.annotations.SerializedName

data class TorlaDexStatusResponse(@SerializedName("access_allowed") val accessAllowed: Boolean,
                                         @SerializedName("completed") val completed: Int?,
                                         @SerializedName("improvements") val improvements: Int?,
                                         @SerializedName("not_relevant") val notRelevant: Int?,
                                         @SerializedName("on_track") val onTrack: Int?,
                                         @SerializedName("status") val status: HealthStatus?,
                                         @SerializedName("updated_date") val updatedDate: LocalDateTime,
                                         @SerializedName("total") val total: Int?) : Parcelable, ActionCallback {
    
    /**
     * False for null and for zero or negative counts; for example, improvements = 0 gives false.
     */
    fun hasImprovements(): Boolean = improvements != null && improvements > 0
    
    fun hasNotRelevant(): Boolean = notRelevant != null && notRelevant > 0
    
    fun hasOnTrack(): Boolean = onTrack != null && onTrack > 0
    
    fun hasCompleted(): Boolean = completed != null && completed > 0

    /** The on-track count that the planning screen's status title shows; null when the check has none. */
    val onTrackTitleCount: Int? get() = onTrack

    /** The on-track count that the planning screen's status text shows; null when the check has none. */
    val onTrackCount: Int? get() = onTrack
    
    override fun perform() {
        // no-op
    }
    
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable framework looks
         * up by reflection.
         */
        @JvmField
        val CREATOR = TorlaDexStatusCreator()
    }
    
    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (accessAllowed) 1 else 0)
        
        if (completed  == null)  {
            writeInt(0)
        } else {
            // createFromParcel reads a non-zero flag and then an int here, so this call must write
            // exactly that pair.
            ValueConverter.writeIntAndInteger(parcel, 1, completed)
        }
        if (improvements  == null)  {
            writeInt(0)
        } else {
            ValueConverter.writeIntAndInteger(parcel, 1, improvements)
        }
        if (notRelevant  == null)  {
            writeInt(0)
        } else {
            ValueConverter.writeIntAndInteger(parcel, 1, notRelevant)
        }
        if (onTrack  == null)  {
            writeInt(0)
        } else {
            ValueConverter.writeIntAndInteger(parcel, 1, onTrack)
        }
        if (status  == null)  {
            writeInt(0)
        } else {
            writeInt(1)
            // Stored by enum name; the reader's valueOf throws IllegalArgumentException if the
            // name no longer matches a HealthStatus constant.
            writeString(status.name)
        }
        
        // Written with no null flag because updatedDate is non-null; the reader casts
        // readSerializable straight back to LocalDateTime.
        writeSerializable(updatedDate)
        if (total  == null)  {
            writeInt(0)
        } else {
            ValueConverter.writeIntAndInteger(parcel, 1, total)
        }
    }
    
    class TorlaDexStatusCreator: Parcelable.Creator<TorlaDexStatusResponse> {
        override fun createFromParcel(parcel: Parcel): TorlaDexStatusResponse {
            // Any non-zero int reads as true, matching the 1 or 0 written above.
            val accessAllowed = parcel.readInt() != 0
            val completed = if (parcel.readInt() == 0) null else parcel.readInt()
            val improvements = if (parcel.readInt() == 0) null else parcel.readInt()
            val notRelevant = if (parcel.readInt() == 0) null else parcel.readInt()
            val onTrack = if (parcel.readInt() == 0) null else parcel.readInt()
            val status = if (parcel.readInt() == 0) null else HealthStatus.valueOf(parcel.readString()!!)
            val updatedDate = parcel.readSerializable() as LocalDateTime
            val total = if (parcel.readInt() == 0) null else parcel.readInt()
         
            return TorlaDexStatusResponse(accessAllowed, completed, improvements, notRelevant, onTrack, status, updatedDate, total)
        }
         
        override fun newArray(size: Int): Array<TorlaDexStatusResponse?> {
            return arrayOfNulls(size)
        }
        
    }
}
