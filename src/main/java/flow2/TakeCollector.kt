/*
 * Drops values while count is below 1, incrementing it, then forwards the rest; starting from 0,
 * only the first value is dropped.
 */
package flow2

import j9.h_2
import kotlin.jvm.internal.Ref

class TakeCollector<T>(
    private val count: Ref.IntRef,
    private val downstream: h_2<T>
) : h_2<T> {
    override suspend fun emit(value: T) {
        if (count.element < 1) {
            count.element += 1
        } else {
            downstream.emit(value)
        }
    }
}
