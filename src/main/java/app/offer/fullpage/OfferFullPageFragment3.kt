/*
 * Shows a full-page savings offer as a Compose screen and turns the call view model's actions into
 * an error snackbar or a permission-checked phone call. onCreateView resets the call state and
 * close reason, starts the call lookup, then draws SavingsContent from the view model's state and
 * close-reason flows. onViewCreated sets the app bar, collects call actions while the view is at
 * least STARTED, records the impression and makes back finish the activity. After each handled
 * action, callInfo is set back to Idle.
 */
package app.offer.fullpage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import backpress.addBackCallback
import androidx.compose.runtime.collectAsState
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.calls.CallViewModel
import app.compose.content.SavingsContent
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.MultiActionFunction0
import app.ui.listeners2.ActionLambda
import app.display.One2OneOffer2
import app.altetec.AnalyticsTracker
import app.ui.util.PhoneCallHelper
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import jalnoRex.OfferTracker
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OfferFullPageFragment3 : Fragment(), ScreenInfo {

    /**
     * Scoped to the activity, so the subtitle and close button set here change the host activity's
     * shared app bar.
     */
    private val viewModel: AppBarViewModel by activityViewModel()

    internal val offerViewModel: CallViewModel by viewModel()

    val repository: AnalyticsTracker by inject()

    /**
     * Resolved from Koin as soon as the fragment is constructed, unlike repository, which is
     * injected lazily on first use.
     */
    val offerTracker: OfferTracker = get()

    /**
     * Registered while the fragment is being constructed, which the Activity Result API requires
     * before the fragment reaches STARTED. The empty callback ignores whatever the launched
     * activity returns.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { }

    /**
     * Read from the arguments again on every access. Without arguments or an "offer" entry it
     * throws IllegalStateException, so the impression and call tracking fail hard.
     */
    val offer: One2OneOffer2
        get() = arguments?.let {
            BundleCompat.getParcelable(it, "offer", One2OneOffer2::class.java)
        } ?: throw IllegalStateException("offer missing")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setSubtitle(getString(R.string.OneToOneMessage_PreAuthCall_Savings_Title))
        viewModel.showCloseButton()

        // repeatOnLifecycle cancels the collector when the view drops below STARTED and starts it
        // again on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                offerViewModel.callInfoView
                    .collect { action ->
                        when (action) {
                            CallViewModel.CallAction.Idle -> {}
                            CallViewModel.CallAction.FailedToCreateCall -> {
                                SnackbarBuilder(
                                    this@OfferFullPageFragment3.view,
                                    0,
                                ).also {
                                    it.setError()
                                    it.text = getString(R.string.MySupport_CallCustomerService_Widget_FailedToCall)
                                    it.show()
                                }

                                // Setting callInfo back to Idle stops the same failure from
                                // showing its snackbar again when collection restarts.
                                offerViewModel.callInfo.update { CallViewModel.CallAction.Idle }
                            }
                            is CallViewModel.CallAction.LaunchCall -> {
                                // doCall only records analytics. The helper has no success
                                // callback, so the call request is recorded once it is made; a
                                // denied permission or a missing dialer does nothing more.
                                PhoneCallHelper.callWithPermission(
                                    requireActivity(),
                                    action.phoneNumber,
                                    { },
                                    { },
                                )
                                doCall()

                                offerViewModel.callInfo.update { CallViewModel.CallAction.Idle }
                            }
                        }
                    }
            }
        }

        // This runs on every view creation, so recreating the view records another impression.
        offerTracker.trackFullpageImpression(offer)

        // Back finishes the whole activity instead of popping this fragment. The callback is tied
        // to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addBackCallback(this) {
            requireActivity().finish()
        }
    }

    /**
     * The category is a fixed path and there is no URL. The text matches the subtitle set in
     * onViewCreated.
     */
    override fun getCategory(): String = "/offer-fullpage"

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence {
        val subtitle = getString(R.string.OneToOneMessage_PreAuthCall_Savings_Title)
        return subtitle
    }

    /**
     * The state is reset before startCall so the first composed frame shows Loading, not a result
     * left over from an earlier view of this screen. This also happens each time the view is
     * created again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reset the screen state and the close reason before loading again
        offerViewModel.callState.update { CallViewModel.CallUiState.Loading }
        offerViewModel.closeReason.update { null }
        offerViewModel.startCall()

        return content {
            val response = offerViewModel.state.collectAsState().value
            val closeReason = offerViewModel.closeReasonView.collectAsState().value

            // The callbacks are the merged lambdas built for this screen: retry reloads the call
            // status (MultiActionFunction0 kind 5), call books a pre-authenticated call
            // (ActionCallback kind 4), and the meeting button opens meeting booking with the
            // permissions shown (ActionLambda kind 7).
            val fragment = this@OfferFullPageFragment3
            SavingsContent(
                uiState = response,
                openAndCloseTime = closeReason,
                onRetryClicked = { MultiActionFunction0(5, fragment).invoke() },
                onCallClicked = { ActionCallback(4, fragment).invoke() },
                onTelraRixClicked = { permissions -> ActionLambda(7, fragment).invoke(permissions) },
            )
        }
    }

    /**
     * Records the full-page call with CallCustomer(true). openOnline records the same kind of
     * action with false.
     */
    private fun doCall() {
        offerTracker.trackFullpageCall(offer)
        repository.trackAction(One2OneAction.CallCustomer(true))
    }

    private fun openOnline() {
        offerTracker.trackFullpageInternet(offer)
        repository.trackAction(One2OneAction.CallCustomer(false))
    }

    /**
     * Uses the launcher registered at construction. The activity's result is dropped by its empty
     * callback.
     */
    private fun openCallSettings() {
        activityLauncher.launch(
            Intent(requireActivity(), CallSettingsActivity::class.java),
        )
    }
}
