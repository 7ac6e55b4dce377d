package app.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer

/**
 * The format of a savings content document: a PDF file or an HTML page. Serialized as "pdf" and
 * "html" by the serializer [ContentTypeValuesProvider] builds; keep the constants in that order.
 */
enum class ContentType : Parcelable {
    PDF,
    HTML;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        /** Built on first use and shared. */
        private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION, ContentTypeValuesProvider())

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ContentType> = cachedSerializer.value as KSerializer<ContentType>

        @JvmField
        val CREATOR: Parcelable.Creator<ContentType> = object : Parcelable.Creator<ContentType> {
            override fun createFromParcel(parcel: Parcel): ContentType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ContentType?> = arrayOfNulls(size)
        }
    }
}
