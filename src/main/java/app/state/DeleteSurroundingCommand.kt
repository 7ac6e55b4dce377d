/*
 * Deletes up to lengthBeforeCursor code points before the selection start and up to
 * lengthAfterCursor code points after the selection end, treating a high/low surrogate pair as one
 * code point. It first measures both spans in UTF-16 chars and then removes them with
 * BufferEdits.deleteRange.
 */
package app.state

import checks.Preconditions
import textbuffer.TextEditBuffer

class DeleteSurroundingCommand(
    private val lengthBeforeCursor: Int,
    private val lengthAfterCursor: Int
) : (TextEditBuffer) -> Unit {

    // The selection packs its start into the high 32 bits and its end into the low 32 bits
    override fun invoke(buffer: TextEditBuffer) {
        // Negative lengths are reported through Preconditions.fail before any measuring starts.
        if (lengthBeforeCursor < 0 || lengthAfterCursor < 0) {
            Preconditions.fail("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were $lengthBeforeCursor and $lengthAfterCursor respectively.")
        }

        var codePointsBeforeCursorToDelete = 0
        run {
            var i = 0
            while (i < lengthBeforeCursor) {
                val delimiterCodePoint = codePointsBeforeCursorToDelete + 1
                val selectionStart = buffer.selection
                val start = (selectionStart shr 32).toInt()
                val currentCursor = start
                // When no more chars are left before the cursor than this step needs, the span is
                // clamped to everything from index 0 up to the cursor.
                if (currentCursor <= delimiterCodePoint) {
                    codePointsBeforeCursorToDelete = currentCursor
                    break
                }
                val prevCursor = currentCursor - delimiterCodePoint
                val lastChar = buffer.text[prevCursor - 1]
                val nextCursor = (buffer.selection shr 32).toInt()
                val nextChar = buffer.text[nextCursor - delimiterCodePoint]
                // A surrogate pair counts as a single code point
                val newIndex = if (lastChar.isHighSurrogate() && nextChar.isLowSurrogate()) {
                    delimiterCodePoint + 1
                } else {
                    delimiterCodePoint
                }
                // For example, with the cursor at 4, a surrogate pair at indices 2 and 3 and
                // lengthBeforeCursor 1, the step is 1, the chars at 2 and 3 form a pair, and 2
                // chars are marked.
                codePointsBeforeCursorToDelete = newIndex
                i++
            }
        }

        var codePointsAfterCursorToDelete = 0
        run {
            var i = 0
            while (i < lengthAfterCursor) {
                val index = codePointsAfterCursorToDelete + 1
                val selectionEnd = buffer.selection
                val end = selectionEnd.toInt()
                val currentCursor = end
                val textLength = buffer.text.length
                // Reaching or passing the end of the text clamps the span to all chars from the
                // selection end to the end; for example, length 5, end 3 and index 2 give 2.
                if (currentCursor + index >= textLength) {
                    codePointsAfterCursorToDelete = buffer.text.length - (buffer.selection and 4294967295L).toInt()
                    break
                }
                val prevChar = buffer.text[(buffer.selection and 4294967295L).toInt() + index - 1]
                val nextChar = buffer.text[(buffer.selection and 4294967295L).toInt() + index]
                // This is the same pair test, read forward: with a pair at indices 0 and 1 and the
                // cursor at 0, one code point after the cursor covers 2 chars.
                val newIndex = if (prevChar.isHighSurrogate() && nextChar.isLowSurrogate()) {
                    index + 1
                } else {
                    index
                }
                codePointsAfterCursorToDelete = newIndex
                i++
            }
        }

        val selectionEnd = buffer.selection
        val end = (selectionEnd and 4294967295L).toInt()
        // The span after the cursor is removed first, because deleting text past the selection end
        // leaves the start index and the chars before it where the before span was measured.
        BufferEdits.deleteRange(buffer, end, end + codePointsAfterCursorToDelete)

        val selectionStart = buffer.selection
        val start = (selectionStart shr 32).toInt()
        BufferEdits.deleteRange(buffer, start - codePointsBeforeCursorToDelete, start)
    }
}
