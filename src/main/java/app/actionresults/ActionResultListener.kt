package app.actionresults

/**
 * A screen or presenter that takes part in an action's result. TaggedCallback's result arm only
 * checks that its target is one; no member is called on it.
 */
interface ActionResultListener
