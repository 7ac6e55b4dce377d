package app.bridge

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    private val content: ByteArray,
    private val type: MediaType?,
    private val progressListener: (current: Long, total: Long) -> Unit
) : RequestBody() {
    
    private val chunkSize = 204800 // 200KB chunks
    
    override fun contentType(): MediaType? = type
    
    override fun contentLength(): Long = content.size.toLong()
    
    override fun writeTo(sink: BufferedSink) {
        val chunks = content.asIterable().chunked(chunkSize)
        var written = 0L
        
        chunks.forEachIndexed { index, bytes ->
            sink.write(bytes.toByteArray())
            written += bytes.size
            
            // Bytes written so far out of the whole content, e.g. 500 KB gives three chunks
            // reporting 200 KB, 400 KB and 500 KB; the last chunk always reports the total. Empty
            // content reports nothing.
            progressListener(written, contentLength())
        }
        
        sink.flush()
    }
}
