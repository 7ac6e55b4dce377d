/*
 * Decides how to open direct-debit agreements for the current app variant and user permissions.
 * isSupported gates the feature. createDialog either opens a micro web app at once through
 * launchAgreements, or hands an agreement count from PolicyChecker.observeCount(true) to a
 * CountCallback, which opens the agreement-list activity. showDialog and clearDialog open the list
 * as a fragment or as a web app directly. The companion's logDirectDebitLaunch and
 * openAgreementList are shared by the launcher and its callback, so both paths log and navigate
 * the same way.
 */
package app.directdebit

import F8.a_2
import I8.g_2
import N8.h_2
import N8.i_2
import S8.q_2
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics2.Analytics
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.directdebit.api.ConsentDialogManager
import app.directdebit.api.PolicyChecker
import app.directdebit3.DirectDebitFragment
import app.ui6.FragmentType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import permissions.UserAuthorisationPermissions
import permissions.canReadPayments
import permissions.canWritePayments
import app.ui.util.EventUtils

class DirectDebitLauncher(
    private val features: FeatureFlags,
    private val variant: AppVariant,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val directDebitService: PolicyChecker,
    private val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
) : ConsentDialogManager {

    /**
     * Both the DIRECT_DEBITS flag and read permission on payments must hold; if either is false,
     * the feature is hidden.
     */
    override fun isSupported(): Boolean =
        features.isEnabled(FeatureFlag.DIRECT_DEBITS) &&
            canReadPayments(userAuthorisationPermissions, variant)

    override fun createDialog(context: Context, fragment: Fragment?, hasNoAgreements: Boolean): a_2 {
        val canWrite = canWritePayments(userAuthorisationPermissions, variant)
        // This branch skips the count lookup only when eligibleCountry is 2 and the user can
        // write. With hasNoAgreements false it logs the "agreements" event, with true it logs
        // nothing, and the web app is always opened as an activity.
        if (variant.eligibleCountry == 2 && canWrite) {
            logDirectDebitLaunch(
                hasNoAgreements = hasNoAgreements,
                isNewAgreement = hasNoAgreements
            )
            launchAgreements(context, fragment, isMigration = true)
            return h_2.a
        }
        // Otherwise the count is observed and resolved later by CountCallback, which keeps
        // canWrite and hasNoAgreements as they were at this call.
        return q_2(directDebitService.observeCount(true), CountCallback(canWrite, this, hasNoAgreements, context))
    }

    override fun showDialog(context: Context, fragment: DirectDebitFragment, isMigration: Boolean) {
        // For eligibleCountry 2 the isMigration argument is ignored, and the web app is always
        // opened as a fragment.
        if (variant.eligibleCountry == 2) {
            launchAgreements(context, fragment, isMigration = false)
        } else if (context is FragmentActivity) {
            val fm = context.supportFragmentManager
            val cls = FragmentType.DIRECT_DEBIT_AGREEMENT_LIST_FRAGMENT.createFragment()
            // isMigration is stored under "extra_no_agreements", the same key that
            // openAgreementList fills from isNewAgreement.
            val ext = bundleOf("extra_no_agreements" to isMigration)
            cls.setArguments(ext)
            FragmentTransactions.replaceFragmentAndCommit(fm, cls)
        }
    }

    /**
     * Always starts the micro web app activity, with the same extras as launchAgreements except
     * that the webapp path carries a "tab=1" query.
     */
    override fun clearDialog(context: Context) {
        val url = microWebAppsUrlFactory.createBaseUrl()
        val ext = bundleOf(
            "baseurl" to url,
            "webapp" to "direct-debit-no?tab=1",
            "title_visible" to true
        )
        val intent = Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()).putExtras(ext)
        context.startActivity(intent)
    }

    /**
     * When variant.isAppEnabled is true nothing is launched, and the not-supported dialog appears
     * only if a fragment was given. Otherwise isMigration true starts a new activity, while false
     * replaces the current fragment, which needs a FragmentActivity context.
     */
    fun launchAgreements(context: Context, fragment: Fragment?, isMigration: Boolean) {
        if (variant.isAppEnabled) {
            if (fragment != null) {
                EventUtils.showNotSupportedDialog(fragment)
            }
        } else {
            val url = microWebAppsUrlFactory.createBaseUrl()
            val ext = bundleOf(
                "baseurl" to url,
                "webapp" to "direct-debit-no",
                "title_visible" to true
            )
            if (isMigration) {
                val intent = Intent(context, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()).putExtras(ext)
                context.startActivity(intent)
            } else if (context is FragmentActivity) {
                val cls = FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment()
                cls.arguments = ext
                val fm = context.supportFragmentManager
                FragmentTransactions.replaceFragmentAndCommit(fm, cls)
            }
        }
    }

    /**
     * Holds the values captured in createDialog so the count can be turned into a navigation once
     * it arrives.
     */
    class CountCallback(
        private val canWrite: Boolean,
        private val directDebitLauncher: DirectDebitLauncher,
        private val hasNoAgreements: Boolean,
        private val context: Context,
    ) : g_2<Any?, a_2> {

        override fun apply_2(input: Any?): a_2 {
            // The cast throws if the input is null or not an Int.
            val count = input as Int
            return when {
                // Checked first, so the error applies only to zero agreements. For example,
                // canWrite false with count 0 gives the error, while canWrite false with count 3
                // still opens the list with isNewAgreement false.
                !canWrite && count == 0 -> i_2(Exception("User does not have direct debit permission"))
                count > 0 -> {
                    logDirectDebitLaunch(hasNoAgreements = hasNoAgreements, isNewAgreement = false)
                    openAgreementList(context, isNewAgreement = false)
                }
                else -> {
                    logDirectDebitLaunch(hasNoAgreements = hasNoAgreements, isNewAgreement = true)
                    openAgreementList(context, isNewAgreement = true)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun logDirectDebitLaunch(hasNoAgreements: Boolean, isNewAgreement: Boolean) {
            // Callers pass hasNoAgreements through unchanged, so when it is true no analytics
            // event is sent on any path.
            if (hasNoAgreements) {
                return
            }
            if (isNewAgreement) {
                Analytics.trackEvent("Launch create direct debit agreement sent by nova")
            } else {
                Analytics.trackEvent("Launch direct debit agreements sent by nova")
            }
        }

        @JvmStatic
        fun openAgreementList(context: Context, isNewAgreement: Boolean): h_2 {
            val intent = Intent(context, FragmentType.DIRECT_DEBIT_AGREEMENT_LIST_ACTIVITY.activityClass())
            intent.putExtra("extra_no_agreements", isNewAgreement)
            // Assigning flags replaces any set earlier. With FLAG_ACTIVITY_CLEAR_TOP, an existing
            // instance of the list activity in the task is reused and the activities above it are
            // finished.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            return h_2.a
        }
    }
}
