package app.tracking.store

/** The sorted node set the store keeps (ordered by [DepthSorter.depthOrder]): a plain TreeSet. */
typealias NodeTreeSet<T> = java.util.TreeSet<T>
