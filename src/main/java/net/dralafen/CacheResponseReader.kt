package net.dralafen

import buffer.ResponseBuffer
import http.CacheSource

/**
 * Reads [source] into a new [ResponseBuffer], closing [source] afterwards.
 */
suspend fun readCache(source: CacheSource) = source.use {
    // The source is closed after the read, even if readSource throws.
    val buffer = ResponseBuffer()
    it.readSource(buffer)
    buffer
}
