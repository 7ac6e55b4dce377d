package app.state

import textbuffer.TextEditBuffer

object BufferEdits {
    /** Deletes the span between [start] and [end], given in either order. */
    fun deleteRange(buffer: TextEditBuffer, start: Int, end: Int) {
        buffer.delete(minOf(start, end), maxOf(start, end))
    }
}
