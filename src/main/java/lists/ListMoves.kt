@file:JvmName("ListMoves")

package lists

/** Moves the element at [fromIndex] to [toIndex], shifting the ones between; see [homescreen.moveItem]. */
fun MutableList<*>.moveElement(fromIndex: Int, toIndex: Int) = homescreen.moveItem(this, fromIndex, toIndex)
