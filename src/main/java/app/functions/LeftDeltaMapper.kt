/*
 * Returns g_2(low 32 bits of source.f read as a signed Int, minus b(), 0), or null if b() is null;
 * f = 0x1_0000000C with b() = 2 gives g_2(10, 0).
 */
package app.functions

import M0.f0_2
import S1.g_2
import N1.O_2

internal class LeftDeltaMapper : (f0_2) -> g_2? {
    override fun invoke(source: f0_2): g_2? {
        val b = source.b()?.toInt()
        if (b != null) {
            val f = source.f
            val c = O_2.c
            return g_2((f and 0xffffffffL).toInt() - b, 0)
        }
        return null
    }

    internal companion object {
        val instance = LeftDeltaMapper()
    }
}
