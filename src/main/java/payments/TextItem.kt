package payments

class TextItem(
    val text: String,
    flags: Int
) {
    // Each set flag bit turns the matching property off.
    val enabled = (flags and 2) == 0
    /**
     * Bit 1 is never read; for example, flags 6 gives clickable false.
     */
    val clickable = (flags and 4) == 0
    val visible = (flags and 8) == 0
}
