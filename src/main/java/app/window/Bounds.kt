/*
 * An immutable value copy of a Rect's four edges, compared by those edges, so later changes to the
 * source Rect do not affect it.
 */
package app.window

import android.graphics.Rect

class Bounds(rect: Rect) {
    val left: Int = rect.left
    val top: Int = rect.top
    val right: Int = rect.right
    val bottom: Int = rect.bottom

    /**
     * Returns a new Rect on each call, so callers can change it without touching these Bounds.
     */
    fun toRect(): Rect = Rect(left, top, right, bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a plain Bounds.
        if (javaClass != other?.javaClass) return false

        other as Bounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    /**
     * For edges 0, 0, 100, 200 this gives Bounds { [0,0,100,200] }.
     */
    override fun toString(): String =
            "${Bounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
}
