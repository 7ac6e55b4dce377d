/*
 * Returns g_2(low 32 bits of source.f read as a signed Int, minus d(), 0), or null when d() is
 * null; bits equal to 12 with d() = 5 give g_2(7, 0).
 */
package app.functions

import M0.f0_2
import S1.g_2
import N1.O_2

internal class MinDeltaMapper : (f0_2) -> g_2? {
    override fun invoke(source: f0_2): g_2? {
        val d = source.d()?.toInt()
        if (d != null) {
            val f = source.f
            val c = O_2.c
            return g_2((f and 0xffffffffL).toInt() - d, 0)
        }
        return null
    }

    internal companion object {
        val instance = MinDeltaMapper()
    }
}
