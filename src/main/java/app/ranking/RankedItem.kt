package app.ranking

/**
 * An item that lists put in order of [rank], the highest rank first (the comparator of
 * CoreDependencyDefinitions kind 3).
 */
interface RankedItem {
    val rank: Int
}
