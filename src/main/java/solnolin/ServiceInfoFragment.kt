/*
 * Shows a Compose message surface for service information and sets up the activity-scoped app bar
 * state for it. finishOnClose holds the shared state: it is refreshed from messageStateFlow and
 * read by onClose and onDestroy. When the current message reports blocking notifications, closing
 * finishes the whole task affinity. Otherwise closing pops the back stack. The back button always
 * finishes the affinity. Close taps and action taps are both sent to Analytics before they are
 * handled.
 */
package solnolin

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.appbar.AppBarViewModel
import composeview.ComposeViews
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.serviceinfo.VersionCheckViewModel
import app.ui.util.ActivityUtils
import util.resolveThemeResourceId
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources

class ServiceInfoFragment : Fragment(), ScreenInfo {
    private val viewModel: VersionCheckViewModel by activityViewModel()
    private val infoViewModel: AppBarViewModel by activityViewModel()
    /**
     * Becomes true while the latest message state has blocking notifications.
     */
    var finishOnClose = false

    override fun getCategory(): String? = "/login/serviceinfo"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    override fun onDestroy() {
        super.onDestroy()
        // Rotation and other configuration changes also destroy the fragment, so this check stops
        // them from ending the task.
        if (finishOnClose && !requireActivity().isChangingConfigurations) {
            requireActivity().finishAffinity()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        infoViewModel.clearFlagState()
        // Passes the color resolved from the theme's actionBarBg attribute, not a resource id.
        infoViewModel.setIconRes(
            requireContext().getColor(
                resolveThemeResourceId(
                    requireContext(),
                    UiToolkitResources.attr.actionBarBg,
                ),
            ),
        )
        infoViewModel.setCounterRange(
            requireContext().getColor(NccResources.color.ncc_topnavi_item),
            requireContext().getColor(
                resolveThemeResourceId(
                    requireContext(),
                    UiToolkitResources.attr.actionBarBg,
                ),
            ),
        )

        infoViewModel.clearNavigation()
        infoViewModel.setSubtitleIds(
            UiToolkitResources.string.Login_ServiceInformation,
            0,
        )
        infoViewModel.showCloseButton()

        // This is bound to the view lifecycle, so the collector ends with the view and restarts
        // each time the fragment reaches STARTED. Every close event is logged and then handled
        // through onClose.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                infoViewModel.closeEvents.collect {
                    Analytics.trackInteraction(
                        componentName =
                        "Service-Info-X-Close",
                        componentType =
                        InteractionEvent.ComponentType.BUTTON,
                        value =
                        "",
                    )
                    onClose()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // update applies the copy atomically, so other fields set concurrently are kept.
        viewModel.uiState.update { state ->
            state.copy(
                shouldShowServiceInfo = false,
            )
        }
        // Registering with this fragment removes the callback when the fragment is destroyed. Back
        // finishes the affinity whatever finishOnClose holds.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finishAffinity()
        }
        // Uses the fragment scope, not the view scope, so finishOnClose keeps following the flow
        // while the fragment is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.messageStateFlow.collect {
                    finishOnClose = it.haveBlockingNotifications
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeViews.create(this) {
            // Each emission recomposes messageSurface with the new state.
            val uiState = viewModel.messageStateFlow.collectAsState()
            messageSurface(
                messageState = uiState.value,
                onCloseClicked = ::onClose,
                onActionClicked = ::onActionClicked,
            )
        }

    private fun onClose() {
        // Does nothing when the fragment is detached, because activity is then null.
        activity?.let { activity ->
            if (finishOnClose) {
                activity.finishAffinity()
            } else {
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    private fun onActionClicked(
        action: Int,
        label: String,
    ) {
        Analytics.trackInteraction(
            componentName =
            "Service-Info-Action",
            componentType =
            InteractionEvent.ComponentType.BUTTON,
            value =
            label,
        )
        val context = requireContext()
        // Only action 1 is handled, and any other value throws.
        when (action) {
            1 -> {
                // Strip build-type suffixes from the application id
                val applicationId = ActivityUtils.packageNameOf(context)
                // The pattern is anchored at the end, so "com.x.app.beta" becomes "com.x.app". For
                // "com.x.app.beta.debug", only ".debug" is removed.
                ActivityUtils.hasStoreApp(
                    context,
                    Regex("\\.(debug|alpha|beta|pilot)$").replaceFirst(applicationId, ""),
                )
            }
            else -> {
                throw IllegalArgumentException("unknown action")
            }
        }
    }
}
