/*
 * Holds a feedback form (its title, numeric id, questions and string custom data) and carries it
 * as a Parcelable. writeToParcel lays the fields out in a fixed order, and FeedbackFormCreator
 * reads them back in exactly that order, so both must change together. equals and hashCode cover
 * all four fields, so two forms match only when the questions and the custom data are equal too.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import java.util.LinkedHashMap

/**
 * Feedback form.
 *
 * Holds the title, the id, the questions and the custom data of a form.
 */
class FeedbackForm @JvmOverloads constructor(
    @JvmField val title: String,
    @JvmField val formId: Int,
    @JvmField val questions: List<Question?>,
    @JvmField val customData: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
) : Parcelable {
    /**
     * A plain list lookup: an index outside 0 until questions.size throws
     * IndexOutOfBoundsException, and the entry itself may be null.
     */
    fun getQuestion(index: Int): Question? {
        return this.questions.get(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeedbackForm) return false

        if (this.title != other.title) return false
        if (this.formId != other.formId) return false
        if (this.questions != other.questions) return false
        if (this.customData != other.customData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.title.hashCode()
        result = 31 * result + this.formId
        result = 31 * result + this.questions.hashCode()
        result = 31 * result + this.customData.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeedbackForm(title=" + this.title + ", id=" + this.formId + ", questions=" + this.questions + ", customData=" + this.customData + ")"
    }

    /**
     * The layout is title, formId, question count, each question, entry count, then the key and
     * value of each entry. A form with two questions and one entry writes title, id, 2, q1, q2, 1,
     * key, value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeInt(this.formId)
        // Writes the question count and returns an iterator over the questions
        val iterator: Iterator<*> = RxHelpers.writeSizeAndIterate(this.questions, dest)

        while (iterator.hasNext()) {
            val feedback = iterator.next() as Question
            dest.writeParcelable(feedback, flags)
        }
        // Entries are written in the map's iteration order, which for the default LinkedHashMap is
        // insertion order.
        dest.writeInt(this.customData.size)
        for (entry in this.customData.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
    }

    class FeedbackFormCreator : Parcelable.Creator<FeedbackForm?> {
        public override fun createFromParcel(`in`: Parcel): FeedbackForm {
            val title = `in`.readString()
            val id = `in`.readInt()
            // This count was written by writeSizeAndIterate, so the loop reads back exactly as
            // many questions as were written.
            val questionSize = `in`.readInt()
            val questions: MutableList<Question?> = ArrayList<Question?>(questionSize)

            var pos = 0
            while (pos < questionSize) {
                // Each question is read with FeedbackForm's class loader.
                questions.add(
                    `in`.readParcelable<Question>(
                        FeedbackForm::class.java.getClassLoader()
                    )
                )
                ++pos
            }
            val customDataSize = `in`.readInt()
            // A LinkedHashMap keeps the entries in the order they were written.
            val customData = LinkedHashMap<String?, String?>(customDataSize)

            var index = 0

            while (index < customDataSize) {
                customData.put(`in`.readString(), `in`.readString())
                ++index
            }
            // The !! throws if the title read is null.
            return FeedbackForm(title!!, id, questions, customData)
        }

        public override fun newArray(size: Int): Array<FeedbackForm?> {
            return arrayOfNulls<FeedbackForm?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackForm?> = FeedbackFormCreator()
    }
}
