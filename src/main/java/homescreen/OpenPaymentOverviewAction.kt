/*
 * Opens the payment overview screen. It creates the v2 payment fragment with an empty argument
 * bundle and replaces the current fragment, adding the change to the back stack.
 */
package homescreen

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import faq.model.common.uitoolkit.FragmentTransactions
import app.ui6.FragmentType

internal class OpenPaymentOverviewAction : Function4<FragmentActivity, Fragment, G8.a_2, Boolean, Unit> {

    override fun invoke(
        activity: FragmentActivity,
        fragment: Fragment,
        disposable: G8.a_2,
        firstStartOrRecreate: Boolean,
    ) {
        val paymentFragment = FragmentType.PAYMENT_OVERVIEW_FRAGMENT_V2.createFragment()
        val manager = activity.supportFragmentManager

        val bundle = Bundle()
        paymentFragment.arguments = bundle
        FragmentTransactions.replaceFragmentWithBackStack(manager, paymentFragment)
    }
}
