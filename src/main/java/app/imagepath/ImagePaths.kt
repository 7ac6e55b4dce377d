package app.imagepath

import app.analytics.BarcodeHelper
import app.image.ImageRequest

/** The non-empty segments of this address's path; empty when it has no path. */
fun ImageRequest.splitPath(): List<String> = BarcodeHelper.splitPath(this)

/** The path rebuilt from its non-empty segments with the platform separator, or null when none. */
fun ImageRequest.joinPathSegments(): String? = BarcodeHelper.joinPathSegments(this)
