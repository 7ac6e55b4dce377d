/*
 * Opens the accounts and cards product list when its search option is chosen. It replaces the
 * current fragment through the activity's fragment manager and adds the change to the back stack.
 */
package homescreen

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import faq.model.common.uitoolkit.FragmentTransactions
import app.ui6.FragmentType

internal class ShowAccountsAndCardsListAction : Function4<FragmentActivity, Fragment, G8.a_2, Boolean, Unit> {

    override fun invoke(
        activity: FragmentActivity,
        fragment: Fragment,
        disposable: G8.a_2,
        firstStartOrRecreate: Boolean,
    ) {
        val fragmentType = FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT
        FragmentTransactions.replaceFragmentWithBackStack(activity.supportFragmentManager, fragmentType.createFragment())
    }
}
