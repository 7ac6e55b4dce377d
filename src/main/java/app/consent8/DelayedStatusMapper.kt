package app.consent8

import I8.g_2
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.max

object DelayedStatusMapper : g_2<F8.d_2, F8.d_2> {

    override fun apply_2(it: F8.d_2): F8.d_2 {

        val unit = TimeUnit.MILLISECONDS
        val scheduler = c9.a_2.a
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Delay of 2000 ms on the given scheduler
        return O8.d_2(
            it,
            max(0L, 2000L),
            scheduler)
    }
}
