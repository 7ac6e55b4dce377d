package app.state

import textbuffer.TextEditBuffer

class SetSelectionCommand(
    private val start: Int,
    private val end: Int
) : (TextEditBuffer) -> Unit {

    override fun invoke(buffer: TextEditBuffer) {
        // Any active composition is dropped before the selection changes.
        if (buffer.composition != null) {
            buffer.updateComposition(null)
        }
        // Positions are clamped to the text. For example, -3 on a 5-char text becomes 0.
        val safeStart = start.coerceIn(0, buffer.text.length)
        val safeEnd = end.coerceIn(0, buffer.text.length)
        // If both positions clamp to the same index, a collapsed cursor is set there.
        if (safeStart != safeEnd) {
            // The range is always passed in ascending order
            if (safeStart < safeEnd) {
                buffer.setRange(safeStart, safeEnd)
            } else {
                buffer.setRange(safeEnd, safeStart)
            }
        } else {
            buffer.setRange(safeStart, safeEnd)
        }
    }
}
