/*
 * Wrappers over the standard collection extensions that fix constants or argument order, so
 * callers pass only the receiver and the values that vary. The joinTo and joinToString wrappers
 * decode a defaults bit mask, and the rest forward directly. As a result, empty input raises the
 * usual NoSuchElementException in the last, max, min, random and single calls.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import layout.Ordering

import java.util.ArrayList
import java.util.HashSet

import kotlin.Pair
import kotlin.random.Random
import kotlin.ranges.CharRange
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

public fun <T> List<T>.A(): List<T> {
    // Returns the last 12 elements, or the whole list when it is shorter.
    return takeLast(12)
}

public fun <T> Iterable<T>.B(destination: java.util.AbstractCollection<in T>): MutableCollection<in T> {
    return toCollection(destination)
}

public fun <T> ArrayList<T>.C(): HashSet<T> {
    return toHashSet()
}

public fun <T, R> ArrayList<Pair<T, R>>.D(): Pair<List<T>, List<R>> {
    return unzip()
}

public fun <T, R> ArrayList<T>.E(other: Array<out R>): List<Pair<T, R>> {
    return zip(other)
}

public fun <T, R> List<T>.F(other: Iterable<R>): List<Pair<R, T>> {
    // Pairs put the element of other first and stop at the shorter input: other [1, 2, 3] with
    // ["a", "b"] gives [(1, a), (2, b)].
    return other.zip(this)
}

public fun <T> MutableCollection<in T>.c(items: Iterable<T>) {
    addAll(items)
}

public fun <T> MutableCollection<T>.d(items: Sequence<T>) {
    addAll(items)
}

public fun <T> MutableCollection<T>.e(items: Array<out T>) {
    addAll(items)
}

public fun ArrayList<*>.f(comparator: Ordering.ElementComparator): Int {
    // The list must be sorted consistently with comparator; a miss returns minus the insertion
    // point minus one.
    return binarySearch(comparison = comparator)
}

public fun <T : Comparable<T>> List<T?>.g(element: T?): Int {
    // null orders before any non-null element, so the list must be sorted that way.
    return binarySearch(element)
}

public fun <T> List<T>.h(): List<T> {
    return dropLast(1)
}

// [defaults] is the caller's mask of arguments left at their default values.
public fun <T> Iterable<T>.i(buffer: StringBuilder, separator: String?, transform: ((T) -> CharSequence)?, defaults: Int): Appendable {
    // Bit 2 set uses ", ", bit 16 lifts the limit and bit 64 drops transform; with bit 2 clear, a
    // null separator throws.
    return joinTo(
        buffer,
        separator = if ((defaults and 2) != 0) ", " else separator!!,
        limit = if ((defaults and 16) != 0) -1 else 0,
        transform = if ((defaults and 64) != 0) null else transform
    )
}

// [defaults] is the caller's mask of arguments left at their default values.
public fun <T> Iterable<T>.j(separator: CharSequence?, prefix: String?, postfix: String?, transform: ((T) -> CharSequence)?, defaults: Int): String {
    return joinToString(
        separator = if ((defaults and 1) != 0) ", " else separator!!,
        prefix = if ((defaults and 2) != 0) "" else prefix!!,
        postfix = if ((defaults and 4) != 0) "" else postfix!!,
        limit = if ((defaults and 8) != 0) -1 else 0,
        transform = if ((defaults and 32) != 0) null else transform
    )
}

public fun <T> Set<T>.k(): T {
    return last()
}

public fun List<Float>.l(): Float {
    // Any NaN in the list makes the result NaN.
    return max()
}

public fun <T : Comparable<T>> ArrayList<T>.m(): T {
    return max()
}

public fun <T : Comparable<T>> ArrayList<T>.n(): T? {
    return minOrNull()
}

public fun List<Float>.o(): Float {
    return min()
}

public fun <T : Comparable<T>> ArrayList<T>.p(): T {
    return min()
}

public fun CharRange.q(other: CharRange): List<Char> {
    return plus(other)
}

public fun <T> List<T>.r(generator: Random): T {
    return random(generator)
}

public fun <T> MutableIterable<T>.s(predicate: (T) -> Boolean) {
    removeAll(predicate)
}

public fun <T> MutableList<T>.t(predicate: (T) -> Boolean) {
    removeAll(predicate)
}

public fun <T> ArrayList<T>.u(): T? {
    // Returns null for an empty list, and also when the removed first element is itself null.
    return removeFirstOrNull()
}

public fun <T> ArrayList<T>.v() {
    removeLastOrNull()
}

public fun <T> java.util.AbstractSet<T>.w(predicate: (T) -> Boolean) {
    retainAll(predicate)
}

public fun <T> MutableList<T>.x(predicate: (T) -> Boolean) {
    retainAll(predicate)
}

public fun <T> Collection<T>.y(): T {
    return single()
}

public fun <T> ArrayList<T>.z(indices: IntRange): List<T> {
    return slice(indices)
}
