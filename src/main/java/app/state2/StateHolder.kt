package app.state2

import state2.SessionState

/**
 * Holds one SessionState, fixed at construction.
 */
class StateHolder(val state: SessionState)
