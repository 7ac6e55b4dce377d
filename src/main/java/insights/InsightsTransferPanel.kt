/*
 * Shows the transfer categories as a collapsible accordion panel whose body switches between a
 * loading shimmer, the content rows and an error view, chosen by the item's panel state.
 * createView builds the accordion and hands it SharedPreferences plus a fixed key for its collapse
 * state. initViews then inflates the body into the accordion, builds the binding from the required
 * child views, and sets the title, tag and side margins. bind reads the lateinit binding, so it
 * only works after initViews has run; it fills up to three category rows, and each row reacts to
 * clicks through a debounced listener.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.dispatch7.createCategoryIcon
import app.insights.model.InsightsPanelState
import app.insights.model.TransferPanelViewData
import app.ui.binding.QemuPathsProvider
import app.ui.binding.ShimmerLoadingBinding
import app.ui6.DebouncedClickListener
import app.ui.button.OwnedLambda
import presenter.resolveDefault
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import nb.features.tink_common.R as TinkCommonResources
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.R as NccResources
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.NccSingleTextItem
import insights2.TransferCategoryListener
import Np.TransactionCategoryMapper

/**
 * View Holder for the transfer categories panel on the insights feed.
 * Implements functionality to show up to 3 categories
 * Contains the wiring for the click logic through: presenter
 * Contains the bindings for different states (content, loading & error)
 */
class InsightsTransferPanel : CreatingViewHolder<TransferPanelViewData>() {

    /**
     * Assigned only in initViews, after every child lookup has succeeded; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: QemuPathsProvider
    lateinit var presenter: TransferCategoryListener

    /**
     * Each section is visible only for its own panel state, so exactly one shows for the three
     * known states. Any other state hides all three.
     */
    override fun bind(item: TransferPanelViewData) {
        val transferPanel = item

        // Hide / show all relevant underlying parts
        binding.transferWait.root.isVisible = transferPanel.panelState == InsightsPanelState.INSIGHTS_PANEL_LOADING
        binding.insightsTransferContent.isVisible =
            transferPanel.panelState == InsightsPanelState.INSIGHTS_PANEL_CONTENT
        binding.insightsTransferError.isVisible =
            transferPanel.panelState == InsightsPanelState.INSIGHTS_PANEL_ERROR

        // Only bind the wait view and run the shimmer while loading
        binding.transferWait.shimmerAnimation.apply {
            // The shimmer is paused in every non-loading state so it does not keep running while
            // hidden. The loading text is set only in the loading state, because loadingStringId
            // is only used then.
            if (transferPanel.panelState == InsightsPanelState.INSIGHTS_PANEL_LOADING) {
                binding.transferWait.loadingText.setText(transferPanel.loadingStringId)
                resumeAnimation()
            } else {
                pauseAnimation()
            }
        }

        // Rows follow the iteration order of the map's values, and each value is a list of
        // categories; any values past the third are ignored. For example, with two values, rows 1
        // and 2 and separator 1 are shown, while row 3 and separator 2 are hidden.
        val categoryItems = transferPanel.items.values.toList()
        // 3 items and 2 separators
        for (i in 0..2) {
            val categories = categoryItems.getOrNull(i)
            // Each row is paired with the separator above it, which is why the first row has none.
            val (item, separator) = when (i) {
                0 -> binding.category1Item to null
                1 -> binding.category2Item to binding.category1Separator
                2 -> binding.category3Item to binding.category2Separator
                else -> throw IllegalArgumentException()
            }
            // Rows without data are hidden explicitly, so a reused holder does not keep rows from
            // a previous bind.
            item.isVisible = categories != null
            separator?.isVisible = categories != null
            categories?.let {
                // Only the first category of the list names the row and picks its icon. first()
                // throws NoSuchElementException on an empty list, so each value must hold at least
                // one category.
                item.setPrimaryText(categories.first().name)
                // Every row uses the same "other" category colour; only the icon shape varies with
                // the category code.
                item.setIconDrawable(
                    createCategoryIcon(
                        itemView.context,
                        TinkCommonResources.color.pfm_category_color_other,
                        TransactionCategoryMapper.getCategoryIcon(categories.first().code)
                    )
                )
                // The click wraps the whole categories list, not just its first entry, in
                // OwnedLambda together with this holder. The accordion header is tagged "CONTENT"
                // only when at least one row has data.
                item.setOnClickListener(DebouncedClickListener { OwnedLambda(1, this@InsightsTransferPanel, categories).invoke() })
                (itemView as NccAccordionView).header.tag = "CONTENT"
            }
        }
    }

    override fun initViews() {
        (itemView as NccAccordionView).apply {
            val marginHorizontalAccordion =
                resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
            // Inflating with attachToRoot false and then calling addView lets the content
            // container supply the layout params while adding the view exactly once.
            val view =
                LayoutInflater.from(context)
                    .inflate(PfmResources.layout.insights_transfer_content, contentContainer, false).also {
                        contentContainer.addView(it)
                    }
            // The error label is checked first, and each missing required child throws a
            // NullPointerException naming its resource ID. A layout that does not match therefore
            // fails here, during setup, rather than later in bind.
            if (ViewBindings.findChildViewById<TextView>(view, PfmResources.id.insights_error_label) != null) {
                val contentBinding = QemuPathsProvider(
                    view as FrameLayout,
                    ViewBindings.findChildViewById<LinearLayout>(view, PfmResources.id.insights_transfer_content)
                        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfer_content)}"),
                    ViewBindings.findChildViewById<LinearLayout>(view, PfmResources.id.insights_transfer_error)
                        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfer_error)}"),
                    ViewBindings.findChildViewById<View>(view, PfmResources.id.insights_transfer_error_icon)
                        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfer_error_icon)}"),
                    ViewBindings.findChildViewById<View>(view, PfmResources.id.insights_transfer_wait)?.let {
                        // The wait view gets its own nested binding, which bind uses to reach
                        // shimmerAnimation and loadingText.
                        ShimmerLoadingBinding.bind(
                            it
                        )
                    } ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfer_wait)}"),
                    ViewBindings.findChildViewById<NccSingleTextItem>(view, PfmResources.id.insights_transfers_category_1)
                        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfers_category_1)}"),
                    ViewBindings.findChildViewById<NccSeparator>(view, PfmResources.id.insights_transfers_category_1_separator)
                        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfers_category_1_separator)}"),
                    ViewBindings.findChildViewById<NccSingleTextItem>(view, PfmResources.id.insights_transfers_category_2)
                        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfers_category_2)}"),
                    ViewBindings.findChildViewById<NccSeparator>(view, PfmResources.id.insights_transfers_category_2_separator)
                        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfers_category_2_separator)}"),
                    ViewBindings.findChildViewById<NccSingleTextItem>(view, PfmResources.id.insights_transfers_category_3)
                        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfers_category_3)}")
                )
                // The last separator is required in the layout but not kept in the binding
                ViewBindings.findChildViewById<NccSeparator>(view, PfmResources.id.insights_transfers_category_3_separator)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_transfers_category_3_separator)}")
                // The binding is published only once the whole lookup has succeeded, so bind never
                // sees a partly built binding.
                binding = contentBinding
            } else
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(PfmResources.id.insights_error_label)}")

            title = context.getText(R.string.PFM_HH_TransfersWidget)
            initiallyCollapsed = false
            tag = "Transfers"
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = marginHorizontalAccordion
                marginEnd = marginHorizontalAccordion
            }.let {
                layoutParams = it
            }
        }
    }

    /**
     * Footer handling is turned off and canAdjustMargins is false, so the horizontal margins set
     * in initViews are the ones the panel keeps.
     */
    override fun createView(context: Context): View {
        return NccAccordionView(
            context,
            resolveDefault<SharedPreferences>(SharedPreferences::class.java),
            "insights_transfer_panel_collapse_state"
        ).apply {
            setFooterEnabled(false)
            hideEmptyFooter = true
            canAdjustMargins = false
        }
    }
}
