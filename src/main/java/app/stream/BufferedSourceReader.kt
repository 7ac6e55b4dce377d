/*
 * Wraps a ReadableSource with a settable buffer size that defaults to 262,144 (1024 × 256).
 */
package app.stream

import streams.ReadableSource

class BufferedSourceReader(val source: ReadableSource) {

    var bufferSize: Long = 1024L * 256
}
