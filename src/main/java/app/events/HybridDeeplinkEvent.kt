package app.events

/**
 * Hybrid Deeplinks.
 */
data class HybridDeeplinkEvent(val url: String)
