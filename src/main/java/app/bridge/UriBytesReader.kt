/*
 * Reads the full byte content behind a Uri through the content resolver, closing the stream, and
 * throws when no input stream can be opened.
 */
package app.bridge

import android.content.Context
import android.net.Uri

class UriBytesReader(
    private val context: Context
) : ImageBytesLoader {
    
    override fun loadBytes(uri: Uri): ByteArray {
        // 使用 contentResolver 读取 Uri 的字节流
        val inputStream = context.contentResolver.openInputStream(uri)
        return inputStream?.use { it.readBytes() } ?: throw Exception("Unable to open input stream for: $uri")
    }
}
