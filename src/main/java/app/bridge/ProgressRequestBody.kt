package app.bridge

import app.welleza.groundsofdispute.GroundsOfDisputeViewModel
import app.navigation.CallbackDispatcher
import http.PayloadType
import http.RequestPayload
import stream.ByteSink

class ProgressRequestBody(
    private val content: ByteArray,
    private val type: PayloadType,
    private val progressListener: CallbackDispatcher
) : RequestPayload() {
    
    private val chunkSize = 204800 // 200KB chunks
    
    override fun contentType(): PayloadType = type
    
    override fun contentLength(): Long = content.size.toLong()
    
    override fun writeTo(sink: ByteSink) {
        val chunks = content.asIterable().chunked(chunkSize)
        
        chunks.forEachIndexed { index, bytes ->
            sink.write(bytes.toByteArray())
            
            // Percent of chunks written, e.g. 500 KB gives three chunks reporting 33, 66, 100; the
            // last chunk always reports 100. Empty content reports nothing.
            val progress = ((index + 1) * 100 / chunks.size).toInt()
            // The listener's target must be a GroundsOfDisputeViewModel or the cast throws
            // mid-upload.
            val viewModel = progressListener.target as GroundsOfDisputeViewModel
            viewModel.uploadProgressSource.update(progress)
        }
        
        sink.flush()
    }
}
