/*
 * Shows the Cytezo insights panel inside an NccAccordionView whose collapsed state persists in
 * SharedPreferences. initViews inflates the panel layout into the accordion and fills binding,
 * which bind and the show methods need. bind picks a state from the item's panelState. In the
 * content state, bind attaches a fresh CytezoPanelListener to a BridgeView that is kept across
 * binds. That listener then drives showLoading, showContent and showError, and each of these
 * toggles the content, error and shimmer views.
 */
package insights

import app.fintech.bridge.SessionToken
import adapter.CreatingViewHolder
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.R as NccResources
import com.cytezo.fintechbridge.BridgeView
import databinding.InsightsPanelBinding
import app.ui.binding.ShimmerLoadingBinding
import app.insights.model.InsightsPanelState
import app.insights.model.CytezoPanelViewData
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import org.koin.java.KoinJavaComponent
import androidx.viewbinding.ViewBindings

class InsightsPanelHolder : CreatingViewHolder<Any>() {

    /**
     * Receives the session token from CytezoPanelListener; when unset the token is dropped.
     */
    var resultListener: ((SessionToken) -> Unit)? = null
    /**
     * Set only by initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: InsightsPanelBinding

    override fun bind(item: Any) {
        item as CytezoPanelViewData
        when (item.panelState) {
            InsightsPanelState.INSIGHTS_PANEL_LOADING -> showLoading(item)
            InsightsPanelState.INSIGHTS_PANEL_CONTENT -> {
                // Only the first child of content is treated as the BridgeView, so a single bridge
                // view is created per holder and reused by later binds.
                val bridgeView = if (binding.content.childCount != 0) {
                    binding.content.getChildAt(0) as BridgeView
                } else {
                    // New bridge views start from a DASHBOARD session token and size themselves to
                    // their content.
                    BridgeView(itemView.context, SessionToken("DASHBOARD", null)).apply {
                        setAutosizeEnabled(true)
                        binding.content.addView(this)
                    }
                }
                // A new listener per bind ties callbacks to the current item, such as its
                // loadingStringId. A reused BridgeView reports no status again, so the new listener
                // is handed its current one.
                CytezoPanelListener(this, item).also(bridgeView::setListener).onStatusChanged(bridgeView.status)
            }
            InsightsPanelState.INSIGHTS_PANEL_ERROR -> showError()
            // No content leaves the views in whatever state the last bind or callback left them.
            InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT -> Unit
        }
    }

    override fun initViews() {
        val margin = (itemView as NccAccordionView).resources.getDimensionPixelSize(
            NccResources.dimen.ncc_margin_medium
        )
        (itemView as NccAccordionView).run {
            // The layout is inflated against contentContainer without attaching it, so its layout
            // params come from that parent before it is added on the next line.
            val cytezoRoot: View = LayoutInflater.from(context).let {
                it.inflate(
                    PfmResources.layout.insights_cytezo_content, contentContainer as ViewGroup,
                    false
                )
            }
            (contentContainer as ViewGroup).addView(cytezoRoot)
            // Each required child is looked up by ID, and a missing one throws a
            // NullPointerException naming its resource; the shimmer container is bound through
            // ShimmerLoadingBinding.
            binding = InsightsPanelBinding(
                cytezoRoot as FrameLayout,
                ViewBindings.findChildViewById<TextView>(
                    cytezoRoot,
                    PfmResources.id.insights_error_label_2
                )
                    ?: throw NullPointerException("Missing required view with ID: ${
                        cytezoRoot.resources.getResourceName(
                            PfmResources.id.insights_error_label_2
                        )
                    }"),
                ViewBindings.findChildViewById<FrameLayout>(cytezoRoot, PfmResources.id.insights_cytezo_content)
                    ?: throw NullPointerException("Missing required view with ID: ${
                        cytezoRoot.resources.getResourceName(
                            PfmResources.id.insights_cytezo_content
                        )
                    }"),
                ViewBindings.findChildViewById<LinearLayout>(
                    cytezoRoot,
                    PfmResources.id.insights_cytezo_error
                )
                    ?: throw NullPointerException("Missing required view with ID: ${
                        cytezoRoot.resources.getResourceName(
                            PfmResources.id.insights_cytezo_error
                        )
                    }"),
                ViewBindings.findChildViewById<View>(cytezoRoot, PfmResources.id.insights_cytezo_error_icon)
                    ?: throw NullPointerException("Missing required view with ID: ${
                        cytezoRoot.resources.getResourceName(
                            PfmResources.id.insights_cytezo_error_icon
                        )
                    }"),
                ViewBindings.findChildViewById<View>(cytezoRoot, PfmResources.id.insights_cytezo_wait)
                    ?.let(ShimmerLoadingBinding::bind) ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        cytezoRoot.resources.getResourceName(
                            PfmResources.id.insights_cytezo_wait
                        )
                    }"
                ),
            )
            // The accordion starts expanded, with no subtitle until CytezoPanelListener.onTitle
            // sets one, and with an empty footer hidden.
            this.title = (context.getString(R.string.Payments_Household_SubscriptionManagement))
            this.footer = null
            this.hideEmptyFooter = true
            this.initiallyCollapsed = false
            this.subtitle = (null)
            (this@InsightsPanelHolder.itemView).tag = "Cytezo"
            // Requires the view to already have MarginLayoutParams; assigning them back applies
            // the medium start and end margins.
            with(this.layoutParams as ViewGroup.MarginLayoutParams) {
                setMarginStart(margin)
                setMarginEnd(margin)
                this@run.layoutParams = this
            }
        }
    }

    override fun createView(context: Context): View {
        // Collapsed state is stored in SharedPreferences under PREF_CYTEZO_PANEL_COLLAPSED.
        return NccAccordionView(
            context,
            KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java),
            PREF_CYTEZO_PANEL_COLLAPSED
        ).apply {
            // Margins are set here by initViews rather than by the accordion itself.
            canAdjustMargins = false
        }
    }

    /**
     * Marks the header with the CONTENT tag once the bridge content is shown.
     */
    fun showContent() {
        binding.run {
            error.visibility = View.GONE
            loadingShimmer.root.visibility = View.GONE
            content.visibility = View.VISIBLE
        }
        itemView.run { (this as NccAccordionView).header.tag = CONTENT }
    }

    fun showError() {
        binding.run {
            content.visibility = View.GONE
            error.visibility = View.VISIBLE
            // The icon and label are reset on every call, so the error view looks the same
            // whatever was shown before.
            errorIcon.background = itemView.context.getDrawable(
                PfmResources.drawable.ic_could_not_load_data
            )
            errorLabel.text = itemView.context.getString(R.string.PFM_HH_InsightsWidgets_Error_Title)
            loadingShimmer.run {
                root.visibility = View.GONE
                // Stops the shimmer that showLoading started, as well as hiding it.
                shimmerAnimation.stopShimmer()
            }
        }
    }

    fun showLoading(item: CytezoPanelViewData) {
        binding.run {
            content.visibility = View.GONE
            error.visibility = View.GONE
            loadingShimmer.run {
                root.visibility = View.VISIBLE
                // The loading text comes from the item, which is why CytezoPanelListener keeps the
                // item it was built with.
                loadingText.setText(item.loadingStringId)
                shimmerAnimation.startShimmer()
            }
        }
    }

    companion object {

        private const val CONTENT = "CONTENT"
        /**
         * SharedPreferences key under which the accordion keeps its collapsed state.
         */
        private const val PREF_CYTEZO_PANEL_COLLAPSED = "insights_cytezo_panel_collapse_state"
    }
}
