package scanner

/** Text that the document scanner recognized in one camera frame. */
data class RecognizedText(val text: String)
