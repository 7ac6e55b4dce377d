/*
 * Opens the screen for a search option the user picked. For a Product, it starts the main fragment
 * activity with two extras: the overview fragment class for the product's category, and an
 * arguments bundle holding the product id. For a MenuItem2, it runs the item's action. Any other
 * value does nothing.
 */
package app.assistant

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.menu2.MenuItem2
import androidx.fragment.app.Fragment
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.ui6.FragmentType

/**
 * any is matched by type when invoked; ProductListMapper passes a Product, and only at variant
 * level 0.
 */
internal class ProductNavigationAction(private val any: Any) :
    Function4<FragmentActivity, Fragment, G8.a_2, Boolean, Unit> {

    override fun invoke(
        fragmentActivity: FragmentActivity,
        fragment: Fragment,
        compositeDisposable: G8.a_2,
        result: Boolean,
    ) {
        when (any) {
            is Product -> {
                // Only account, card and loan products map to an overview fragment; any other
                // category throws IllegalArgumentException. observeProducts fetches custody
                // products only at level 1, so ProductListMapper never gives a custody product
                // this action.
                fragmentActivity.startActivity(
                    Intent(fragmentActivity, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass()).apply {
                        putExtra(
                            "EXTRA_MAIN_FRAGMENT_CLASS_NAME",
                            when (any.overTimeData) {
                                ProductCategory.ACCOUNT -> FragmentType.ACCOUNT_OVERVIEW_FRAGMENT_V2
                                ProductCategory.CARD -> FragmentType.CARD_OVERVIEW_FRAGMENT_V2
                                ProductCategory.LOAN -> FragmentType.LOAN_OVERVIEW_FRAGMENT_V2
                                else -> throw IllegalArgumentException("Unsupported category: ${any.overTimeData}")
                            }.className,
                        )
                        putExtra(
                            "EXTRA_MAIN_FRAGMENT_ARGUMENTS",
                            bundleOf("EXTRA_PRODUCT_ID" to any.id),
                        )
                    },
                )
            }
            is MenuItem2 -> {
                // The action must be non-null; a MenuItem2 without one throws NullPointerException
                // here.
                any.action!!.perform(fragmentActivity)
            }
        }
    }
}
