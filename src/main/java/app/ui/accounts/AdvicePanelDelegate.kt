/*
 * Builds an NccPanel in code and fills it with a fixed advice icon, title, description and
 * call-to-action text. The FalseAccountSwitch item is only cast; none of its data is read.
 */
package app.ui.accounts

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.payments.accounts.FalseAccountSwitch
import app.ui.util.resolveThemeData
import com.cydalia.ncc.NccPanel
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources

class AdvicePanelDelegate : CreatingViewHolder<Any>() {

  override fun bind(item: Any) {
    item as FalseAccountSwitch
    (itemView as NccPanel).run {
      iconSize = itemView.resources.getDimensionPixelSize(NccResources.dimen.ncc_icon_size)
      icon = androidx.core.content.ContextCompat.getDrawable(itemView.context, UiToolkitResources.drawable.advice)
        ?.also { icon ->
          icon.mutate()
          itemView.context.apply { icon.setTint(resolveThemeData(NccResources.attr.ncc_textItemIconColor)) }
        }
      closeable = false
      ctaText = resources.getString(UiToolkitResources.string.Einvoice_PoA_LearnMoreAtHelpPage)
      title = resources.getString(UiToolkitResources.string.Payments_EinvoicePoA_Accounts_Title)
      description = resources.getString(UiToolkitResources.string.Einvoice_PoA_Details_Pay_Help_Text)
    }
  }

  override fun createView(ctx: Context): View {
    return NccPanel(ctx)
  }
}
