/*
 * Shows an InfoAlert as a row with a title, an optional subtitle and an icon. initViews finds the
 * three child views by id once and wraps them, with the root RelativeLayout, in an
 * AccountInfoBinding. bind then fills them for each item, so initViews must run before bind or the
 * lateinit binding is unset. A resource id of 0 means absent in every field.
 */
package app.ui.accounts

import adapter.ViewHolderBase
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.bindings2.AccountInfoBinding
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.products_common.R as ProductsCommonResources
import androidx.viewbinding.ViewBindings

class AccountInfoItemDelegate : ViewHolderBase<Any>() {
  private lateinit var binding: AccountInfoBinding

  override fun bind(item: Any) {
    val ctx = itemView.context
    item as InfoAlert
    binding.run {
      // A nonzero textRes wins; with textRes 0 the title shows item.text.
      title.text = item.textRes.takeIf { it != 0 }
        ?.let { ctx.getString(it) }
        ?: item.text
      subtitle.run {
        // Both shown branches set isVisible back to true, so a subtitle hidden for one item
        // reappears for an item that has one.
        when {
          item.subtitleRes != 0 -> {
            text = ctx.getString(item.subtitleRes)
            isVisible = true
          }
          item.subtitle != null -> {
            text = item.subtitle
            isVisible = true
          }
          else -> {
            isGone = true
          }
        }
      }
      // An iconRes of 0 becomes null and falls back to the calendar drawable; any other id is
      // loaded as given.
      item.iconRes.takeIf { it != 0 }
        .let { res -> ctx.getDrawable(res ?: UiToolkitResources.drawable.calendar) }
        .also { icon.setImageDrawable(it) }
    }
  }

  override fun initViews() {
    val rootView = itemView
    // Holds the id looked up last, so the error names the missing view.
    var id = ProductsCommonResources.id.account_info_details
    val subtitle = ViewBindings.findChildViewById(rootView, id) as TextView?
    if (subtitle != null) {
      id = ProductsCommonResources.id.account_info_title
      val title = ViewBindings.findChildViewById(rootView, id) as TextView?
      if (title != null) {
        id = ProductsCommonResources.id.info_icon
        val icon = ViewBindings.findChildViewById(rootView, id) as ImageView?
        if (icon != null) {
          binding = AccountInfoBinding(
            icon,
            rootView as RelativeLayout,
            subtitle,
            title,
            )
          return
        }
      }
    }
    // The lookups stop at the first null, so only that one missing view is reported.
    val missingId =
        rootView.getResources().getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + missingId)
  }
}
