/*
 * Shifts each item of a Flowable later by 2000 ms on scheduler c9.a_2.a; in this RxJava delay
 * overload, errors are not held back.
 */
package app.consent8

import I8.g_2
import io.reactivex.rxjava3.core.Flowable
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.max

object DelayedStatusMapper : g_2<Flowable<Any>, Flowable<Any>> {

    override fun apply_2(it: Flowable<Any>): Flowable<Any> {

        val unit = TimeUnit.MILLISECONDS
        val scheduler = c9.a_2.a
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Delay of 2000 ms on the given scheduler
        return it.delay(
            max(0L, 2000L),
            unit,
            scheduler)
    }
}
