package app.ui6

import androidx.fragment.app.FragmentManager
import app.events.BlockingState

/** Shows the screen or dialog that blocks the app for a blocking event (rooted device, ...). */
interface TrackingService {

    /** Shows what [event] calls for through [fragmentManager]. */
    fun route(event: BlockingState, fragmentManager: FragmentManager)
}
