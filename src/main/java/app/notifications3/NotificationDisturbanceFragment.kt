/*
 * Shows one disturbance message full screen, with its level icon, title, text and a close button.
 * The message arrives as a parcelable argument and is written into the view model's state and
 * selected-index flows in onViewCreated. While the view is at least started, the fragment then
 * renders the view model's read-only state, loading and selected-index flows. The close button and
 * the back press both pop the back stack, and a loading value of true tracks the close screen and
 * pops the fragment as well.
 */
package app.notifications3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.common.features.Disturbance
import app.common.features.ExpandableState
import app.home.ui2.NotificationDisturbanceInfoBinding
import app.notifications4.NotificationCenterViewModel
import app.ui.util.resolveThemeResourceId
import com.cydalia.ncc.NccButton
import kotlinx.coroutines.launch
import notifications4.DisturbanceStringResolver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.home.R as HomeResources

class NotificationDisturbanceFragment : Fragment(), ScreenInfo {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; the state collector relies on this through requireNotNull.
     */
    private var binding: NotificationDisturbanceInfoBinding? = null

    /**
     * Scoped to the activity, so changes made here affect the host's shared app bar.
     */
    private val toolbarViewModel: AppBarViewModel by activityViewModel()

    internal val disturbanceViewModel: NotificationCenterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as lifecycle owner, so it is removed along
        // with the fragment, and meanwhile a back press pops the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(HomeResources.layout.notification_center_disturbance_info_screen_fragment, container, false)

        // Look up every required child view; the id of the first missing one is reported
        var id = HomeResources.id.info_close_button
        val closeButton = ViewBindings.findChildViewById<NccButton>(view, id)
        if (closeButton != null) {
            id = HomeResources.id.info_content_container
            if (ViewBindings.findChildViewById<ScrollView>(view, id) != null) {
                id = HomeResources.id.info_icon
                val icon = ViewBindings.findChildViewById<ImageView>(view, id)
                if (icon != null) {
                    id = HomeResources.id.info_message
                    val message = ViewBindings.findChildViewById<TextView>(view, id)
                    if (message != null) {
                        id = HomeResources.id.info_title
                        val title = ViewBindings.findChildViewById<TextView>(view, id)
                        if (title != null) {
                            val root = view as RelativeLayout
                            binding = NotificationDisturbanceInfoBinding(root, closeButton, icon, message, title)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The argument is mandatory: a missing bundle or a missing parcelable throws before any
        // state is set.
        val disturbance = arguments?.let { BundleCompat.getParcelable(it, "extra_disturbance_message", ExpandableState::class.java) }
            ?: throw IllegalArgumentException("Disturbance message is required")

        disturbanceViewModel.state.value = disturbance
        // The type is mapped to a string resource id, which the selected-index collector below
        // passes to the toolbar as a subtitle.
        disturbanceViewModel.selectedIndex.value = DisturbanceStringResolver.getDisturbanceStringRes(disturbance.type)

        toolbarViewModel.run {
            clearFlagState()
            // The icon value and the second counter-range value both use the colour resolved from
            // the theme's actionBarBg attribute.
            setIconRes(requireContext().getColor(requireContext().resolveThemeResourceId(UiToolkitResources.attr.actionBarBg)))
            setCounterRange(
                requireContext().getColor(NccResources.color.ncc_topnavi_item),
                requireContext().getColor(requireContext().resolveThemeResourceId(UiToolkitResources.attr.actionBarBg))
            )

            clearNavigation()
            showBackButton()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is started and are cancelled when it stops,
            // then launched again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    disturbanceViewModel.readonlyState.collect {
                        // Emissions equal to the view model's defaultState are ignored, so the
                        // views stay unchanged.
                        if (it != NotificationCenterViewModel.defaultState) {
                            requireNotNull(binding).run {
                                icon.setImageResource(
                                    when (it.level) {
                                        Disturbance.INFO -> HomeResources.drawable.disturbance_level_info
                                        Disturbance.WARNING -> HomeResources.drawable.disturbance_level_warning
                                        Disturbance.CRITICAL -> HomeResources.drawable.disturbance_level_critical
                                    }
                                )

                                title.text = it.title
                                message.text = it.message

                                // The listener is set again on each emission and pops the back
                                // stack, the same as the back callback.
                                closeButton.setOnClickListener { parentFragmentManager.popBackStack() }
                            }
                        }
                    }
                }

                launch {
                    disturbanceViewModel.readonlyLoading.collect {
                        // Only true acts: it tracks the close screen and removes this fragment.
                        if (it) {
                            Analytics.tracker.trackScreen("/notification-customer-alert-close")
                            parentFragmentManager.popBackStack()
                        }
                    }
                }

                launch {
                    disturbanceViewModel.readonlySelectedIndex.collect {
                        // A value of -1 is skipped; any other value goes to the toolbar, with 0 as
                        // the second argument.
                        if (it != -1) {
                            toolbarViewModel.setSubtitleIds(it, 0)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed views be released; by this point the collectors
        // are already stopped, because the view stops before it is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun getCategory(): String = "/notification-center-disturbance"

    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null
}
