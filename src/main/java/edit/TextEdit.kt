/*
 * Records one text change as the text before and after it plus two ranges, and rejects changes
 * where both texts are empty. The kind of edit (insert, delete or replace) is worked out at
 * construction from which text is empty. classifyOrigin combines that kind with the two ranges and
 * the id to pick an origin. Serializer flattens an edit into an eight-item list for Compose state
 * saving and rebuilds it by position.
 */
package edit

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.TextRange

class TextEdit(
    val id: Int,
    val preText: String,
    val postText: String,
    val start: TextRange,
    val end: TextRange,
    val timestamp: Long = System.currentTimeMillis(),
    val fromUser: Boolean = true
) {

    init {
        if (preText.isEmpty() && postText.isEmpty()) {
            throw IllegalArgumentException("Either pre or post text must not be empty")
        }
    }

    /** Kind of edit, derived from which of the two texts is empty. */
    val type = when {
        preText.isEmpty() && postText.isNotEmpty() -> EditType.Insert
        preText.isNotEmpty() && postText.isEmpty() -> EditType.Delete
        else -> EditType.Replace
    }

    /** **Decide which position from [start] and [end] the edit origin is in terms of the [id]**. */
    fun classifyOrigin(): EditOrigin {
        // Only deletions with a collapsed end range can get an origin other than NotByUser;
        // inserts and replaces fall through to the final return.
        when (type) {
            EditType.Delete -> if (end.collapsed) {
                return if (start.collapsed) {
                    // With both ranges collapsed, a start at 5 and an end at 3 gives Start, while
                    // equal positions give End.
                    if (start.start > end.start) EditOrigin.Start else EditOrigin.End
                } else if (start.start == end.start && start.start == id) {
                    // Inner needs a non-collapsed start range that begins where end begins and at
                    // id.
                    EditOrigin.Inner
                } else EditOrigin.NotByUser
            }
            else -> {}
        }
        return EditOrigin.NotByUser
    }

    companion object {
        val SERIALIZER = Serializer()
    }

    class Serializer : Saver<TextEdit, Any> {
        override fun SaverScope.save(value: TextEdit): Any? {
            return listOf(
                value.id,
                value.preText,
                value.postText,
                value.start.start,
                value.start.end,
                value.end.start,
                value.end.end,
                value.timestamp
            )
        }

        override fun restore(value: Any): TextEdit? {
            // The order must match save: id, the two texts, the start range, the end range, then
            // timestamp. fromUser is not stored, so a restored edit takes its default.
            val list = value as List<*>
            return TextEdit(list[0] as Int, list[1] as String, list[2] as String,
                start = TextRange(list[3] as Int, list[4] as Int),
                end = TextRange(list[5] as Int, list[6] as Int),
                timestamp = list[7] as Long)
        }
    }
}
