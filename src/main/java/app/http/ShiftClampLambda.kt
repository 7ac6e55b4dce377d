/*
 * Doubles a Long by a left shift and caps it at 160000, so 100000 gives 160000.
 */
package app.http

import kotlin.jvm.internal.Lambda

class ShiftClampLambda(arity: Int) : Lambda<Long>(arity), Function1<Long, Long> {
    override fun invoke(args: Long): Long {
        val limit = 160000L
        val shifted = args shl 1
        return if (shifted > limit) limit else shifted
    }
}
