package streams

/** A source of bytes that [app.stream.BufferedSourceReader] reads from in buffered chunks. */
interface ReadableSource
