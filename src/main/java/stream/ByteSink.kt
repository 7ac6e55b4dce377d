package stream

/** A buffered sink that a request body is written to: okio's BufferedSink. */
typealias ByteSink = okio.BufferedSink
