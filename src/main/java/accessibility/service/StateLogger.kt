/*
 * Collector for call-notification states that turns each state into text.
 */
package accessibility.service

import app.events.CallNotification

val stateLogger: suspend (CallNotification?) -> Unit = { currentState ->
    currentState.toString()
}
