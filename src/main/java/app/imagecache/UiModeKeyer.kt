/*
 * For android.resource requests, adds the night-mode bits of the current uiMode to the request
 * string, so light and dark themes get different keys.
 */
package app.imagecache

import android.content.res.Configuration
import app.image.ImageRequest
import coil3.request.Options as ImageEngine

class UiModeKeyer : Keyer {

	override fun key(data: Any, engine: ImageEngine): String? {
		return if ((data as ImageRequest).scheme == "android.resource")
			data.toString() + ":" + (engine.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
		else
			null
	}
}
