package Cn

/** The loan event consumer, which stands in the tree as savings.EventConsumer. */
typealias EventConsumer = savings.EventConsumer
