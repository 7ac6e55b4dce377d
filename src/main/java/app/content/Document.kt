package app.content

import Al.j0_2
import android.os.Parcel
import android.os.Parcelable
import app.serialization4.SerializerProvider
import t9.g_2
import t9.l_2
import app.buffer.C_2
import app.buffer.d0_2
import app.buffer.p0_2

@g_2
data class Document (

    val documentType: DocumentType?,
    val url: String?,
    val name: String?,
    val contentType: ContentType?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable nested object is preceded by an int flag: 0 for null, 1 when its fields
        // follow. createFromParcel must read in exactly this order.
        if (documentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            documentType.writeToParcel(parcel, flags)
        }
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
        override fun createFromParcel(parcel: Parcel): Document {
            val documentType = parcel.readInt().let {
                // Any non-zero flag counts as present, not only 1.
                if (it == 0)
                    null
                else
                    DocumentType.CREATOR.createFromParcel(parcel)
            }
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

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }

    @Suppress(
        "DEPRECATION_ERROR",
        "DEPRECATION",
        "UNCHECKED_CAST",
        "USELESS_CAST",
        "UNUSED_PARAMETER"
    )
    object DocumentSerializer : C_2<Document> {

        /**
         * Element indexes 0 to 3 follow the order of the names below and must stay in step with d,
         * b, c and childSerializers.
         */
        private val descriptor: v9.e_2 =
            d0_2(
                "nb.features.savings.model.content.Document",
                this,
                4
            )
                .apply {
                    // All four elements pass false here, while LocalizedContentResponse passes
                    // true for its defaulted fields.
                    j("document_type", false)
                    j("url", false)
                    j("name", false)
                    j("content_type", false)
                }

        override fun a(): v9.e_2 {
            return descriptor
        }

        override fun d(encoder: w9.e_2, value: Document) {
            val desc = descriptor
            val beginStructure = encoder.c(desc)
            val kSerializerArr = Document.childSerializers
            // The !! holds only for slots 0 and 3. Slots 1 and 2 are null in childSerializers, so
            // those elements use p0_2.a instead.
            beginStructure.z(
                desc,
                0,
                kSerializerArr[0]!!.value,
                value.documentType
            )
            val stringSerializer = p0_2.a
            beginStructure.z(desc, 1, stringSerializer, value.url)
            beginStructure.z(desc, 2, stringSerializer, value.name)
            beginStructure.z(
                desc,
                3,
                kSerializerArr[3]!!.value,
                value.contentType
            )
            beginStructure.b(desc)
        }

        override fun b(decoder: w9.d_2): Document {
            val desc = descriptor
            val beginStructure = decoder.c_5(desc)
            val kSerializerArr = Document.childSerializers
            // Bit mask of the elements found in the input
            var seen = 0
            var documentType: DocumentType? = null
            var url: String? = null
            var name: String? = null
            var contentType: ContentType? = null
            var reading = true
            while (reading) {
                // Index -1 ends the loop, and any index outside 0 to 3 throws l_2 with that index.
                val decodeElementIndex = beginStructure.a0(desc)
                when (decodeElementIndex) {
                    -1 -> reading = false
                    0 -> {
                        documentType = beginStructure.B(
                            desc,
                            0,
                            kSerializerArr[0]!!.value,
                            documentType
                        ) as DocumentType?
                        seen = seen or 1
                    }
                    1 -> {
                        url = beginStructure.B(desc, 1, p0_2.a, url)
                        seen = seen or 2
                    }
                    2 -> {
                        name = beginStructure.B(desc, 2, p0_2.a, name)
                        seen = seen or 4
                    }
                    3 -> {
                        contentType = beginStructure.B(
                            desc,
                            3,
                            kSerializerArr[3]!!.value,
                            contentType
                        ) as ContentType?
                        seen = seen or 8
                    }
                    else -> throw l_2(decodeElementIndex)
                }
            }
            beginStructure.b(desc)
            return Document(seen, documentType, url, name, contentType)
        }

        override fun c(): Array<t9.b_2<*>> {
            val kSerializerArr = Document.childSerializers
            val stringSerializer = p0_2.a
            return arrayOf(
                u9.a_2.b(kSerializerArr[0]!!.value),
                u9.a_2.b(stringSerializer),
                u9.a_2.b(stringSerializer),
                u9.a_2.b(kSerializerArr[3]!!.value)
            )
        }
    }

    @Suppress(
        "UNUSED_PARAMETER",
        "DEPRECATION_ERROR"
    )
    /**
     * This runs after the primary constructor, so the object already exists when the mask is
     * checked. For example, seen 13 lacks bit 2 (url): 13 and 15 gives 13, not 15, so j0_2.h gets
     * the mask and 15. An element that is present but decoded as null still sets its bit.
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
            j0_2.h(seen, 15, DocumentSerializer.a())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = DocumentCreator()

        // Serializers of the enum elements, created on first use
        @JvmField
        val childSerializers: Array<Lazy<t9.b_2<Any>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION, kotlin.text.a_2(1)),
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider(1))
        )

        fun serializer(): t9.b_2<Document> {
            return DocumentSerializer
        }
    }
}
