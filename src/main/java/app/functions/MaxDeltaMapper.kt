/*
 * Returns g_2(0, c() minus the low 32 bits of source.f read as a signed Int), or null if c() is
 * null; c() = 30 with those bits equal to 12 gives g_2(0, 18).
 */
package app.functions

import M0.f0_2
import S1.g_2
import N1.O_2

internal class MaxDeltaMapper : (f0_2) -> g_2? {
    override fun invoke(source: f0_2): g_2? {
        val value = source.c()?.toInt()
        if (value != null) {
            val f = source.f
            val c = O_2.c
            return g_2(0, value - (f and 0xffffffffL).toInt())
        }
        return null
    }

    internal companion object {
        val instance = MaxDeltaMapper()
    }
}
