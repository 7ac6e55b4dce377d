/*
 * Runs one of five behaviours picked by kind. Kind 0 builds a PointerHandler, 1 checks a clip's
 * MIME types, 2 derives two endpoints from two measured values, and 3 writes a string list. Any
 * other value, negatives included, runs the mask branch. Each branch casts payload and p1 to its
 * own types, so a mismatched pair throws ClassCastException.
 */
package app.compose.core

import I0.o1_2
import N0.Z2_2
import androidx.compose.runtime.State
import com.tealium.library.s_2
import kotlin.jvm.functions.Function1

/** Single-argument callback whose behaviour is selected by [kind]. */
class ActionLambda(
    val kind: Int,
    val payload: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> PointerHandler(payload as TimeValue)
        1 -> {
            val clip = (p1 as g1.c_2).a.clipDescription
            // The result is true if any accepted type is q0.a_2.c or one the clip description has.
            // An empty list gives false.
            val accepted: o1_2 = payload as o1_2
            (accepted.invoke() as Iterable<q0.a_2>).any { type ->
                type == q0.a_2.c || clip.hasMimeType(type.a)
            }
        }
        2 -> run {
            val d = p1 as m1.d_2
            val bg = ((payload as State<*>).value as k1.t_2).a
            val w = d.o1(Z2_2.a)
            val h = d.o1(Z2_2.b)
            // The endpoints are pulled in by r at each side: with w 100 and h 10, r is 5, so they
            // sit at x 5 and 95.
            val r = h / 2f
            d.N0(h, bg, s_2.a(0f.plus(r), j1.c_2.e(d.y1())), s_2.a(w.minus(r), j1.c_2.e(d.y1())))
        }
        3 -> run {
            val items = p1 as List<String>
            val out = payload as Zr.f_2
            out.a.n(items.size)
            items.forEach { w -> out.a.E(w) }
        }
        else -> run {
            val d = p1 as m1.d_2
            val entry: n1.c_2 = payload as n1.c_2
            val mask = entry.l
            if (entry.n && entry.w && mask != null) {
                val c = d.r1()
                val save = c.d()
                c.a().l()
                try {
                    c.a.a(mask)
                    entry.c(d)
                } finally {
                    // This runs even if entry.c throws, handing back the state saved before the
                    // mask was applied.
                    B3.q_2.f(c, save)
                }
            } else {
                entry.c(d)
            }
        }
    }
}
