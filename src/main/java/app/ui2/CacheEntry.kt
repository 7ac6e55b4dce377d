package app.ui2

/** Which way the arrow of a guidance tip points: up to an anchor above it, or down to one below. */
enum class CacheEntry {
    UP,
    DOWN
}

/** The arrow direction of a guidance tip; see [CacheEntry]. */
typealias ArrowDirection = CacheEntry
