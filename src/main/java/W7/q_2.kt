package W7

/** The image loader (Picasso) under its minified name; it stands in the tree as net.zendezo.ImageLoader. */
typealias q_2 = net.zendezo.ImageLoader
