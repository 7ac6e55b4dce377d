/*
 * Implements the ServiceFactory entry points as navigation. Every method except createSession
 * builds a RefreshCydaliaPartnerDataFragment with a launch-target bundle and hands it to
 * launchFragmentActivity. That method copies the fragment's class name and arguments into an
 * Intent for the main fragment activity and starts it. The fragment instance itself is never
 * attached anywhere; only its class name and arguments travel in the Intent. createSession instead
 * swaps a RefreshCytezoFragment into the given FragmentManager.
 */
package app.navigation3

import F8.a_2
import N8.h_2
import androidx.fragment.app.FragmentManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.pfm.refreshnordeapartnerdata.view.RefreshCydaliaPartnerDataFragment
import nb.features.pfm.cytezo.view.RefreshCytezoFragment
import services.ServiceFactory

/**
 * Starts the shared fragment-hosting activity for RefreshCydaliaPartnerDataFragment. Most entry
 * points differ only in the EXTRA_LAUNCH_TARGET value they put in the arguments.
 */
class RefreshFragmentNavigator : ServiceFactory {
    /**
     * Starts the activity and then returns h_2.a, which each launcher passes straight back to its
     * caller.
     */
    private fun launchFragmentActivity(context: Context, fragment: RefreshCydaliaPartnerDataFragment): a_2 {
        val intent = Intent(context, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass())
        intent.putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", RefreshCydaliaPartnerDataFragment::class.java.name)
        // Bottom navigation is hidden for every screen opened through this helper.
        intent.putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", false)
        // The arguments extra is added only when the fragment has arguments. Every caller here
        // sets a bundle first, so the extra is present for all of these entry points.
        fragment.arguments?.let {
            intent.putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", it)
        }
        context.startActivity(intent)
        return h_2.a
    }

    override fun createLoginService(context: Context): a_2 {
        val fragment = RefreshCydaliaPartnerDataFragment()
        val bundle = Bundle()
        // Despite the method name, this opens the income target.
        bundle.putString("EXTRA_LAUNCH_TARGET", "LAUNCH_TARGET_INCOME")
        fragment.arguments = bundle
        return launchFragmentActivity(context, fragment)
    }

    /**
     * url is never opened as a link. When it is non-null it becomes EXTRA_TARGET_PERIOD for the
     * overview target; when it is null, that extra is simply omitted.
     */
    override fun createServiceForUrl(context: Context, url: String?): a_2 {
        val fragment = RefreshCydaliaPartnerDataFragment()
        val bundle = Bundle()
        bundle.putString("EXTRA_LAUNCH_TARGET", "LAUNCH_TARGET_OVERVIEW")
        url?.let { bundle.putString("EXTRA_TARGET_PERIOD", it) }
        fragment.arguments = bundle
        return launchFragmentActivity(context, fragment)
    }

    override fun createNetwork(context: Context): a_2 {
        val fragment = RefreshCydaliaPartnerDataFragment()
        val bundle = Bundle()
        // Opens the expenses target.
        bundle.putString("EXTRA_LAUNCH_TARGET", "LAUNCH_TARGET_EXPENSES")
        fragment.arguments = bundle
        return launchFragmentActivity(context, fragment)
    }

    override fun createStorage(context: Context): a_2 {
        val fragment = RefreshCydaliaPartnerDataFragment()
        val bundle = Bundle()
        // Opens the monthly summary target.
        bundle.putString("EXTRA_LAUNCH_TARGET", "LAUNCH_TARGET_MONTHLY_SUMMARY")
        fragment.arguments = bundle
        return launchFragmentActivity(context, fragment)
    }

    override fun createAnalytics(context: Context): a_2 {
        val fragment = RefreshCydaliaPartnerDataFragment()
        val bundle = Bundle()
        // Opens the settings target.
        bundle.putString("EXTRA_LAUNCH_TARGET", "LAUNCH_TARGET_SETTINGS")
        fragment.arguments = bundle
        return launchFragmentActivity(context, fragment)
    }

    /**
     * Unlike the other entry points, this replaces the current fragment in fm directly without
     * starting an activity. It returns Unit rather than an a_2 value.
     */
    override fun createSession(fm: FragmentManager): Any {
        FragmentTransactions.replaceFragmentAndCommit(fm, RefreshCytezoFragment())
        return Unit
    }

    override fun createCache(context: Context): a_2 {
        val fragment = RefreshCydaliaPartnerDataFragment()
        val bundle = Bundle()
        // Opens the create-budget target.
        bundle.putString("EXTRA_LAUNCH_TARGET", "LAUNCH_TARGET_CREATE_BUDGET")
        fragment.arguments = bundle
        return launchFragmentActivity(context, fragment)
    }
}
