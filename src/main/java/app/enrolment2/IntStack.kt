/*
 * Array-backed int stack: entries 0 until size hold values bottom to top, and the array doubles
 * when full, 10 then 20 then 40.
 */
package app.enrolment2

/**
 * Growable stack of ints.
 */
class IntStack {

    var size = 0
    var values = IntArray(10)

    fun peekOr(defaultValue: Int): Int {
        val top = size - 1
        return if (top >= 0) values[top] else defaultValue
    }

    fun pop(): Int = values[--size]

    fun push(value: Int) {
        if (size >= values.size) {
            values = values.copyOf(values.size * 2)
        }
        values[size++] = value
    }
}
