/*
 * Pairs a numeric topic code with its text, read from JSON and parcelable; perform verifies the
 * text is present, and the creator reads the code, then the text, as written.
 */
package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class PreBookedMeetingTopic(
    @SerializedName("topic_code") val topicCode: Int,
    @SerializedName("topic_text") val title: String
) : ActionCallback, Parcelable {
	override fun perform() {
		// Fields set by reflection can still be null despite their types
		Objects.requireNonNull(title)
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(topicCode)
		dest.writeString(title)
	}

	/**
	 * Returns only the title, so printing a topic shows its text without the code.
	 */
	override fun toString(): String {
		return title
	}

	class PreBookedMeetingTopicCreator : Parcelable.Creator<PreBookedMeetingTopic> {
		override fun createFromParcel(parcel: Parcel): PreBookedMeetingTopic {
			// The !! throws if the parcel holds null where the title should be, which keeps the
			// non-null title type true.
			return PreBookedMeetingTopic(topicCode = parcel.readInt(),
				title = parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<PreBookedMeetingTopic?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PreBookedMeetingTopic> = PreBookedMeetingTopicCreator()
	}
}
