package work

import catalog.product.CategoryProductsFragment
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.NccTopHeaderContainer

/**
 * The category screen's header collapse listener: while the header is collapsed its title shows
 * the category's title; expanded, the title is cleared (the header content shows it instead).
 */
class TopicListView(
    private val container: NccTopHeaderButtonContainer,
    private val fragment: CategoryProductsFragment
) : NccTopHeaderContainer.CollapseListener {

    override fun onCollapsedChanged(collapsed: Boolean) {
        container.title = if (collapsed) fragment.getCategoryModel().title else ""
    }
}
