/*
 * Callback that measures how far the x and y axis values of state have moved since the previous
 * run, reading each by calling the lambda held in the axis's value. When either delta is nonzero
 * it updates screen bounds and other state through owner. Every run then records the current
 * values as lastX and lastY, so the next run measures from here.
 */
package app.base

import androidx.compose.ui.platform.c_2

class ScrollOffsetUpdater(
    val state: ScrollObservation,
    val owner: c_2
) : () -> Unit {
    override fun invoke() {
        val x = state.xAxis
        val y = state.yAxis
        // A missing previous value, as on the first run, counts as no movement, e.g. lastX null
        // gives 0 while lastX 100 and current 130 give 30.
        val deltaX = if (x != null && state.lastX != null) {
            ((x.value as () -> Any?)() as Number).toFloat() - state.lastX!!
        } else {
            0f
        }

        val deltaY = if (y != null && state.lastY != null) {
            ((y.value as () -> Any?)() as Number).toFloat() - state.lastY!!
        } else {
            0f
        }

        if (deltaX != 0f || deltaY != 0f) {
            val layoutNode = owner.z(state.nodeId)
            val nodeX = owner.s().b(owner.n) as NodeEntry?
            nodeX?.let {
                // An IllegalStateException from setScreenBounds is ignored so the remaining
                // updates still run.
                try {
                    owner.p
                        ?.setScreenBounds(owner.k(it))
                } catch (ignore: IllegalStateException) {
                }
            }

            (owner.s().b(owner.o) as NodeEntry?)?.let {
                try {
                    owner.q
                        ?.setScreenBounds(owner.k(it))
                } catch (ignore: IllegalStateException) {
                }
            }
            owner.d.invalidate()

            val modifierInfo = (owner.s().b(layoutNode) as NodeEntry?)?.node?.layoutNode

            if (modifierInfo != null) {
                if (x != null) {
                    owner.s.h(layoutNode, x)
                }
                if (y != null) {
                    owner.t.h(layoutNode, y)
                }

                owner.v(modifierInfo)
            }
        }
        if (x != null) {
            state.lastX = (x.value as () -> Any?)() as Float?
        }
        if (y != null) {
            state.lastY = (y.value as () -> Any?)() as Float?
        }
    }
}
