/*
 * Shows the notification permission rationale screen, either straight away or only after a consent
 * check. onCreateView binds the layout by hand and sends back presses to the host activity's
 * LoadingCallbacks. onViewCreated applies edge-to-edge insets and sets the app bar subtitle. When
 * the PUSH_NOTIFICATION_CONSENT flag is on, it then follows ConsentStatusViewModel's state to show
 * a loading view, show the Compose content, or hand control to the host through onLoading. The
 * binding exists only between onCreateView and onDestroyView, and getBinding throws outside that
 * window.
 */
package nb.features.notification.view

import app.account2.NotificationConsentStore
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.appbar.AppBarViewModel
import app.callbacks5.LoadingCallbacks
import com.cydalia.ncc.NccActivityIndicator
import consent2.ConsentStatusViewModel
import databinding.NotificationPermissionRationaleBinding
import app.ui.padding2.EdgeToEdge
import app.common.features.FeatureFlags
import app.navigation.InsetsPaddingListener
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.notification.R as NotificationR
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.NotificationPermissionContent

class NotificationPermissionRationaleFragment : Fragment(), ScreenInfo {

    /**
     * Non-null only between onCreateView and onDestroyView; read it through getBinding.
     */
    private var binding: NotificationPermissionRationaleBinding? = null
    /**
     * Resolved from Koin when the fragment is constructed, and exposed only through
     * notificationPreferences.
     */
    private val analyticsService: NotificationConsentStore = get()

    /** The store whose preferences record that the onboarding prompts were shown. */
    val notificationPreferences: NotificationConsentStore
        get() = analyticsService
    private val config: AppVariant = get()

    /** The variant, whose customer segment picks the private or corporate texts. */
    val customerInfo: AppVariant
        get() = config

    /** The host activity's app bar view model (the same one notificationViewModel reads). */
    val hostViewModel: Lazy<AppBarViewModel> = activityViewModel()
    /**
     * Feature flags, used both for the edge-to-edge setup and to decide whether the consent check
     * runs at all.
     */
    private val consentManager: FeatureFlags = get()
    private val notificationViewModel: AppBarViewModel by activityViewModel()
    /**
     * Scoped to this fragment, unlike the two activity-scoped app bar view models above.
     */
    private val rationaleViewModel: ConsentStatusViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(NotificationR.layout.notification_permission_rationale_fragment, container, false)
        // Reused as the id of whichever lookup fails, so the exception names the missing view: if
        // the Compose view is found but the progress bar is not, id is progress_bar when the
        // message is built.
        var id = NotificationR.id.compose_notification_permission
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, id)
        if (composeView != null) {
            val lceContainer = view as LceContainerLayout
            id = NotificationR.id.progress_bar
            if (ViewBindings.findChildViewById<NccActivityIndicator>(view, id) != null) {
                // The LceContainerLayout root serves as both the binding's root and its
                // lceContainer.
                binding = NotificationPermissionRationaleBinding(lceContainer, composeView, lceContainer)
                // Tied to this fragment's view lifecycle; while it is active, back presses call the
                // host's onLoading instead of the default back handling.
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                    getHostListener()?.onLoading()
                }
                return getBinding().root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val edgeToEdgeFeature = consentManager
        EdgeToEdge.applyFragmentEdgeToEdge(
            fragment = this,
            featureFlags = edgeToEdgeFeature,
        )
        EdgeToEdge.setupEdgeToEdge(
            view = getBinding().root,
            features = edgeToEdgeFeature,
            f = InsetsPaddingListener(this)::invoke,
        )

        // Writes to the activity-scoped app bar view model, so the subtitle is set on the host's
        // shared app bar.
        notificationViewModel.setSubtitleIds(
            R.string.G_Household_Notifications_Mobile,
            0,
        )

        // With the flag off, the content is shown without waiting for any consent state.
        if (consentManager.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT)) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view is at least STARTED and starts anew each
                // time the view returns to that state.
                repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                    launch {
                        rationaleViewModel.uiState.collect { loadState ->
                            when (loadState) {
                                ConsentStatusViewModel.LoadState.Loading -> {
                                    getBinding().lceContainer.setViewState(LceContainerLayout.ViewState.LOADING)
                                }

                                // A failed consent load is handed to the host in the same way as a
                                // consent that is already settled.
                                ConsentStatusViewModel.LoadState.ErrorLoadingConsent ->
                                    getHostListener()?.onLoading()

                                is ConsentStatusViewModel.LoadState.SuccessLoadingConsent -> {
                                    // Open: not accepted, or accepted for an older version of the consent.
                                    val isConsentOpen = loadState.consentInfo
                                        .let { !it.acceptance.isAccepted() || it.acceptance.version < it.version }
                                    // if we must consent (open), show the content
                                    if (isConsentOpen) {
                                        // For example, an acceptance of version 2 against a
                                        // current version of 3 counts as open and shows the
                                        // content, while an acceptance of version 3 of 3 goes to
                                        // onLoading.
                                        showContent()
                                    } else {
                                        getHostListener()?.onLoading()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            showContent()
        }
    }

    fun showContent() {
        // Switches the container out of its loading view before the Compose content is attached.
        getBinding().lceContainer.setViewState(LceContainerLayout.ViewState.CONTENT)
        (getBinding().composeNotificationPermission as ComposeView).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, which
            // matches the window in which the binding exists.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Calling showContent again, as on each consent success, replaces the earlier content.
            setContent {
                NotificationPermissionContent(
                    fragment = this@NotificationPermissionRationaleFragment,
                ).invoke(androidx.compose.runtime.currentComposer, 0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the destroyed view; any later getBinding call throws.
        binding = null
    }

    /**
     * Fixed screen category; the text and URL below are reported as null.
     */
    override fun getCategory(): String =
        "/notification-permission/onboarding"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    fun getHostListener(): LoadingCallbacks? {
        val activity = this.activity
        // Returns null when the fragment is detached or the activity does not implement
        // LoadingCallbacks, so callers skip onLoading without error.
        return if (activity is LoadingCallbacks) {
            activity
        } else {
            null
        }
    }

    /**
     * Throws IllegalStateException before onCreateView has bound the layout or after
     * onDestroyView.
     */
    fun getBinding(): NotificationPermissionRationaleBinding =
        binding ?: error("ViewBinding not ready yet")
}
