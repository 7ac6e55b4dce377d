/*
 * Hosts the PIS payment flow and drives the shared TransferViewModel's stateFlow through PisEffect
 * states. On a plain start it builds PisParams from six string extras, stores them on the view
 * model and moves a loading state on to OpenUrl. When is_deep_link_flag is set, it skips that
 * setup. Signing results reach reportSignResult in two ways: through the "request_transfer_key"
 * fragment result, or through the "error" extra of a new intent. onResume then moves the browser
 * states along: BrowserLaunched becomes Resumed, and Resumed becomes BrowserFinishing, which
 * starts resetStateAfterDelay.
 */
package nb.features.tink_common.pis.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.NbUiToolkitActivity
import nb.features.tink_common.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pis.PisEffect
import app.pis.PisParams
import app.pis.resetStateAfterDelay
import app.pis.TransferViewModel
import app.payments.otherbanktransfer.PisStartedCollector
import app.utils.requireString
import java.util.Objects

/**
 * Tink PIS activity
 *
 * Reached through the "/tinklinkpis" deep link or started with the payment parameters as extras.
 */
@AppDeepLink("/tinklinkpis")
class TinkPisActivity : NbUiToolkitActivity() {
    /** Shared ViewModel */
    val pisViewModel: TransferViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_holder)

        // A missing extra counts as false, so an ordinary launch takes the extras path.
        val is_deep_link_flag = intent.getBooleanExtra("is_deep_link_flag", false)

        if (!is_deep_link_flag) {
            val extras = intent.extras

            // The arguments are positional, so these keys must stay in the order of the PisParams
            // constructor.
            val params = PisParams(
                requireString(extras, "extra_request_id"),
                requireString(extras, "extra_pis_url"),
                requireString(extras, "extra_pis_currency"),
                requireString(extras, "extra_pis_market"),
                requireString(extras, "extra_pis_account_type"),
                requireString(extras, "extra_pis_account_id"),
            )

            with(pisViewModel) {
                this.params = params
                // Only a flow that is still loading moves on to opening the payment URL
                if (stateFlow.value == PisEffect.LoadingEffect) {
                    stateFlow.update { PisEffect.OpenUrl(params.url) }
                }
            }

            lifecycleScope.launch {
                PisStartedCollector(this@TinkPisActivity)
            }
        }

        // The activity is the lifecycle owner, so the listener is registered again on each
        // creation; the "error" value may be null and is passed on unchanged.
        supportFragmentManager.setFragmentResultListener("request_transfer_key", this) { requestKey, bundle ->
            pisViewModel.reportSignResult(bundle.getString("error"))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A null extras bundle or a missing key gives a null error, which is reported the same way
        // as in the fragment-result path.
        val error = intent.extras?.getString("error")
        pisViewModel.reportSignResult(error)
    }

    override fun onResume() {
        super.onResume()

        pisViewModel.run {
            // getAndUpdate returns the state from before the change, and the let block below tests
            // that value. For example, the first resume after BrowserLaunched stores Resumed and
            // returns BrowserLaunched, so nothing is launched. The next resume stores
            // BrowserFinishing and returns Resumed, so the reset coroutine starts.
            stateFlow.getAndUpdate {
                when (it) {
                    PisEffect.BrowserLaunched -> PisEffect.Resumed
                    PisEffect.Resumed -> PisEffect.BrowserFinishing
                    else -> it

                }.also { new ->
                    Objects.toString(it)
                    Objects.toString(new)
                }
            }.let {
                // Only the step from Resumed to BrowserFinishing starts the follow-up coroutine
                if (it == PisEffect.Resumed) {
                    viewModelScope.launch { this@run.resetStateAfterDelay() }
                }
            }
        }

    }

    companion object {
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }
}
