package adapter

/**
 * One line of text, shown by LinkTextFactory; the text may carry link spans.
 */
data class PrimaryTextItem(val text: CharSequence)
