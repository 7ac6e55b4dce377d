package W7

/** Picasso under its minified name (load, into, placeholder); net.zendezo.ImageLoader names the same class. */
typealias q_2 = com.squareup.picasso.Picasso
