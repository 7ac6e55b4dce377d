/*
 * Row action for a Tink product: creates the Tink investment fragment, passes the product's id,
 * name, type, category and credentials id as arguments, then replaces the current fragment with
 * it.
 */
package savings

import androidx.fragment.app.FragmentActivity
import app.product2.TinkProduct
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

class TinkProductOpenAction(
    private val product: TinkProduct,
) : Function4<FragmentActivity, Fragment, G8.a_2, Boolean, Unit> {

    override fun invoke(activity: FragmentActivity, fragment: Fragment, disposables: G8.a_2, flag: Boolean) {
        val replacement = FragmentType.TINK_INVESTMENT_FRAGMENT_V2.createFragment()

        // bundleOf picks each value's bundle type at runtime and throws IllegalArgumentException
        // for an unsupported value type.
        val extras = arrayOf(
            "tink_product_id" to product.id,
            "tink_product_name" to product.name,
            "tink_product_type" to product.productType,
            "tink_product_category" to product.category,
            "tink_credentials_id" to product.credentialsId,
        )
        replacement.arguments = bundleOf(*extras)

        // The activity's fragment manager is used, not the fragment's child manager, so the
        // replacement happens at activity level.
        val manager = activity.supportFragmentManager
        FragmentTransactions.replaceFragmentAndCommit(manager, replacement)
    }
}
