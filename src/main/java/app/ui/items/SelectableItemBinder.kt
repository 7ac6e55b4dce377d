/*
 * Builds and fills a single-text list row for a bank login group, showing its title, icon and
 * check icon.
 */
package app.ui.items

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.summary.TinkBankLoginGroupView
import com.cydalia.ncc.NccSingleTextItem
import presenter.resolveDefault
import environment.isNotProduction
import nb.common.config.AppVariant

class SelectableItemBinder : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View = NccSingleTextItem(
        context,
        // Style differs outside production
        if (resolveDefault<AppVariant>(AppVariant::class.java).isNotProduction()) 1163752697 else 1163752691,
    ).apply {
        setAirySpacing(true)
    }

    override fun bind(value: Any) {
        // Binding anything but a TinkBankLoginGroupView throws a ClassCastException.
        val binding = value as TinkBankLoginGroupView
        (itemView as NccSingleTextItem).let {
            it.setPrimaryText(binding.title)
            it.setIconItem(binding.iconRes)
            it.clearIconTint()
            it.setNumberTextIconTint(true)
            it.setNumberIcon(binding.checkIcon)
            // Selection follows the check icon: any nonzero drawable id marks the row selected,
            // and zero leaves it unselected.
            it.setSelected(binding.checkIcon != 0)
        }
    }
}
