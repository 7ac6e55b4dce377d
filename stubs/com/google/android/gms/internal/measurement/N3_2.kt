// Stand-in for the byte string of the measurement SDK's bundled protobuf runtime under its minified name (not
// served here): only the members this app calls, [d] the size and [a] the byte at an index.
package com.google.android.gms.internal.measurement

class N3_2(private val bytes: ByteArray) {
    fun a(index: Int): Byte = bytes[index]

    fun d(): Int = bytes.size
}
