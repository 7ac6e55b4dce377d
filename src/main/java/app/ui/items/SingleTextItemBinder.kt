/*
 * Builds and fills a single-text list row for a bank login item, showing the provider's display
 * name, its icon, and a check mark when a status is present.
 */
package app.ui.items

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.summary.TinkBankLoginItemView
import com.cydalia.ncc.NccSingleTextItem
import presenter.resolveDefault
import environment.isNotProduction
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

class SingleTextItemBinder : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View = NccSingleTextItem(
        context,
        // Style differs outside production
        if (resolveDefault<AppVariant>(AppVariant::class.java).isNotProduction()) 1163752697 else 1163752691,
    ).apply {
        setAirySpacing(true)
    }

    override fun bind(value: Any) {
        // Binding anything but a TinkBankLoginItemView throws a ClassCastException.
        val binding = value as TinkBankLoginItemView
        (itemView as NccSingleTextItem).let {
            it.setPrimaryText(binding.provider.displayName)
            it.setIconItem(binding.iconRes)
            it.clearIconTint()
            it.setNumberTextIconTint(true)
            // A non-null status, whatever its value, shows the check drawable; a null status
            // passes 0.
            it.setNumberIcon(if (binding.status != null) R.drawable.check else 0)
        }
    }
}
