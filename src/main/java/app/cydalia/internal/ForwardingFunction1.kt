/*
 * Adapts a callback. Kind 0 forwards its Boolean, while any other kind ignores the given CardType
 * and passes CardType.CREDIT; both return Unit.
 */
package app.cydalia.internal

import cards.CardType

class ForwardingFunction1
(@JvmField val kind: Int, @JvmField val callback: Function1<Any, Unit>) : Function1<Any, Any> {

    override
    operator fun invoke(p1: Any): Any { when (kind) {
    0 -> {
        val arg_0: Boolean = p1 as Boolean
        callback.invoke(arg_0)
    }
    else -> {
        p1 as CardType
        callback.invoke(CardType.CREDIT)
    } }
    return Unit }
}
