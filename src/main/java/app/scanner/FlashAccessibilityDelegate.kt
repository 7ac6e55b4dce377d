package app.scanner

import B2.l_2
import android.content.Context
import android.view.View
import faq.model.common.uitoolkit.R

class FlashAccessibilityDelegate(val context: Context) : A2.a_2() {
	override fun d(host: View, info: l_2) {
		a_5.onInitializeAccessibilityNodeInfo(host, info.a)
		// The label describes the action the next tap performs, based on the host's selected
		// state.
		val i = if (host.isSelected()) R.string.CodeScanner_Flash_Off else R.string.CodeScanner_Flash_On
		val string = context.getString(i)
		info.b(l_2.a_2(16, string))
	}
}
