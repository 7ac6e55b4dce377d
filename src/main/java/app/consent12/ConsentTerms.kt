/*
 * Holds one consent term with its type, version and accepted and migrated flags, read from JSON
 * through the Gson names and passed between Android components as a Parcelable. Every constructor
 * call runs perform(), so a term type or version that is empty makes construction throw
 * IllegalArgumentException. That includes objects rebuilt from a Parcel. writeToParcel and
 * ConsentTermsCreator must keep the same field order, two strings then two ints. Equality and
 * hashing cover all four fields, so calling accept() changes both.
 */
package app.consent12

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.common.text.HashCodes
import app.dialogs.HashCombiner
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
@Suppress("CanBeParameter")
class ConsentTerms(
        @SerializedName(value = "term_type") internal var termType: String,
        @SerializedName(value = "version") internal var version: String,
        @SerializedName(value = "accepted") private var accepted: Boolean,
        @SerializedName(value = "migrated") private var migrated: Boolean) : Parcelable, ActionCallback {

    /**
     * Runs after the constructor parameters are stored, so perform() sees the passed values and a
     * failure stops the object from being built.
     */
    init {
        perform()
    }

    val isAccepted: Boolean
        get() = accepted

    fun getTermType(): String {
        return termType
    }

    override fun describeContents(): Int {
        return 0
    }

    // Validates that both the term type and the version are present and non-empty
    override fun perform() {
        Preconditions.assertNotNull(termType, "termType")
        // require throws IllegalArgumentException whose message is the text from formatFailure.
        require(termType.isNotEmpty()) { Preconditions.formatFailure("assertNonEmpty", "termType").toString() }

        Preconditions.assertNotNull(version, "version")
        require(version.isNotEmpty()) { Preconditions.formatFailure("assertNonEmpty", "version").toString() }

    }

    /**
     * Two terms are equal only when type, version and both flags all match, the same four fields
     * hashCode reads.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsentTerms) return false
        if (this.termType != other.termType) return false
        if (this.version != other.version) return false
        if (this.accepted != other.accepted) return false
        return this.migrated == other.migrated
    }

    fun getVersion(): String {
        return version
    }

    /**
     * Accepting can't be undone here, and it changes equals and hashCode, so an instance held in a
     * hash-based collection should not be accepted in place.
     */
    fun accept() {
        this.accepted = true
    }

    override fun hashCode(): Int {
        // Combines all four fields, so terms that are equal under equals get the same hash.
        return this.migrated.hashCode() + HashCombiner.combine(HashCodes.mixString(this.version, this.termType.hashCode() * 31, 31), 31, this.accepted)
    }

    override fun toString(): String {
        return "ConsentTerms(termType=" + this.termType + ", version=" + this.version + ", accepted=" + this.accepted + ", migrated=" + this.migrated + ")"
    }

    /**
     * Booleans are written as 1 or 0; createFromParcel reads any non-zero int as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.termType)
        dest.writeString(this.version)
        dest.writeInt(if (this.accepted) 1 else 0)
        dest.writeInt(if (this.migrated) 1 else 0)
    }

    class ConsentTermsCreator : Parcelable.Creator<ConsentTerms> {
        override fun createFromParcel(parcel: Parcel): ConsentTerms {
            // A null string read from the Parcel becomes "", which makes the constructor's
            // validation throw rather than produce an empty term.
            return ConsentTerms(
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ConsentTerms?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentTerms> = ConsentTermsCreator()
    }
}
