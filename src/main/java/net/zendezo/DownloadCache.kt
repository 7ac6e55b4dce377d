package net.zendezo

/**
 * The memory cache of decoded images that the image loader shares; built from a Context and
 * emptied with clear(), it is Picasso's LruCache.
 */
typealias DownloadCache = com.squareup.picasso.LruCache
