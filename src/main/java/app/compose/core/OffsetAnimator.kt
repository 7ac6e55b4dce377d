/*
 * Holds a Float animation state for an offset. fling shifts that state by the fling velocity, then
 * starts g9.g_2.c in the given scope to run o0.i0_2.c toward 0f.
 */
package app.compose.core

import kotlinx.coroutines.CoroutineScope

class OffsetAnimator {

    var offset: o0.m_2<Float, o0.n_2> =
        o0.m_2(
            o0.y0_2.a_5,
            0f,
            o0.y0_2.a_5.a.invoke(0f) as o0.r_2,
            Long.MIN_VALUE,
            Long.MIN_VALUE,
            false,
        )

    fun fling(velocity: Float, threshold: Z1.c_2, scope: CoroutineScope) {
        // Velocities at or below the limit that threshold.o1 gives for OffsetDefaults.threshold
        // return with nothing changed.
        if (velocity <= threshold.o1(OffsetDefaults.threshold)) return
        // Reads the current offset without recording snapshot reads
        val snapshot = b1.g_2.a_2.a()
        val observer = snapshot?.e()
        val previous = b1.g_2.a_2.b(snapshot)
        try {
            val old = (offset.b.value as Number).toFloat()
            // With the offset at 0 and a velocity of 30, both branches yield -30. The first copies
            // the existing state, and the second creates a new one.
            offset = if (offset.f) {
                N1.Q_2.h(offset, old - velocity)
            } else {
                o0.m_2(o0.y0_2.a_5, -velocity, null, 60)
            }
            g9.g_2.c(scope, null, null, {
                o0.i0_2.c(
                    offset,
                    0f,
                    o0.l_2.b(1, 0.5f),
                    o0.h0_2.a,
                )
                Unit
            }, 3)
        } finally {
            b1.g_2.a_2.d(snapshot, previous, observer)
        }
    }
}
