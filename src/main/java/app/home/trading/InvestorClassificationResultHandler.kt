/*
 * Dispatches on the activity result code: 3 launches the investor quick action, 2 opens the
 * savings web app, and 4 pushes an InvestorClassificationV2Fragment onto the back stack. Any other
 * code opens nothing. The codes are exclusive, so at most one branch runs, and finishLaunch runs
 * afterwards in every case.
 */
package app.home.trading

import android.content.Context
import android.os.Bundle
import app.actions.CommonActionRunner
import app.common.features.MicroWebAppsUrlFactory
import app.di6.ProductLauncher
import app.quickactions.QuickActionType
import navigation.WebAppLauncher
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.activity.result.ActivityResultCallback

class InvestorClassificationResultHandler(
    private val finishLaunch: CommonActionRunner?,
    private val quickActionsFactory: ProductLauncher,
    private val session: Fragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {

        // Result code 3: open the investor quick action
        if (result.resultCode == 3) {
            // If the fragment is detached, the launch is skipped. Codes 2 and 4 instead use
            // requireContext and requireActivity, which throw IllegalStateException when detached.
            session.activity?.let {
                quickActionsFactory.launch(
                    it,
                    B0.q0_2.b(session).b(AppVariant::class, null, null) as AppVariant,
                    QuickActionType.CYDALIA_INVESTOR
                )
            }
        }

        // Result code 2: open the savings web app
        if (result.resultCode == 2) {
            val context: Context = session.requireContext()
            // The bundle holds the base URL from MicroWebAppsUrlFactory and the web app name. The
            // back-stack flag is stored with putString, so the receiver reads the text "true" and
            // not a boolean.
            val bundle = Bundle().apply {
                putString(
                    "baseurl",
                    (B0.q0_2.b(session).b(MicroWebAppsUrlFactory::class, null, null) as MicroWebAppsUrlFactory).baseUrl()
                )
                putString("webapp", "savings")
                putString("reverse_pop_back_stack", true.toString())
            }
            WebAppLauncher.launch(
                context,
                bundle
            )
        }

        // Result code 4: show the investor classification screen
        if (result.resultCode == 4) {
            val fragmentManager = session.requireActivity().supportFragmentManager
            val fragment = InvestorClassificationV2Fragment().apply {
                // Both extras are present as keys with null values, so the fragment finds the keys
                // but reads null from them.
                arguments = (bundleOf("SCREEN_TO_PROCEED_EXTRA" to null, "CUSTODY_ID_EXTRA" to null))
            }
            FragmentTransactions.replaceFragmentWithBackStack(
                fragmentManager,
                fragment
            )

        }

        // Runs for every result code, unhandled ones included, so the caller's finish step never
        // depends on which branch ran.
        finishLaunch?.invoke()

    }
}
