/*
 * Wrappers over the standard string extensions that fix arguments such as a delimiter, a constant
 * text or case-insensitivity, or move the receiver into a plain parameter. Functions with a
 * defaults Int decode its bits, and the others forward directly. As a result, out-of-range indices
 * throw just as they do in the wrapped call.
 */
@file:JvmName("StringsKt")
@file:JvmMultifileClass

package kotlin.text

import android.text.Spanned

import java.util.regex.Pattern

import kotlin.random.Random
import kotlin.sequences.Sequence

// [defaults] is the caller's mask of arguments left at their default values.
public fun CharSequence.A(char: Char, startIndex: Int, defaults: Int): Int {
    // Bit 2 set searches from index 0; the search is case-sensitive and returns -1 on a miss.
    return indexOf(char, if ((defaults and 2) != 0) 0 else startIndex, false)
}

// [defaults] is the caller's mask of arguments left at their default values.
public fun CharSequence.B(string: String, startIndex: Int, ignoreCase: Boolean, defaults: Int): Int {
    return indexOf(
        string,
        if ((defaults and 2) != 0) 0 else startIndex,
        if ((defaults and 4) != 0) false else ignoreCase
    )
}

// [defaults] is the caller's mask of arguments left at their default values.
public fun String.C(char: Char, startIndex: Int, defaults: Int): Int {
    // Searches backward from startIndex; bit 2 set starts at the last index.
    return lastIndexOf(char, if ((defaults and 2) != 0) lastIndex else startIndex)
}

public fun String.D(string: String): Int {
    return lastIndexOf(string)
}

public fun E(digitCount: Int, input: String): String {
    // Example: "7" with digitCount 3 gives "007"; longer input is returned unchanged.
    return input.padStart(digitCount, '0')
}

public fun Random.F(): Char {
    return "23456789abcdefghjkmnpqrstvwxyz".random(this)
}

public fun String.G(start: Int, length: Int): Boolean {
    // Compares length characters, ignoring case, with the start of "Infinity": "-inf" with start 1
    // and length 3 gives true.
    return regionMatches(start, "Infinity", 0, length, true)
}

public fun String.H(start: Int, otherStart: Int, other: String, length: Int): Boolean {
    return regionMatches(start, other, otherStart, length)
}

public fun String.I(charSequence: CharSequence): String {
    return removePrefix(charSequence)
}

public fun String.J(startIndex: Int, endIndex: Int): CharSequence {
    return removeRange(startIndex, endIndex)
}

public fun Spanned.K(): CharSequence {
    return removeSuffix("\n")
}

public fun String.L(charSequence: CharSequence): String {
    return removeSuffix(charSequence)
}

public fun String.M(): String {
    // Strips only when the string both starts and ends with a quote and has at least two
    // characters, so a lone quote character stays unchanged.
    return removeSurrounding("\"")
}

public fun N(n: Int, input: String): String {
    return input.repeat(n)
}

public fun String.O(oldChar: Char, newChar: Char): String {
    return replace(oldChar, newChar)
}

public fun String.P(oldValue: String, newValue: String): String {
    return replace(oldValue, newValue)
}

public fun String.Q(oldValue: String): String {
    // Removes only the first match, ignoring case.
    return replaceFirst(oldValue, "", true)
}

public fun R(replacement: Char, input: String): String {
    return input.replaceFirst('-', replacement)
}

public fun String.S(oldValue: String, newValue: String): String {
    return replaceFirst(oldValue, newValue)
}

public fun CharSequence.T(startIndex: Int, endIndex: Int, replacement: N1.b_2): CharSequence {
    return replaceRange(startIndex, endIndex, replacement)
}

public fun String.U(): Char {
    // Throws for an empty string or one longer than one character.
    return single()
}

public fun CharSequence.V(delimiters: CharArray): List<String> {
    return split(*delimiters)
}

// [defaults] is the caller's mask of arguments left at their default values.
public fun CharSequence.W(delimiters: Array<out String>, limit: Int, defaults: Int): List<String> {
    // Bit 4 set gives limit 0, which means no limit.
    return split(*delimiters, limit = if ((defaults and 4) != 0) 0 else limit)
}

public fun String.X(pattern: Pattern): List<String> {
    return split(pattern)
}

public fun String.Y(delimiters: CharArray): Sequence<String> {
    return splitToSequence(*delimiters)
}

public fun Z(startIndex: Int, input: String, prefix: String): Boolean {
    return input.startsWith(prefix, startIndex, true)
}

public fun String.a0(prefix: String): Boolean {
    return startsWith(prefix, true)
}

public fun b0(char: Char, input: String): Boolean {
    return input.startsWith(char)
}

public fun c0(startIndex: Int, input: String, prefix: String): Boolean {
    return input.startsWith(prefix, startIndex)
}

public fun CharSequence.d0(prefix: CharSequence): Boolean {
    return startsWith(prefix)
}

public fun String.e0(prefix: String): Boolean {
    return startsWith(prefix)
}

public fun String.f0(): String {
    // Returns "" when there is no newline.
    return substringAfter('\n', "")
}

public fun String.g0(): String {
    // Returns the whole string when no '$' is present; "A$B" gives "B".
    return substringAfter('$')
}

public fun String.h0(delimiter: String): String {
    return substringAfter(delimiter)
}

public fun String.i0(): String {
    // Example: "a.b.txt" gives "txt"; a string with no dot gives "".
    return substringAfterLast('.', "")
}

public fun j0(delimiter: Char, input: String): String {
    return input.substringAfterLast(delimiter)
}

public fun String.k0(delimiter: String): String {
    return substringAfterLast(delimiter)
}

public fun l0(delimiter: Char, input: String): String {
    return input.substringBefore(delimiter)
}

public fun String.m(): Sequence<Char> {
    return asSequence()
}

public fun String.m0(delimiter: String): String {
    return substringBefore(delimiter)
}

public fun String.n(): List<String> {
    // Splits into 4000-character pieces with a shorter last piece: 9000 characters give pieces of
    // 4000, 4000 and 1000.
    return chunked(4000)
}

public fun n0(delimiter: Char, input: String): String {
    return input.substringBeforeLast(delimiter)
}

public fun String.o(other: String): Int {
    return compareTo(other, true)
}

public fun String.o0(): String {
    // Returns the whole string when there is no dot.
    return substringBeforeLast(".")
}

public fun CharArray.p(startIndex: Int): String {
    // The copy ends at index 8, so the array needs at least eight chars and startIndex must be at
    // most 8.
    return concatToString(startIndex = startIndex, endIndex = 8)
}

public fun String.p0(): String {
    return takeLast(4)
}

public fun String.q(other: String): Boolean {
    return contains(other, ignoreCase = true)
}

public fun String.q0(): CharSequence {
    return trimEnd()
}

public fun CharSequence.r(char: Char): Boolean {
    return contains(char)
}

public fun String.r0(): String {
    // Strips leading whitespace up to and including "|" on each line, and drops a blank first and
    // last line.
    return trimMargin()
}

public fun CharSequence.s(other: CharSequence): Boolean {
    return contains(other)
}

public fun t(endIndex: Int, bytes: ByteArray): String {
    // Decodes the first endIndex bytes as UTF-8, replacing malformed sequences rather than
    // throwing.
    return bytes.decodeToString(0, endIndex)
}

public fun String.u(): String {
    // An empty string yields "".
    return drop(1)
}

public fun String.v(suffix: String): Boolean {
    return endsWith(suffix, ignoreCase = true)
}

public fun CharSequence.w(): Boolean {
    return endsWith(".xml")
}

public fun CharSequence.x(char: Char): Boolean {
    return endsWith(char)
}

public fun String.y(suffix: String): Boolean {
    return endsWith(suffix)
}

public fun String?.z(other: String?): Boolean {
    // Two nulls count as equal; otherwise case is ignored.
    return equals(other, true)
}
