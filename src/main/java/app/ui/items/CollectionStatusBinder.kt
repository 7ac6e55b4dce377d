/*
 * Builds and fills a single-text list row for a branch group, showing its display name, its icon,
 * and a check mark when any item in the group is visible.
 */
package app.ui.items

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.summary.TinkBranchGroupView
import com.cydalia.ncc.NccSingleTextItem
import presenter.resolveDefault
import environment.isNotProduction
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

class CollectionStatusBinder : CreatingViewHolder<Any>() {

    override fun createView(context: Context): View = NccSingleTextItem(
        context,
        // Style differs outside production
        if (resolveDefault<AppVariant>(AppVariant::class.java).isNotProduction()) 1163752697 else 1163752691,
    ).apply {
        setAirySpacing(true)
    }

    override fun bind(value: Any) {
        // The cast throws if the bound value is not a TinkBranchGroupView.
        val binding = value as TinkBranchGroupView
        (itemView as NccSingleTextItem).let {
            it.setPrimaryText(binding.displayName)
            it.setIconItem(binding.iconRes)
            it.clearIconTint()
            it.setNumberTextIconTint(true)
            // An empty group, or one with only hidden items, passes 0 instead of the check
            // drawable.
            it.setNumberIcon(if (binding.groupItems.any { item -> item.isVisible }) R.drawable.check else 0)
        }
    }
}
