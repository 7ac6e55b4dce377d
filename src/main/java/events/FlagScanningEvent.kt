package events

/** Posted on the RxBus when the embedded payment scanner starts (true) or stops (false) scanning. */
data class FlagScanningEvent(val scanning: Boolean)
