package app.account

import androidx.compose.runtime.MutableState

/**
 * An action run later with no arguments, such as a popup's dismissal or a button's click. It is
 * made either from a plain action, or from a state and a listener: the listener then receives the
 * state's value at the time of the call. [kind] tells the call sites apart; every kind forwards
 * the same way.
 */
class DispatchedAction private constructor(
    val kind: Int,
    private val state: MutableState<*>?,
    private val listener: Function1<Any?, Any?>?,
    private val action: (() -> Unit)?,
) : () -> Unit {

    constructor(action: () -> Unit) : this(0, null, null, action)

    @Suppress("UNCHECKED_CAST")
    constructor(kind: Int, state: MutableState<*>, listener: Function1<*, *>) :
        this(kind, state, listener as Function1<Any?, Any?>, null)

    override fun invoke() {
        if (action != null) {
            action.invoke()
        } else {
            listener?.invoke(state?.value)
        }
    }
}
