/*
 * Holds one answer to a feedback question, made of a question id and an optional value, and
 * carries it between Android components as a Parcelable. writeToParcel and FeedbackAnswerCreator
 * must keep the same field order, and equals and hashCode compare both fields.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class FeedbackAnswer(
    @SerializedName("question_id") private val questionId: String,
    @SerializedName("value") internal var value: String?
) :
    Parcelable, ActionCallback {
    fun getValue(): String? {
        return this.value
    }

    fun setValue(value: String?) {
        this.value = value
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only checks that questionId is present, passing it to Preconditions.assertNotNull with the
     * label questionId.
     */
    public override fun perform() {
        Preconditions.assertNotNull(this.questionId, "questionId")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeedbackAnswer) return false

        if (this.questionId != other.questionId) return false
        if (this.value != other.value) return false

        return true
    }

    /**
     * A null value adds 0, so two answers with equal ids and null values hash alike.
     */
    override fun hashCode(): Int {
        var result = this.questionId.hashCode()
        result = 31 * result + (this.value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedbackAnswer(questionId=" + this.questionId + ", value=" + this.value + ")"
    }

    /**
     * The order is questionId then value; createFromParcel reads them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.questionId)
        dest.writeString(this.value)
    }

    class FeedbackAnswerCreator : Parcelable.Creator<FeedbackAnswer?> {
        public override fun createFromParcel(parcel: Parcel): FeedbackAnswer {
            // The !! throws if the first string read is null.
            return FeedbackAnswer(parcel.readString()!!, parcel.readString())
        }

        public override fun newArray(size: Int): Array<FeedbackAnswer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackAnswer?> = FeedbackAnswerCreator()
    }
}
