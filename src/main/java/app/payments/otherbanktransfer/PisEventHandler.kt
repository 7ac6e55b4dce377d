/*
 * Handles each payment-initiation effect that PisStartedCollector feeds it from the view model's
 * uiState for a TinkPisActivity. It opens URLs in a custom tab and then rewrites the view model's
 * stateFlow from OpenUrl to BrowserLaunched. It also adds the transfer result fragment when none
 * is present, adjusts the app bar badge, and finishes the activity with RESULT_OK when the flow
 * ends.
 */
package app.payments.otherbanktransfer

import android.app.Activity
import android.net.Uri
import androidx.core.os.bundleOf
import app.pis.PisEffect
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.tink_common.pis.view.TinkPisActivity

internal class PisEventHandler(
    private val activity: TinkPisActivity,
) : FlowCollector<PisEffect> {
    override suspend fun emit(value: PisEffect) {
        value.toString()
        when (value) {
            is PisEffect.OpenUrl -> {
                CustomTabActivity.createIntent(
                    context = activity,
                    uri = Uri.parse(value.url),
                ).also { activity.startActivity(it) }
                // Once the browser is open, the pending URL effect is replaced.
                activity.pisViewModel.stateFlow.update { effect ->
                    if (effect is PisEffect.OpenUrl) PisEffect.BrowserLaunched else effect
                }
            }

            // These effects need no action from this handler.
            PisEffect.Resumed, PisEffect.LoadingEffect,
            PisEffect.BrowserLaunched, PisEffect.BrowserFinishing,
            -> Unit

            is PisEffect.ShowTransferSuccessUi -> {
                // If a fragment tagged with OtherBankTransferFragment's class name already exists,
                // no second result screen is added, for example when the same success effect
                // arrives again.
                val existing = activity.supportFragmentManager
                    .findFragmentByTag(OtherBankTransferFragment::class.java.name)
                if (existing == null) {
                    // Sets the first badge flag to false before showing a result, whereas
                    // Minimized sets it to true.
                    activity.appBarViewModel().setBadgeCount(false, false)
                    FragmentTransactions.addFragmentAndCommit(
                        fragmentManager = activity.supportFragmentManager,
                        fragment = OtherBankTransferFragment().apply {
                            // The success screen gets the transfer data, provider name and product
                            // as arguments; the failure branch adds the same fragment with no
                            // arguments.
                            arguments = bundleOf(
                                "extra_money_transfer" to value.data,
                                "extra_provider_name" to value.providerName,
                                "extra_product" to value.product,
                            )
                        },
                    )
                }
            }

            is PisEffect.ShowTransferFailureUi -> {
                val existing = activity.supportFragmentManager
                    .findFragmentByTag(OtherBankTransferFragment::class.java.name)
                if (existing == null) {
                    activity.appBarViewModel().setBadgeCount(false, false)
                    FragmentTransactions.addFragmentAndCommit(
                        fragmentManager = activity.supportFragmentManager,
                        fragment = OtherBankTransferFragment(),
                    )
                }
            }

            PisEffect.Minimized -> {
                activity.appBarViewModel().setBadgeCount(true, false)
            }

            PisEffect.Finished -> {
                // Sets the result before finishing so the caller receives RESULT_OK when the
                // activity closes.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

        }
    }
}
