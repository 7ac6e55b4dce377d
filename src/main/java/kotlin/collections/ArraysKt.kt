/*
 * Thin wrappers over the standard array extensions that fix some arguments and reorder others, so
 * callers pass only a receiver or array plus the values that vary. Functions taking a defaults Int
 * read its bits to pick which parameters get built-in values instead. Every other function
 * forwards its arguments unchanged, so the standard range checks and exceptions apply as they are.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import app.budget.select.ActionHandler

import arrays.ArrayInitializers

import java.util.Comparator

// [defaults] is the caller's mask of arguments left at their default values.
public fun Array<*>.A(separator: String?, defaults: Int): String {
    // Bit 1 set gives ", " as the separator and bit 8 set removes the limit; with bit 1 clear, a
    // null separator throws.
    return joinToString(
        separator = if ((defaults and 1) != 0) ", " else separator!!,
        limit = if ((defaults and 8) != 0) -1 else 0
    )
}

public fun B(toIndex: Int, array: IntArray) {
    // Sorts only indices 0 until toIndex, ascending; a toIndex above size throws
    // IndexOutOfBoundsException.
    array.sort(0, toIndex)
}

public fun <T> Array<T>.C(comparator: Comparator<in T>, toIndex: Int) {
    sortWith(comparator, 0, toIndex)
}

public fun j(element: Float, array: FloatArray): Int {
    // The array must already be sorted; a miss returns minus the insertion point minus one, so
    // searching 2f in [1f, 3f] gives -2.
    return array.binarySearch(element)
}

/************************ COPY RANGE OPERATIONS */

public fun CharArray.k(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    // destination needs room for destinationOffset plus endIndex minus startIndex elements, or the
    // copy throws.
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun FloatArray.l(destination: FloatArray, endIndex: Int) {
    copyInto(destination, 0, 0, endIndex)
}

public fun IntArray.m(destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun LongArray.n(destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun ShortArray.o(destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun ByteArray.p(startIndex: Int, endIndex: Int, destination: ByteArray) {
    copyInto(destination, 0, startIndex, endIndex)
}

public fun FloatArray.q(destination: FloatArray) {
    // Both arrays must hold at least six elements.
    copyInto(destination, 0, 0, 6)
}

// [defaults] is the caller's mask of arguments left at their default values.
public fun IntArray.r(destination: IntArray, destinationOffset: Int, endIndex: Int, defaults: Int) {
    // Example: defaults 10 sets bits 2 and 8, so the whole array is copied to the start of
    // destination.
    copyInto(
        destination,
        if ((defaults and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaults and 8) != 0) size else endIndex
    )
}

public fun LongArray.s(destination: LongArray, destinationOffset: Int) {
    copyInto(destination, destinationOffset)
}

// [defaults] is the caller's mask of arguments left at their default values.
public fun <T> Array<out T>.t(destination: Array<T>, endIndex: Int, defaults: Int): Array<T> {
    // Returns destination, so calls can chain; bit 8 set copies the whole receiver.
    return copyInto(destination, 0, 0, if ((defaults and 8) != 0) size else endIndex)
}

/************************ FILL RANGE OPERATIONS */

public fun Array<in ArrayInitializers.Entry>.u(element: ArrayInitializers.Entry, fromIndex: Int, toIndex: Int) {
    fill(element, fromIndex, toIndex)
}

public fun v(element: Int, array: IntArray) {
    array.fill(element)
}

public fun LongArray.w(element: Long) {
    fill(element)
}

public fun Array<in ActionHandler>.x(element: ActionHandler) {
    fill(element)
}

public fun <T> Array<out T>.y(buffer: StringBuilder, transform: ((T) -> CharSequence)?) {
    // Appends to buffer without clearing it; ["a", "b"] with no transform adds "<a, b>".
    joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
}

// [defaults] is the caller's mask of arguments left at their default values.
public fun z(limit: Int, defaults: Int, separator: String?, bytes: ByteArray): String {
    // Bits 2 and 4 blank the brackets and bit 8 lifts the limit; bytes [1, 2] with defaults 9 give
    // "[1, 2]".
    return bytes.joinToString(
        separator = if ((defaults and 1) != 0) ", " else separator!!,
        prefix = if ((defaults and 2) != 0) "" else "[",
        postfix = if ((defaults and 4) != 0) "" else "]",
        limit = if ((defaults and 8) != 0) -1 else limit
    )
}
