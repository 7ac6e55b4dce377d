package app.support.faq

import adapter.ViewHolderBase
import app.debug.SystemUtils
import faq.model.FaqCategory
import nb.features.support.view.SupportFragment

/**
 * Binds the click of a FAQ top-category row. `kind` picks the type of `owner`; 0 is the support
 * screen, where a tapped category opens its subcategories.
 */
class FaqCategoryBinder(
    private val kind: Int,
    private val owner: Any,
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        when (kind) {
            else -> {
                val category = item as FaqCategory
                val fragment = owner as SupportFragment
                adapterItem.itemView.setOnClickListener {
                    fragment.openFaqSubcategories(category.categoryId, category.categoryName)
                }
            }
        }
    }
}
