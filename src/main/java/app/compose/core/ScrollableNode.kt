/*
 * Publishes scroll semantics for an item list. L writes a flag, the scroll handler, one axis range
 * chosen by orientation, an optional scroll-to action and a range-span action into the receiver.
 * The published lambdas are inner classes that read scrollState and itemsSource when they are
 * called, so they see later reassignments of those var fields.
 */
package app.compose.core

import C1.L0_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.reflect.KProperty0
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ScrollableNode(
    var itemsSource: KProperty0<ItemProvider>,
    var scrollState: ScrollMetrics,
    var orientation: t0.O_2,
    var reverse: Boolean,
) : d1.i_2.c_2(), L0_2 {

    val scrollHandler = ActionLambda2(0, this)

    lateinit var scrollAxisRange: K1.j_2

    var scrollToAction: ScrollToLambda? = null

    init {
        initActions()
    }

    fun initActions() {
        scrollAxisRange = K1.j_2(
            ScrollValueLambda(),
            ScrollMaxLambda(),
        )

        // The scroll-to action exists only while reverse is true. Since only init calls
        // initActions, changing reverse later has no effect unless initActions is called again.
        scrollToAction = if (reverse) ScrollToLambda() else null
    }

    override fun L(scope: SemanticsPropertyReceiver) {
        scope.a(K1.u_2.n, true)
        scope.a(K1.u_2.L, scrollHandler)

        // Any orientation other than Vertical publishes the same range under K1.u_2.t instead.
        if (orientation == t0.O_2.Vertical) {
            scope.a(K1.u_2.u, scrollAxisRange)
        } else {
            scope.a(K1.u_2.t, scrollAxisRange)
        }

        scrollToAction?.let {
            scope.a(K1.k.f, K1.a_2(null, it))
        }

        scope.a(K1.k.B, K1.a_2(null, K1.x_2(0, ScrollRangeLambda())))

        val info = scrollState.info()
        scope.a(K1.u_2.g_4, info)
    }

    override fun O1() = false

    private inner class ScrollRangeLambda : Function0<Any?> {
        /**
         * The subtraction happens before toFloat, so a range from 3 to 10 gives 7.0.
         */
        override fun invoke() =
            (scrollState.rangeEnd() - scrollState.rangeStart()).toFloat()
    }

    private inner class ScrollValueLambda : Function0<Any?> {
        override fun invoke() =
            scrollState.scrollValue()
    }

    private inner class ScrollMaxLambda : Function0<Any?> {
        override fun invoke() =
            scrollState.maxScrollValue()
    }

    inner class ScrollToLambda : Function1<Any?, Any?> {
        override fun invoke(value: Any?): Any? {
            val index = value as Number
            val source = itemsSource.invoke()
            // toInt truncates, so 2.7 targets index 2.
            val idx = index.toInt()
            // count itself is out of range: with 5 items, only indices 0 to 4 pass.
            if (idx < 0 || idx >= source.count()) {
                w0.b_2.a("Can't scroll to index $idx, it is out of bounds [0, ${source.count()})")
            }
            g9.g_2.c(
                N1(),
                null,
                null,
                SuspendActionLambda(
                    this@ScrollableNode,
                    idx,
                    null,
                ),
                3,
            )
            // The result is true for every index, valid or not, once g9.g_2.c returns.
            return true
        }
    }
}
