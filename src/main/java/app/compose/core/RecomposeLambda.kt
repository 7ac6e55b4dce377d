/*
 * Captures the arguments for one of two composable calls, and kind picks which one invoke replays.
 * The primary constructor is private, so kind is 0 only through the CardDetailsSection constructor
 * and 1 only through the Function0 constructor.
 */
package app.compose.core

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import runtime.ComposeUtils
import androidx.compose.runtime.internal.ComposableLambda

/** Restarts a composable call with the arguments it was first invoked with. */
class RecomposeLambda private constructor(
    val kind: Int,
    val options: ComposableLambda,
    val key: Int,
    val flags: Int,
    val state: Any?,
    val target: Any?,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {

    constructor(
        state: Any?,
        key: Int,
        target: CardDetailsSection,
        options: ComposableLambda,
        flags: Int,
    ) : this(0, options, key, flags, state, target)

    constructor(
        function: Function0<*>,
        x: d2.x_2,
        options: ComposableLambda,
        key: Int,
        flags: Int,
    ) : this(1, options, key, flags, function, x)

    /**
     * p2 is never read; every int argument comes from the captured fields.
     */
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int): Unit {
        when (kind) {
            // Kind 0 sends flags with bit 0 set (6 becomes 7) through updateChangedFlags. Kind 1
            // fills that slot from key instead and passes flags unchanged after it, so the two
            // fields mean different things per kind.
            0 ->
                MediaHelperLibraryArms.ScrollContainer(
                    state,
                    key,
                    target as CardDetailsSection,
                    options,
                    p1,
                    ComposeUtils.updateChangedFlags(flags or 1),
                )
            else ->
                d2.f_2.a(
                    state as Function0<*>,
                    target as d2.x_2,
                    options,
                    p1,
                    ComposeUtils.updateChangedFlags(key or 1),
                    flags,
                )
        }
        return Unit
    }
}
