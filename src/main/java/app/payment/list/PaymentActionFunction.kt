package app.payment.list

import androidx.core.os.bundleOf
import app.overview.BaseProductListFragment
import app.product2.TinkProduct
import app.ui6.FragmentType
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.support.R
import nb.features.support.view.SupportFragment

/**
 * A callback of one or two arguments; [kind] tells the call sites apart.
 * Kind 1 (SupportFragment's chat widget, one argument): the chat widget reports whether it shows
 * itself (the chat is open); the support screen's communication widgets store that, show or hide
 * the chat separator with it and recompute whether the group has anything to show.
 * Kind 4 (the product list's other-bank products, ProductListScreenLambda, two arguments): the
 * user tapped a product of another bank, given with its provider's name; the Tink product
 * overview opens for it, as ProductClickHandler opens it.
 */
class PaymentActionFunction(val kind: Int, val target: Any?) : (Boolean) -> Unit, (Any?, Any?) -> Unit {

    override fun invoke(visible: Boolean) {
        when (kind) {
            1 -> {
                val widgets = (target as SupportFragment).binding?.communicationWidgets ?: return
                widgets.chatEnabled = visible
                widgets.setWidgetVisibility(R.id.chat_widget_separator, visible)
                widgets.updateVisibility()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            4 -> {
                val product = first as TinkProduct
                val providerName = second as String
                val fragment = target as BaseProductListFragment
                val productOverviewFragment = FragmentType.TINK_PRODUCT_OVERVIEW_FRAGMENT_V2.create()
                productOverviewFragment.arguments = bundleOf(
                    "tink_product_id" to product.id,
                    "tink_product_name" to providerName,
                    "tink_product_type" to product.productType,
                    "tink_product_category" to product.category
                )
                fragment.requireActivity().supportFragmentManager.replaceFragmentAndCommit(productOverviewFragment)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
