/*
 * Callable chosen by kind: kind 0 launches the NORA savings SSO, and any other kind reads an HTML
 * fragment's raw text.
 */
package savings

import android.content.Context
import webview.HtmlFragment
import sso.SsoLinkType
import app.ui.util.readRawResourceText
import java.util.concurrent.Callable

class SwitchCallable(@JvmField val kind: Int, @JvmField val target: Any?) : Callable<Any?> {
	override fun call(): Any? {
		return when(kind) {
			0 -> {
				SavingsSsoLauncher.launchSavingsSso(target as Context, SsoLinkType.NORA)
				Unit
			}
			else -> {
				target as HtmlFragment
				// A null read becomes an empty string.
				target.requireContext().readRawResourceText(target.getTitleRes()) ?: ""
			}
		}
	}
}
