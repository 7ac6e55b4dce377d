package app.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The kind of a savings content document ("document_type"). No screen reads it: the documents the
 * savings content lists are its terms. Serialized by its lower-case [serialName]; a kind this app
 * does not know decodes as null, so the document itself still loads.
 */
enum class DocumentType(val serialName: String) : Parcelable {
    TERMS("terms");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        fun serializer(): KSerializer<DocumentType?> = DocumentTypeSerializer

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentType> = object : Parcelable.Creator<DocumentType> {
            override fun createFromParcel(parcel: Parcel): DocumentType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<DocumentType?> = arrayOfNulls(size)
        }
    }

    private object DocumentTypeSerializer : KSerializer<DocumentType?> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("nb.features.savings.model.content.DocumentType", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: DocumentType?) {
            if (value == null) encoder.encodeNull() else encoder.encodeString(value.serialName)
        }

        override fun deserialize(decoder: Decoder): DocumentType? {
            val serialName = decoder.decodeString()
            return DocumentType.entries.firstOrNull { it.serialName == serialName }
        }
    }
}
