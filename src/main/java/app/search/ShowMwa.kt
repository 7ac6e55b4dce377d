/*
 * DialogOption value holding a path, ids, a tracking value, an extra Bundle, and display and
 * demo-mode flags.
 */
package app.search

import android.os.Bundle

data class ShowMwa(
	val path: String,
	val showTitle: Boolean,
	val interactionId: String,
	val viewId: String,
	val trackingValue: String?,
	val additionalBundle: Bundle,
	val isFragment: Boolean,
	val showBottomTab: Boolean,
	val isAvailableInDemoMode: Boolean
) : DialogOption
