/*
 * Builds a content description ending with a period, then a space, then the localized
 * open-link-in-browser text, from either a resource or a string.
 */
package app.products

import android.view.View
import faq.model.common.uitoolkit.R

object AccessibilityUtils {
	fun setContentDescriptionFromResource(view: View, resId: Int) {
		var innerText = view.resources.getString(resId)
		appendOpenLinkDescription(view, innerText)
	}

	fun appendOpenLinkDescription(view: View, initial: String) {
		val text = if (!initial.endsWith('.')) {
			"$initial."
		} else {
			initial
		}
		view.contentDescription = "$text ${view.resources.getString(R.string.G_OpenLinkInBrowser_title)}"
	}
}
