/*
 * Wraps Android's Base64.encodeToString as a function value that takes the bytes and the flags,
 * and keeps one shared instance in base64Encoder.
 */
package app.calvafen

import android.util.Base64

class Base64EncodeFunction : (ByteArray, Int) -> String {

    override fun invoke(b: ByteArray, f: Int): String {
        return Base64.encodeToString(b, f)
    }

    companion object {
        val base64Encoder = Base64EncodeFunction()
    }
}
