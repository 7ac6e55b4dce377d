/*
 * Routes a click by target code: 0 shares arg as text through AccountBalanceFragment.shareText,
 * and any other code runs DoubleTextMenuItem.perform with arg as a Context.
 */
package accounts.view

import android.content.Context
import android.view.View
import app.menu2.DoubleTextMenuItem

internal class AccountActionListener(private val target: Int, private val source: Any, private val arg: Any?) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (target) {
			0 -> {
				(source as AccountBalanceFragment).shareText(arg as String?)
			}
			else -> run {
				(source as DoubleTextMenuItem).perform((arg as Context?)!!)
			}
		}
	}
}
