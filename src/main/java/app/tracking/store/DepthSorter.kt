package app.tracking.store

/**
 * Two nodes at the same depth with equal hash codes compare as 0, so a sorted set keeps only one
 * of them.
 */
object DepthSorter {

    // Orders nodes by depth; equal depths fall back to the hash code.
    val depthOrder = Comparator { first: ComposeNodeFactoryHolder, second: ComposeNodeFactoryHolder ->
        compareValues(first.depth, second.depth).takeIf { it != 0 } ?: compareValues(first.hashCode(), second.hashCode())
    }
}
