package nb.common.event

import app.events.BlockingState

/** A detected threat that may block the app, under the name some callers use. */
typealias BlockingEvent = BlockingState
