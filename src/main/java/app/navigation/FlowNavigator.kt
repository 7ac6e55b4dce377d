package app.navigation

import app.fragment.BaseMvpFragment

/**
 * The flow a screen runs in (for example the signing flow started from a form): [finishFlow] ends
 * it and returns to where the flow was started from.
 */
fun interface FlowNavigator {
    fun finishFlow()
}

/**
 * The flow this screen runs in: the hosting activity when it is a [FlowNavigator], otherwise one
 * whose [FlowNavigator.finishFlow] finishes the hosting activity (the flow's own screen stack).
 * An extension, so screens that have their own `navigator` keep it.
 */
fun BaseMvpFragment<*, *>.getNavigator(): FlowNavigator =
    activity as? FlowNavigator ?: FlowNavigator { activity?.finish() }
