/*
 * Adapts values for functional interfaces that may throw, either unwrapping a topics envelope or
 * reading a response body as text, and pairs a string with a byte array. The companion holds small
 * static helpers for arithmetic, null-checked length, protobuf-tagged Firebase field descriptors
 * and string building.
 */
package app.encoding

/**
 * Kind 1 unwraps meeting topics. Every other kind reads a response body as text.
 */
class ResultMapper(val kind: Int) : func.throwing.ThrowingFunction<Any?, Any?>, func.throwing.ThrowingBiFunction<Any?, Any?, Any?> {
    /**
     * Reading the body with string() consumes it, so a second call on the same ResponseBody cannot
     * read the text again.
     */
    @Throws(java.io.IOException::class)
    override fun apply(t: Any?): Any? {
        when (kind) {
            1 -> return (t as app.prebooking.PreBookedMeetingTopicsEnvelope).topics
            else -> return (t as okhttp3.ResponseBody).string()
        }
    }
    override fun apply(r: Any?, errorSummary: Any?): Any? {
        // Both arguments are cast before pairing, so anything other than a String and a ByteArray
        // fails with a ClassCastException.
        return android.util.Pair(r as String, errorSummary as ByteArray) as Any?
    }
    companion object {
        /**
         * Computes (newMax - summary) * newMin + n; for example, newMax 10, summary 4, newMin 2
         * and n 1 give 13.
         */
        @kotlin.jvm.JvmStatic fun mapRange(newMax: Float, summary: Float, newMin: Float, n: Float): Float = (newMax - summary) * newMin + n
        @kotlin.jvm.JvmStatic fun lengthOf(sequence: CharSequence?, root: String, value: Function1<*, *>?, newValue: String): Int {
            // The root and newValue strings serve only as the parameter names reported if sequence
            // or value is null.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, root)
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, newValue)
            return sequence!!.length
        }
        /**
         * The tagged descriptor from builder is built and then dropped; the returned value is a
         * fresh builder for name without that tag.
         */
        @kotlin.jvm.JvmStatic fun buildNamedField(i: Int, builder: com.google.firebase.encoders.FieldDescriptor.Builder, name: String): com.google.firebase.encoders.FieldDescriptor.Builder = ((builder.withProperty(com.google.firebase.encoders.proto.AtProtobuf.builder().tag(i).build())).build()).let { _ -> com.google.firebase.encoders.FieldDescriptor.builder(name) }
        /**
         * Attaches the protobuf tag i to the builder's descriptor.
         */
        @kotlin.jvm.JvmStatic fun buildField(i: Int, builder: com.google.firebase.encoders.FieldDescriptor.Builder): com.google.firebase.encoders.FieldDescriptor = (builder.withProperty(com.google.firebase.encoders.proto.AtProtobuf.builder().tag(i).build())).build()
        @kotlin.jvm.JvmStatic fun concatFour(s1: String, s2: String, s3: String, s4: String): String = "" + s1 + s2 + s3 + s4
        /**
         * The list is appended through its toString, so "[", "]" and [1, 2] give "[[1, 2]]".
         */
        @kotlin.jvm.JvmStatic fun joinWithList(s1: String, s2: String, a: List<Any?>): String = (StringBuilder(s1)).append(a).append(s2).toString()
        /**
         * Returns everything in builder, including any earlier content, and leaves builder holding
         * the appended text.
         */
        @kotlin.jvm.JvmStatic fun appendThree(builder: StringBuilder, a: String, b: String, c: String): String = (builder.append(a)).append(b).append(c).toString()
    }
}
