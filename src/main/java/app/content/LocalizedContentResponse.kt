package app.content

import android.os.Parcel
import android.os.Parcelable
import app.payment.form.ConstantSupplier
import app.serialization4.SerializersProvider
import t9.g_2
import t9.l_2
import app.buffer.C_2
import app.buffer.d0_2
import app.buffer.p0_2

@g_2
data class LocalizedContentResponse (

    val title: String? = null,
    val texts: List<String>? = null,
    val documents: List<Document>? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeStringList(this.texts)
        // The layout is title, then texts via writeStringList, then an int flag, a count, and each
        // Document written inline with no per-item marker. createFromParcel reads them back in
        // this order.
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
        override fun createFromParcel(parcel: Parcel): LocalizedContentResponse {
            return LocalizedContentResponse(
                title = parcel.readString(),
                texts = parcel.createStringArrayList(),
                documents = parcel.readInt().let {
                    // Zero means a null list. Otherwise a count and that many Documents follow, so
                    // an empty list comes back empty, not null.
                    if (it == 0)
                        null
                    else {
                        val size = parcel.readInt()
                        // A negative count makes the ArrayList constructor throw
                        // IllegalArgumentException.
                        val list = ArrayList<Document>(size)
                        repeat(size) {
                            list.add(Document.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<LocalizedContentResponse?> {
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
    object LocalizedContentResponseSerializer : C_2<LocalizedContentResponse> {

        private val descriptor: v9.e_2 =
            d0_2(
                "nb.features.savings.model.content.LocalizedContentResponse",
                this,
                3
            )
                .apply {
                    // All three elements pass true, matching the null defaults of the fields.
                    j("title", true)
                    j("texts", true)
                    j("documents", true)
                }

        override fun a(): v9.e_2 {
            return descriptor
        }

        override fun d(encoder: w9.e_2, value: LocalizedContentResponse) {
            val desc = descriptor
            val output = encoder.c(desc)
            // Null elements are only written when defaults are encoded
            if (output.v(desc) || value.title != null) {
                output.z(
                    desc,
                    0,
                    p0_2.a,
                    value.title
                )
            }
            // The !! holds for slots 1 and 2. Slot 0 is null because title uses the shared p0_2.a.
            val cachedSerializers = LocalizedContentResponse.childSerializers
            if (output.v(desc) || value.texts != null) {
                output.z(
                    desc,
                    1,
                    cachedSerializers[1]!!.value,
                    value.texts
                )
            }
            if (output.v(desc) || value.documents != null) {
                output.z(
                    desc,
                    2,
                    cachedSerializers[2]!!.value,
                    value.documents
                )
            }
            output.b(desc)
        }

        override fun b(decoder: w9.d_2): LocalizedContentResponse {
            val desc = descriptor
            val input = decoder.c_5(desc)
            val cachedSerializers = LocalizedContentResponse.childSerializers
            var title: String? = null
            var reading = true
            // Bit mask of the elements found in the input
            var seen = 0
            var texts: List<String>? = null
            var documents: List<Document>? = null
            while (reading) {
                val decodeElementIndex = input.a0(desc)
                // Index -1 ends the loop, and any index above 2 throws l_2.
                when (decodeElementIndex) {
                    -1 -> reading = false
                    0 -> {
                        title = input.B(
                            desc,
                            0,
                            p0_2.a,
                            title
                        )
                        // The bits are title 1, texts 2 and documents 4, so all three together
                        // give 7.
                        seen = seen or 1
                    }
                    1 -> {
                        texts = input.B(
                            desc,
                            1,
                            cachedSerializers[1]!!.value,
                            texts
                        ) as List<String>?
                        seen = seen or 2
                    }
                    2 -> {
                        documents = input.B(
                            desc,
                            2,
                            cachedSerializers[2]!!.value,
                            documents
                        ) as List<Document>?
                        seen = seen or 4
                    }
                    else -> throw l_2(decodeElementIndex)
                }
            }
            input.b(desc)
            // Passing the mask lets the secondary constructor null out elements the input lacked.
            return LocalizedContentResponse(seen, title, texts, documents)
        }

        override fun c(): Array<t9.b_2<*>> {
            return LocalizedContentResponse.childSerializers.run {
                arrayOf(
                    u9.a_2.b(p0_2.a),
                    u9.a_2.b(this[1]!!.value),
                    u9.a_2.b(this[2]!!.value)
                )
            }
        }
    }

    @Suppress(
        "UNUSED_PARAMETER",
        "DEPRECATION_ERROR"
    )
    /**
     * Each missing bit forces its field to null: bit 1 is title, 2 is texts and 4 is documents.
     * For example, seen 5 keeps title and documents and drops texts. Unlike Document, no element
     * is required, so any mask is accepted.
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
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedContentResponse> = LocalizedContentResponseCreator()

        // Serializers of the list elements, created on first use
        @JvmField
        val childSerializers: Array<Lazy<t9.b_2<Any>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, ConstantSupplier(2)),
            lazy(LazyThreadSafetyMode.PUBLICATION, SerializersProvider(2))
        )

        fun serializer(): t9.b_2<LocalizedContentResponse> {
            return LocalizedContentResponseSerializer
        }
    }
}
