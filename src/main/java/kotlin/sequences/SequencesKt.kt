/*
 * Wrappers that build or transform sequences. Each returns a lazy sequence that does no work until
 * iterated, except u, which consumes its input at once.
 */
@file:JvmName("SequencesKt")
@file:JvmMultifileClass

package kotlin.sequences

import app.serialization.OptionSerializerSupplier

import app.ui.insets.ItemSequence

import com.cydalia.ncc.NccSingleTextItem

import seeds.SeedProvider

import java.io.IOException

import kotlin.text.b_2

import nb.features.home.view.HomeViewOrdering

public fun ItemSequence.q(): Sequence<NccSingleTextItem> {
    return filterIsInstance(NccSingleTextItem::class.java)
}

public fun <T : Any> r(seed: SeedProvider<out T>): Sequence<T> {
    // The sequence ends when seed returns null and can be iterated only once.
    return generateSequence(seed)
}

public fun s(seed: b_2?, nextFunction: (b_2) -> b_2?): Sequence<b_2> {
    return generateSequence(seed, nextFunction)
}

public fun <T> Sequence<T>.t(defaultValue: OptionSerializerSupplier<out T>): Sequence<T> {
    return ifEmpty(defaultValue)
}

@Throws(IOException::class)
public fun Sequence<*>.u(separator: String): String {
    return joinToString(separator = separator)
}

public fun <T> Sequence<T>.v(comparator: HomeViewOrdering.ViewYComparator): Sequence<T> {
    // Sorting reads the whole input on the first iteration, so an infinite input never yields an
    // element.
    return sortedWith(comparator)
}

public fun <T> Sequence<T>.w(): Sequence<T> {
    return take(1)
}
