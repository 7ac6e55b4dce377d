/*
 * Shows a guidance panel. onCreateView inflates the panel and wraps it as the binding.
 * onViewCreated sets the icon, texts, close and call-to-action handlers and card margins, then
 * finds the parent's scroll view by the id given in the arguments. onDestroyView drops the
 * binding.
 */
package guidance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import app.ui.util.resolveThemeData
import com.cydalia.ncc.NccPanel
import com.cydalia.ncc.R as NccResources
import da.GuidanceAnalytics
import guidance2.GuidanceViewModel
import app.guidance.model.GuidanceType
import ncc.NccPanelWrapper
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.guidance.R as GuidanceResources
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuidanceFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: NccPanelWrapper? = null
    val viewModel by viewModel<GuidanceViewModel>()
    val sharedViewModel by activityViewModel<AppBarViewModel>()
    var scrollView: NestedScrollView ?= null
    /**
     * A guidance asked for again while the panel was showing; when set, the panel reloads its
     * guidance state (see [guidance2.GuidancePanelState.load]).
     */
    var pendingRequest: GuidanceType? = null
    internal val analytics: GuidanceAnalytics = get()
    /**
     * After showing the hint, this listener removes itself from the scroll view's observer.
     */
    internal val scrollListener = BottomScrollListener(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if onCreateView has not set the binding.
        val binding = requireNotNull(binding)
        val guidancePanel = binding.panel

        val lightBulbIcon = requireContext().getDrawable(UiToolkitResources.drawable.advice)?.apply {
            // mutate() gives this drawable its own state, so the tint does not change other uses
            // of the same resource.
            mutate()
            setTint(requireContext().resolveThemeData(NccResources.attr.ncc_textItemIconColor))
        }

        guidancePanel.icon = lightBulbIcon
        guidancePanel.iconSize = requireContext().resources.getDimensionPixelSize(GuidanceResources.dimen.guidance_light_bulb_icon_size)
        guidancePanel.description = getString(UiToolkitResources.string.Guidance_MoneyTab_Customise)
        guidancePanel.ctaText = getString(UiToolkitResources.string.Guidance_MoneyTab_ShowMe)
        guidancePanel.setOnCloseListener { sharedViewModel.dismissPanel() }
        guidancePanel.onCtaClicked = { viewModel.onShowMe(requireContext(), analytics) }

        // tidy up margins
        val generalMargin = resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
        guidancePanel.findViewById<View>(NccResources.id.card_layout).let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
                leftMargin = generalMargin
                rightMargin = generalMargin
                bottomMargin = generalMargin
                // Reassigning the params makes the view request a new layout with the changed
                // margins.
                it.layoutParams = this
            }
        }

        // Null when there is no parent fragment or no view with that id; requireArguments throws
        // if no arguments were set.
        scrollView = parentFragment?.requireView()?.findViewById<NestedScrollView>(requireArguments().getInt("extra_scroll_view_id"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(GuidanceResources.layout.overview_generic_guidance_fragment, container, false)
        binding = NccPanelWrapper(inflate as NccPanel)
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
