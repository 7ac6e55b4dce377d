/*
 * Renders one Subscription as a switch row. createView builds a styled NccSwitch that allows up to
 * eight lines of text and keeps it in statusSwitch. bind then copies the subscription's title and
 * enabled state onto that switch, so createView must run before bind.
 */
package app.notification.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.account2.Subscription
import com.cydalia.ncc.NccSwitch
import com.cydalia.ncc.R

class SwitchViewHolder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val subscription = item as Subscription
        statusSwitch.text = subscription.title
        statusSwitch.isChecked = subscription.isEnabled
    }

    lateinit var statusSwitch: NccSwitch

    public override fun createView(context: Context): View {
        statusSwitch = NccSwitch(context, null, 0, 0).apply {
            applyStyle()
            setTextAppearance(R.style.NccText_Large_Regular)
            maxLines = 8
        }
        return statusSwitch
    }
}
