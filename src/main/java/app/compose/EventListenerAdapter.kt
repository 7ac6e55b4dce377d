/*
 * Turns a no-argument callback into a ClickListener, and every event runs it once whatever kind
 * holds.
 */
package app.compose

import app.events.ClickEvent
import app.events.ClickListener

class EventListenerAdapter(
    private val kind: Int,
    private val callback: () -> Unit
) : ClickListener {

    override fun onEvent(event: ClickEvent) {
        when (kind) {
            0 -> callback()
            else -> callback()
        }
    }
}
