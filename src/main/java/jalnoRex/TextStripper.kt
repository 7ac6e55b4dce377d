package jalnoRex

/** Turns an offer's HTML text into plain text for tracking parameters. */
interface TextStripper {

    /** Returns [text] with its HTML markup removed. */
    fun stripHtml(text: String): String
}
