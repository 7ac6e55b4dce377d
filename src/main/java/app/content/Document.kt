/*
 * Holds a document reference of four nullable fields and moves it two ways: as an Android
 * Parcelable and through a hand-written kotlinx.serialization KSerializer. Parceling writes a 0/1
 * presence flag before each nested parcelable and plain strings for url and name, and
 * DocumentCreator reads them back in the same order. DocumentSerializer encodes elements 0 to 3 in
 * declaration order. Its decoder records which indexes arrived in a bit mask and passes it to the
 * secondary constructor, which rejects input that lacks any of the four. The companion's
 * childSerializers array supplies the nested serializers lazily.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import app.serialization4.SerializerProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.buffer.p0_2

/** Serialized by [Document.DocumentSerializer], reached through [Document.serializer]. */
data class Document (

    val documentType: DocumentType?,
    val url: String?,
    val name: String?,
    val contentType: ContentType?

) : Parcelable {

    /**
     * Returns 0 because no special objects such as file descriptors are reported for this parcel
     * content.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the contract that DocumentCreator.createFromParcel reads back, so
     * adding or reordering a field means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable parcelable has no null marker of its own, so an int flag (0 for absent, 1 for
        // present) comes before it, and the creator reads the flag first.
        if (documentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            documentType.writeToParcel(parcel, flags)
        }
        // writeString accepts null and readString returns it, so url and name need no extra flag.
        parcel.writeString(this.url)
        parcel.writeString(this.name)
        if (contentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contentType.writeToParcel(parcel, flags)
        }
    }

    class DocumentCreator : Parcelable.Creator<Document> {
        /**
         * Reads the flag and the optional DocumentType, then url and name, then the flag and the
         * optional ContentType, mirroring writeToParcel step for step.
         */
        override fun createFromParcel(parcel: Parcel): Document {
            val documentType = parcel.readInt().let {
                if (it == 0)
                    null
                else
                    DocumentType.CREATOR.createFromParcel(parcel)
            }
            // Named arguments are evaluated in the order written, so url is read before name and
            // the content-type flag is read last, matching the write order. Swapping these lines
            // would misread the parcel.
            return Document(
                documentType = documentType,
                url = parcel.readString(),
                name = parcel.readString(),
                contentType = parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        ContentType.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }

    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    @Suppress(
        "DEPRECATION_ERROR",
        "DEPRECATION",
        "UNCHECKED_CAST",
        "USELESS_CAST",
        "UNUSED_PARAMETER"
    )
    /**
     * Element indexes 0 to 3 must agree across descriptor, serialize, deserialize and
     * childSerializers.
     */
    object DocumentSerializer : KSerializer<Document> {

        /**
         * Every element is declared non-optional even though each value may be null, which matches
         * the constructor's rule that all four bits be set.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor(
                "nb.features.savings.model.content.Document"
            ) {
                // childSerializers() is called once per element and rebuilds the array each time.
                // Only the descriptor at the matching index is used.
                element("document_type", childSerializers()[0].descriptor, isOptional = false)
                element("url", childSerializers()[1].descriptor, isOptional = false)
                element("name", childSerializers()[2].descriptor, isOptional = false)
                element("content_type", childSerializers()[3].descriptor, isOptional = false)
            }

        /**
         * Writes every element, null or not, since none of them is optional.
         */
        override fun serialize(encoder: Encoder, value: Document) {
            val desc = descriptor
            val beginStructure = encoder.beginStructure(desc)
            // Slots 0 and 3 of the companion array hold lazies. Reading value builds the
            // serializer on first use, and the !! relies on those slots being non-null.
            val kSerializerArr = Document.childSerializers
            beginStructure.encodeNullableSerializableElement(
                desc,
                0,
                kSerializerArr[0]!!.value as KSerializer<DocumentType>,
                value.documentType
            )
            // url and name share the object from p0_2.a, the same one childSerializers wraps with
            // nullable for indexes 1 and 2.
            val stringSerializer = p0_2.a
            beginStructure.encodeNullableSerializableElement(desc, 1, stringSerializer, value.url)
            beginStructure.encodeNullableSerializableElement(desc, 2, stringSerializer, value.name)
            beginStructure.encodeNullableSerializableElement(
                desc,
                3,
                kSerializerArr[3]!!.value as KSerializer<ContentType>,
                value.contentType
            )
            beginStructure.endStructure(desc)
        }

        /**
         * Accepts elements in whatever order the decoder reports them, storing each in its local
         * and setting its bit. A repeated index is decoded again, with the earlier value passed in
         * as the old value.
         */
        override fun deserialize(decoder: Decoder): Document {
            val desc = descriptor
            val beginStructure = decoder.beginStructure(desc)
            val kSerializerArr = Document.childSerializers
            // Bit mask of the elements found in the input
            var seen = 0
            // The locals start as null, so an element absent from the input stays null until the
            // constructor check rejects it.
            var documentType: DocumentType? = null
            var url: String? = null
            var name: String? = null
            var contentType: ContentType? = null
            var reading = true
            while (reading) {
                // Index -1 ends the loop, and any index outside 0 to 3 throws SerializationException with that index.
                val decodeElementIndex = beginStructure.decodeElementIndex(desc)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // The value may be null when the input holds an explicit null, and the bit
                        // is still set in that case.
                        documentType = beginStructure.decodeNullableSerializableElement(
                            desc,
                            0,
                            kSerializerArr[0]!!.value as KSerializer<DocumentType>,
                            documentType
                        ) as DocumentType?
                        seen = seen or 1
                    }
                    1 -> {
                        url = beginStructure.decodeNullableSerializableElement(desc, 1, p0_2.a, url)
                        seen = seen or 2
                    }
                    2 -> {
                        name = beginStructure.decodeNullableSerializableElement(desc, 2, p0_2.a, name)
                        seen = seen or 4
                    }
                    3 -> {
                        contentType = beginStructure.decodeNullableSerializableElement(
                            desc,
                            3,
                            kSerializerArr[3]!!.value as KSerializer<ContentType>,
                            contentType
                        ) as ContentType?
                        seen = seen or 8
                    }
                    else -> throw SerializationException("An unknown field for index $decodeElementIndex")
                }
            }
            beginStructure.endStructure(desc)
            // Passing seen selects the secondary constructor, which throws if any of the four bits
            // is unset. For example, input holding only url and name gives seen 6, and the error
            // names document_type and content_type.
            return Document(seen, documentType, url, name, contentType)
        }

        /**
         * Returns nullable serializers for the four elements in index order, and the descriptor
         * builder reads their descriptors.
         */
        fun childSerializers(): Array<KSerializer<*>> {
            val kSerializerArr = Document.childSerializers
            val stringSerializer = p0_2.a
            return arrayOf(
                (kSerializerArr[0]!!.value as KSerializer<DocumentType>).nullable,
                stringSerializer.nullable,
                stringSerializer.nullable,
                (kSerializerArr[3]!!.value as KSerializer<ContentType>).nullable
            )
        }
    }

    @Suppress(
        "UNUSED_PARAMETER",
        "DEPRECATION_ERROR"
    )
    /**
     * This runs after the primary constructor, so the object already exists when the mask is
     * checked. For example, seen 13 lacks bit 2 (url): 13 and 15 gives 13, not 15, so the missing
     * url is reported. An element that is present but decoded as null still sets its bit.
     */
    constructor(
        seen: Int,
        documentType: DocumentType?,
        url: String?,
        name: String?,
        contentType: ContentType?
    ) : this(documentType, url, name, contentType) {
        // All four elements are required
        if (15 != (seen and 15)) {
            // This is reached only on failure. The names come from the descriptor, so the message
            // uses the serial element names.
            val desc = DocumentSerializer.descriptor
            // Tests bits 0 to 3 one at a time. With seen 13, the filter keeps only index 1 and
            // maps it to url.
            val missing = (0 until 4).filter { (seen and (1 shl it)) == 0 }.map { desc.getElementName(it) }
            throw SerializationException("Fields $missing are required for type with serial name '${desc.serialName}', but they were missing")
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup reads by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = DocumentCreator()

        // Serializers of the enum elements, created on first use
        @JvmField
        val childSerializers: Array<Lazy<Any?>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { DocumentType.serializer() },
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider(1))
        )

        /**
         * Returns the single DocumentSerializer object, so every call gets the same instance.
         */
        fun serializer(): KSerializer<Document> {
            return DocumentSerializer
        }
    }
}
