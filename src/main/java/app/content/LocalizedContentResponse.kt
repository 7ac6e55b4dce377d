/*
 * Carries a localized content payload of an optional title, text lines and a Document list, moved
 * as an Android Parcelable or through a hand-written kotlinx.serialization KSerializer. Unlike
 * Document, every element is optional with a null default. The serializer therefore skips null
 * elements unless the encoder asks for defaults, and the decoder accepts any subset. Decoding
 * records the elements it sees in a bit mask, which the secondary constructor uses to null out
 * anything absent. Parceling writes the documents as a flag, a count and each Document through its
 * own writeToParcel, and the creator rebuilds them with Document.CREATOR.
 */
package app.content

import android.os.Parcel
import android.os.Parcelable
import app.payment.form.ConstantSupplier
import app.serialization4.SerializersProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.buffer.p0_2

/** Serialized by [LocalizedContentResponse.LocalizedContentResponseSerializer], reached through [serializer]. */
data class LocalizedContentResponse (

    val title: String? = null,
    val texts: List<String>? = null,
    val documents: List<Document>? = null

) : Parcelable {

    /**
     * Returns 0, the same as Document.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is title, texts, then documents, and LocalizedContentResponseCreator must read
     * them in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        // writeStringList handles a null list itself and createStringArrayList returns it, so
        // texts needs no presence flag, unlike documents.
        parcel.writeStringList(this.texts)
        // Documents are written as a flag, a size, then each element, so each Document uses its
        // own writeToParcel. An empty list writes flag 1 and size 0 and reads back as an empty
        // list, not null.
        if (documents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(documents.size)
            for (document in documents) {
                document.writeToParcel(parcel, flags)
            }
        }
    }

    class LocalizedContentResponseCreator : Parcelable.Creator<LocalizedContentResponse> {
        /**
         * Named arguments are evaluated top to bottom, which keeps the reads in the order they
         * were written.
         */
        override fun createFromParcel(parcel: Parcel): LocalizedContentResponse {
            return LocalizedContentResponse(
                title = parcel.readString(),
                texts = parcel.createStringArrayList(),
                documents = parcel.readInt().let {
                    if (it == 0)
                        null
                    else {
                        // The size sets both the ArrayList capacity and the loop count. Each
                        // Document consumes its own bytes before the next one begins.
                        val size = parcel.readInt()
                        val list = ArrayList<Document>(size)
                        repeat(size) {
                            list.add(Document.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                }
            )
        }

        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<LocalizedContentResponse?> {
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
     * Indexes 0 (title), 1 (texts) and 2 (documents) must agree across descriptor, serialize,
     * deserialize and childSerializers.
     */
    object LocalizedContentResponseSerializer : KSerializer<LocalizedContentResponse> {

        /**
         * Marking all three elements optional lets decoders accept input that is missing any of
         * them.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor(
                "nb.features.savings.model.content.LocalizedContentResponse"
            ) {
                element("title", childSerializers()[0].descriptor, isOptional = true)
                element("texts", childSerializers()[1].descriptor, isOptional = true)
                element("documents", childSerializers()[2].descriptor, isOptional = true)
            }

        /**
         * Each element is written when it is non-null or when shouldEncodeElementDefault returns
         * true for its index. With a format that skips defaults, a response with only title set
         * writes just title.
         */
        override fun serialize(encoder: Encoder, value: LocalizedContentResponse) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Null elements are only written when defaults are encoded
            if (output.shouldEncodeElementDefault(desc, 0) || value.title != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    0,
                    p0_2.a,
                    value.title
                )
            }
            // Slots 1 and 2 of the companion array are lazies read through value. Slot 0 is null
            // because title uses p0_2.a directly.
            val cachedSerializers = LocalizedContentResponse.childSerializers
            if (output.shouldEncodeElementDefault(desc, 1) || value.texts != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    1,
                    cachedSerializers[1]!!.value as KSerializer<List<String>>,
                    value.texts
                )
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.documents != null) {
                output.encodeNullableSerializableElement(
                    desc,
                    2,
                    cachedSerializers[2]!!.value as KSerializer<List<Document>>,
                    value.documents
                )
            }
            output.endStructure(desc)
        }

        /**
         * Elements may arrive in any order. Each decoded element sets its bit, and missing ones
         * keep their null starting value.
         */
        override fun deserialize(decoder: Decoder): LocalizedContentResponse {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            val cachedSerializers = LocalizedContentResponse.childSerializers
            var title: String? = null
            var reading = true
            // Bit mask of the elements found in the input
            var seen = 0
            var texts: List<String>? = null
            var documents: List<Document>? = null
            while (reading) {
                val decodeElementIndex = input.decodeElementIndex(desc)
                // Index -1 ends the loop, and any index above 2 throws SerializationException.
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // An explicit null in the input still sets this element's bit, but it ends
                        // up as the same null title as a missing element.
                        title = input.decodeNullableSerializableElement(
                            desc,
                            0,
                            p0_2.a,
                            title
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        texts = input.decodeNullableSerializableElement(
                            desc,
                            1,
                            cachedSerializers[1]!!.value as KSerializer<List<String>>,
                            texts
                        ) as List<String>?
                        seen = seen or 2
                    }
                    2 -> {
                        documents = input.decodeNullableSerializableElement(
                            desc,
                            2,
                            cachedSerializers[2]!!.value as KSerializer<List<Document>>,
                            documents
                        ) as List<Document>?
                        seen = seen or 4
                    }
                    else -> throw SerializationException("An unknown field for index $decodeElementIndex")
                }
            }
            input.endStructure(desc)
            // No element is required, so this constructor never throws. For example, input holding
            // only texts gives seen 2, and the response has title and documents set to null.
            return LocalizedContentResponse(seen, title, texts, documents)
        }

        /**
         * Builds nullable serializers in index order for the descriptor. It reads the lazies, so
         * calling it builds them.
         */
        fun childSerializers(): Array<KSerializer<*>> {
            return LocalizedContentResponse.childSerializers.run {
                arrayOf(
                    p0_2.a.nullable,
                    (this[1]!!.value as KSerializer<List<String>>).nullable,
                    (this[2]!!.value as KSerializer<List<Document>>).nullable
                )
            }
        }
    }

    @Suppress(
        "UNUSED_PARAMETER",
        "DEPRECATION_ERROR"
    )
    /**
     * Each argument is kept only when its bit is set, and null is passed otherwise. Because the
     * locals in deserialize start as null anyway, both paths give the same result as the defaults.
     */
    constructor(
        seen: Int,
        title: String?,
        texts: List<String>?,
        documents: List<Document>?
    ) : this(
        if ((seen and 1) == 0) null else title,
        if ((seen and 2) == 0) null else texts,
        if ((seen and 4) == 0) null else documents
    )

    companion object {
        // JvmField makes CREATOR a static field for Android's Parcelable lookup.
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedContentResponse> = LocalizedContentResponseCreator()

        // Serializers of the list elements, created on first use
        @JvmField
        val childSerializers: Array<Lazy<Any?>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, ConstantSupplier(2)),
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializersProvider(2))
        )

        // Returns the single serializer object, so every call gets the same instance.
        fun serializer(): KSerializer<LocalizedContentResponse> {
            return LocalizedContentResponseSerializer
        }
    }
}
