package app.state2

/**
 * Holds one State, fixed at construction.
 */
class StateHolder(val state: State)
