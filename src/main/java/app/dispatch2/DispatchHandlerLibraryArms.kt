// Members of app.dispatch2.DispatchHandler merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: androidx.collection's LongList (kind 4, the LongArray constructor and its copy
// helper) and ML Kit text recognition's block mapper (map, with the image Matrix). No app code builds kind 4 or maps
// recognition results through a DispatchHandler.
package app.dispatch2

import android.graphics.Matrix
import app.analytics2.Labeled
import app.collection.GrowableLongList
import app.collection.LongList
import app.errors.Errors
import app.reactive.Mapper
import app.util.ListUtils

class DispatchHandlerLibraryArms(
    val kind: Int,
    val value: Any?,
) : Mapper {

    /**
     * Kind 4 holds a LongList copied from the given values.
     */
    constructor(longs: LongArray?) : this(4, toLongList(longs))

    override fun map(o: Any?): Any {
        val labeled = o as Labeled
        labeled.score

        val matrix = value as Matrix
        return RecognitionResults.TransactionHolder(
            labeled.text,
            labeled.bounds,
            labeled.items,
            labeled.tag,
            matrix,
        ).also { ListUtils.forEachItem(labeled.children, FrameHandler(0, matrix)) }
    }

    private companion object {
        // Copies the values into a new list; without values the list starts empty with room for 16.
        fun toLongList(longs: LongArray?): LongList {
            val list: LongList
            if (longs != null) {
                // The array is copied, so later changes to the caller's array do not reach the
                // list.
                val elements = longs.copyOf()
                list = GrowableLongList(elements.size)
                // Inserting at index size appends the values after any existing elements.
                val index = list.size
                if (index < 0) {
                    Errors.throwIndexOutOfBounds("")
                    throw NullPointerException()
                }
                val size = list.size
                if (index > size) {
                    Errors.throwIndexOutOfBounds("")
                    throw NullPointerException()
                }
                if (elements.isNotEmpty()) {
                    val newSize = size + elements.size
                    val content = list.content
                    if (content.size < newSize) {
                        // Capacity grows to at least 1.5 times its old size. For example, a
                        // capacity of 4 with 4 elements plus 3 new gives max(7, 6) = 7.
                        list.content = content.copyOf(Math.max(newSize, content.size * 3 / 2))
                    }
                    val grown = list.content
                    val currentSize = list.size
                    if (index != currentSize) {
                        // The tail is shifted right only when inserting before the end.
                        grown.copyInto(grown, elements.size + index, index, currentSize)
                    }
                    elements.copyInto(grown, index)
                    list.size += elements.size
                }
            } else {
                list = GrowableLongList(16)
            }
            return list
        }
    }
}
