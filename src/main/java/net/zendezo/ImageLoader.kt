package net.zendezo

/**
 * The image loader its callers inject (with the authenticating or non-authenticating
 * qualifier) is Picasso.
 */
typealias ImageLoader = com.squareup.picasso.Picasso
