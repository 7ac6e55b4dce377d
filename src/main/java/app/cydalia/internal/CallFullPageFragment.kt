/*
 * Hosts a Compose call-support screen inside a fragment. Each time the view is created, it starts
 * loading call status into CallViewModel's uiState, which the composable collects and renders. A
 * collector bound to the view lifecycle watches launchState and either places a phone call or
 * shows a failure snackbar. After each launch action is handled, launchState is reset to Idle so
 * the action is consumed once. Retry runs the same load again, and back pops the navigation stack.
 */
package app.cydalia.internal

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.appbar.AppBarViewModel
import call.viewmodel.CallStatusConsumer
import call.viewmodel.CallStatusErrorConsumer
import call.viewmodel.CallViewModel
import call.viewmodel.ErrorMessageConsumer
import call.viewmodel.ServiceCenterInfoConsumer
import callui.CallFullPageScreen
import com.cydalia.ncc.Snackbar
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.UserAuthorisationPermissions
import app.ui.util.PhoneCallHelper

class CallFullPageFragment : Fragment(), ScreenInfo {
    /**
     * Scoped to the activity through Koin, so the subtitle set here goes to the app bar state
     * shared with the hosting activity.
     */
    private val supportViewModel: AppBarViewModel by activityViewModel()
    val callViewModel: CallViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        supportViewModel.setSubtitle(getString(R.string.MySupport_CallFullPage_ViewTitle))
        supportViewModel.configure()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns, so calls and snackbars are only triggered while the screen is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                callViewModel.launchStateFlow.collect { action ->
                    when (action) {
                        CallViewModel.LaunchState.Idle -> Unit
                        is CallViewModel.LaunchState.LaunchCall -> {
                            // Both callbacks of the permission-guarded call put launchState back
                            // to Idle.
                            PhoneCallHelper.callWithPermission(requireActivity(), action.phoneNumber, {
                                callViewModel.launchState.update { CallViewModel.LaunchState.Idle }
                            }, {
                                callViewModel.launchState.update { CallViewModel.LaunchState.Idle }
                            })
                            // Also reset right after requesting the call, so the action is
                            // consumed without waiting for either callback.
                            callViewModel.launchState.update { CallViewModel.LaunchState.Idle }
                        }
                        CallViewModel.LaunchState.FailedToCreateCall -> {
                            // The snackbar is anchored to this fragment's root view.
                            val snackbar = Snackbar(this@CallFullPageFragment.view, 0)
                            snackbar.prepare()
                            snackbar.message = getString(R.string.MySupport_CallCustomerService_Widget_FailedToCall)
                            snackbar.show()
                            callViewModel.launchState.update { CallViewModel.LaunchState.Idle }
                        }
                    }
                }
            }
        }
    }

    /**
     * This category and the title below identify the screen to analytics through ScreenInfo.
     */
    override fun getCategory() = "/customer-support/call-fullpage"

    override fun getText2(): CharSequence = getString(R.string.MySupport_CallFullPage_ViewTitle)

    override fun getUrl(): String? = null

    /** Loads the call status (or, without the call permission, the service center details) into the view model's state. */
    fun loadCallStatus() {
        val viewModel = callViewModel
        // The entrance id is null when no arguments or no such key exist, and it is passed to
        // getCallStatus as is.
        val entranceId = arguments?.getString("extra_call_entrance_id")
        // Loading is set first, so a retry also shows progress before the result arrives.
        viewModel.uiState.update { CallViewModel.CallStatus.Loading }
        // This result picks the branch: call status when true, service center details otherwise.
        val canCall = viewModel.userAuthorisationPermissions.hasPermission(
            UserAuthorisationPermissions.Permission.COMMUNICATIONS_CALLS_WRITE,
            FeatureFlag.COMMUNICATION_PERMISSIONS,
        )
        val disposables = viewModel.disposables
        val callService = viewModel.meetingService
        if (canCall) {
            // The subscription is held in the view model's disposables rather than in anything
            // tied to the fragment view.
            disposables.add(
                callService.getCallStatus(entranceId)
                    .subscribe(CallStatusConsumer(viewModel), CallStatusErrorConsumer(viewModel))
            )
        } else {
            disposables.add(
                callService.getServiceCenterDetails()
                    .subscribe(ServiceCenterInfoConsumer(viewModel), ErrorMessageConsumer(viewModel))
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every view creation, so returning to a recreated view reloads the status too.
        loadCallStatus()

        return content {
            // collectAsState recomposes the screen on each new uiState value.
            val state by callViewModel.uiStateFlow.collectAsState()
            CallFullPageScreen(
                callFullPageState = state,
                onRetry = remember(this@CallFullPageFragment) { { loadCallStatus() } },
                onRequestCall = remember(this@CallFullPageFragment) { { app.actions.CallbackInvoker(5, this@CallFullPageFragment).invoke() } },
                onNavigateBack = remember(this@CallFullPageFragment) { { findNavController().popBackStack() } },
            )
        }
    }
}
