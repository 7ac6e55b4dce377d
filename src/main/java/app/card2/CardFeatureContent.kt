/*
 * Holds a map of feature labels and an optional list of feature strings for a card. getFeatures
 * returns the stored list, and when that list is null or empty it fills it from the map's
 * non-empty values and keeps the result in features. In the parcel, the map is written as a size
 * followed by key and value pairs, then the list, and CardFeatureContentCreator rebuilds the map
 * in that order into a LinkedHashMap. Unlike the other card classes, nothing here calls perform
 * during construction.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.LinkedHashMap

class CardFeatureContent(
    @field:SerializedName("label") private var content: MutableMap<String, String>,
    @JvmField var features: ArrayList<String>?
) : Parcelable, ActionCallback {
    override fun describeContents(): Int = 0

    override fun perform() {
        Preconditions.assertNotNull(content, "label")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val map = this.content
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeStringList(this.features)
    }

    // Without stored features, the non-empty label values are used and kept.
    fun getFeatures(): ArrayList<String> {
        var b1 = features
        if (b1 == null) {
            b1 = ArrayList<String>()
        }
        if (b1.isEmpty()) {
            val iterable = content.values
            val collection = ArrayList<String>()
            for (o in iterable) {
                // Map values that are empty strings are skipped, so only labels with text become
                // features.
                if ((o as CharSequence).length > 0) {
                    collection.add(o)
                }
            }
            b1.addAll(collection)
            features = b1
        }
        return b1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardFeatureContent) {
            return false
        }
        if (content != other.content) {
            return false
        }
        if (features != other.features) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.content.hashCode() * 31 + (features?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val a1 = content
        val b1 = features
        return "CardFeatureContent(content=" + a1 + ", features=" + b1 + ")"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardFeatureContent?> = CardFeatureContentCreator()
    }

    class CardFeatureContentCreator : Parcelable.Creator<CardFeatureContent?> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CardFeatureContent {
            val readInt = parcel.readInt()
            val map = LinkedHashMap<String?, String?>(readInt)
            var i1 = 0
            while (i1 != readInt) {
                // Kotlin evaluates the index before the assigned value, so the key is read before
                // its value, matching the pair order that writeToParcel uses.
                map[parcel.readString()] = parcel.readString()
                i1++
            }
            // createStringArrayList returns null when the list was written as null, so features
            // stays nullable after the round trip.
            val list = parcel.createStringArrayList()
            return CardFeatureContent(map as MutableMap<String, String>, list)
        }

        override fun newArray(size: Int): Array<CardFeatureContent?> {
            return arrayOfNulls(size)
        }
    }
}
