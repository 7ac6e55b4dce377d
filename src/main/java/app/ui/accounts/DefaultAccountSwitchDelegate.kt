/*
 * Inflates the default product layout and wraps its switch row and bullet description in a
 * DefaultAccountSwitchBinding. bind then copies an AccountSwitchModel onto them. createView must
 * run before bind, because bind reads the lateinit binding that createView assigns.
 */
package app.ui.accounts

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.bindings2.DefaultAccountSwitchBinding
import app.payments.accounts.AccountSwitchModel
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.widget.BulletTextView
import nb.features.products_common.R

class DefaultAccountSwitchDelegate : CreatingViewHolder<Any>() {

  internal lateinit var binding: DefaultAccountSwitchBinding

  override fun bind(item: Any) {
    item as AccountSwitchModel
    (binding).run {
      // item.visible controls only the description; the switch row stays shown.
      defaultAccountSwitchDescription1.isVisible = item.visible
      defaultAccountSwitch.run {
        itemChecked = item.enabled
        primaryText = resources.getString(item.titleResId)
      }
    }
  }

  override fun createView(ctx: Context): View {
    // With a null parent the root gets no parent layout params until it is attached.
    val rootView = LayoutInflater.from(ctx).inflate(R.layout.default_product_item, null, false)
    // Holds the id looked up last, so the error names the missing view.
    var id = R.id.default_account_switch
    val switchItem = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, id) as NccSingleTextItem?
    if (switchItem != null) {
      id = R.id.default_account_switch_description1
      val description1 = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, id) as BulletTextView?
      if (description1 != null) {
        binding = DefaultAccountSwitchBinding(
          rootView as LinearLayout,
          switchItem,
          description1,
          )
        return rootView
      }
    }

    // Reached when either lookup returns null. The switch is looked up first, so a layout missing
    // both views reports the switch id.
    val missingId =
        rootView.getResources().getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + missingId)
  }
}
