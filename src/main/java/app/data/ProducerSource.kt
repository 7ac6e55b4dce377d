package app.data

/**
 * Each attempt calls produceNewData again; nothing is cached between attempts. This is
 * androidx.datastore's ReplaceFileCorruptionHandler: on a corrupt file it hands over the value
 * produceNewData gives for the CorruptionException.
 */
typealias ProducerSource<T> = androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<T>
