/*
 * Appends each incoming batch to the accumulator list during an RxJava collect.
 */
package app.bank.logo

import io.reactivex.rxjava3.functions.BiConsumer

internal object ListMerger : BiConsumer<MutableList<Any?>, List<Any?>> {
    override fun accept(
        list: MutableList<Any?>,
        data: List<Any?>
    ) {
        list.addAll(data)
    }
}
