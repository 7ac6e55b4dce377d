/*
 * Renders one list item that shows a financial-health summary inside an accordion panel.
 * createView builds the accordion, and initViews inflates the content layout into the accordion's
 * content container, looks up every child view and stores them in binding, then sets the panel's
 * title, expanded state and side margins. For each item, bind picks one of three views by state: a
 * shimmer loading view, the error layout (also used for plain status messages) or the content
 * layout. The show helpers share binding and set the subtitle through setUpdatedTime, and a tap on
 * the panel is passed to viewModel. All view updates go through binding, so before initViews has
 * run they change nothing.
 */
package insights

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.accounts.TorlaDexClickFunction
import app.insights.model.TorlaDexPilot
import app.lazy.resolveDefault
import app.ui.binding.SignDialogs
import app.ui.binding.ShimmerLoadingBinding
import adapter.CreatingViewHolder
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.R as NccResources
import insights.torladex.InsightsTorlaDexState
import java.time.LocalDateTime
import java.time.format.FormatStyle
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R as UiToolkitResources
import faq.model.common.uitoolkit.R.drawable as uitkDrawable
import nb.features.torladex.R as TorlaDexResources
import nb.features.pfm.R as PfmResources

/**
 * List item holder for TorlaDexPilot items. It expects itemView to be the NccAccordionView
 * returned by createView, and casts it to that type in initViews, bind and setUpdatedTime.
 */
class TorlaDexWidget : CreatingViewHolder<TorlaDexPilot>() {
    /**
     * Must be assigned before the user taps the panel. The click listener set in bind reads it,
     * and an unassigned lateinit property throws at that point.
     */
    lateinit var viewModel: TorlaDexClickFunction

    /**
     * Holds the views found in initViews. It stays null until then, so every binding?.apply block
     * before that point does nothing.
     */
    private var binding: SignDialogs? = null

    /**
     * Builds the content once per holder. The cast below throws if itemView is not an
     * NccAccordionView, and the later layoutParams cast throws if the panel has no margin layout
     * params yet.
     */
    override fun initViews() {
        val accordionPanel = itemView as NccAccordionView
        val margin = accordionPanel.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
        val inflater = LayoutInflater.from(accordionPanel.context)
        // Inflated with attachToRoot false so that the explicit addView below places it in the
        // container. The container is still passed as parent so the layout's root layout params
        // are resolved against it.
        val contentView = inflater.inflate(
            PfmResources.layout.insights_financial_health_pilot_content,
            accordionPanel.contentContainer,
            false
        )
        // The view must be in the hierarchy before the lookups below, although findChildViewById
        // searches only under contentView.
        accordionPanel.contentContainer.addView(contentView)

        // Every child view of the content layout is required
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(id)
        )

        // Each lookup fails fast through missingView when an ID is absent. Because missingView
        // returns Nothing, the elvis result has the non-null view type without a further check.
        val errorBottomLabel = ViewBindings.findChildViewById<TextView>(
            contentView,
            PfmResources.id.insights_error_bottom_label
        ) ?: missingView(PfmResources.id.insights_error_bottom_label)
        val errorLabel = ViewBindings.findChildViewById<TextView>(
            contentView,
            PfmResources.id.insights_error_label_2
        ) ?: missingView(PfmResources.id.insights_error_label_2)
        val bottomText = ViewBindings.findChildViewById<TextView>(
            contentView,
            PfmResources.id.insights_financial_health_pilot_bottom_text
        ) ?: missingView(PfmResources.id.insights_financial_health_pilot_bottom_text)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(
            contentView,
            PfmResources.id.insights_financial_health_pilot_content_view
        ) ?: missingView(PfmResources.id.insights_financial_health_pilot_content_view)
        val errorLayout = ViewBindings.findChildViewById<LinearLayout>(
            contentView,
            PfmResources.id.insights_financial_health_pilot_error
        ) ?: missingView(PfmResources.id.insights_financial_health_pilot_error)
        val errorIconView = ViewBindings.findChildViewById<View>(
            contentView,
            PfmResources.id.insights_financial_health_pilot_error_icon
        ) ?: missingView(PfmResources.id.insights_financial_health_pilot_error_icon)
        // Checked only for presence; the barrier is not passed into the binding.
        ViewBindings.findChildViewById<Barrier>(
            contentView,
            PfmResources.id.insights_financial_health_pilot_top_content_barrier
        ) ?: missingView(PfmResources.id.insights_financial_health_pilot_top_content_barrier)
        val topIcon = ViewBindings.findChildViewById<ImageView>(
            contentView,
            PfmResources.id.insights_financial_health_pilot_top_icon
        ) ?: missingView(PfmResources.id.insights_financial_health_pilot_top_icon)
        val topText = ViewBindings.findChildViewById<TextView>(
            contentView,
            PfmResources.id.insights_financial_health_pilot_top_text
        ) ?: missingView(PfmResources.id.insights_financial_health_pilot_top_text)
        val waitView = ViewBindings.findChildViewById<View>(
            contentView,
            PfmResources.id.insights_financial_health_pilot_wait
        ) ?: missingView(PfmResources.id.insights_financial_health_pilot_wait)

        // The wait view is bound as a nested shimmer layout, and bind and showError later reach it
        // as loadingBinding.
        val loadingBinding = ShimmerLoadingBinding.bind(waitView)
        // The constructor arguments are positional, so their order must match the declaration of
        // SignDialogs. A swap between two views of the same type would still compile.
        binding = SignDialogs(
            contentView as FrameLayout,
            errorBottomLabel,
            errorLabel,
            bottomText,
            contentLayout,
            errorLayout,
            errorIconView,
            topIcon,
            topText,
            loadingBinding
        )

        accordionPanel.title = (
            accordionPanel.context.getString(UiToolkitResources.string.PFM_HH_Financial_Health_Header)
        )
        // The panel starts expanded.
        accordionPanel.initiallyCollapsed = false
        accordionPanel.tag = "Financial Health Pilot"

        // Side margins are applied here because createView turns off canAdjustMargins. Reassigning
        // layoutParams makes the view pick up the changed margins.
        val params = accordionPanel
            .layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = margin
        params.marginEnd = margin
        accordionPanel.layoutParams = params
    }

    /**
     * Supplies the item view. It passes a SharedPreferences instance obtained through
     * resolveDefault and a fixed key string to the accordion.
     */
    override fun createView(context: Context): View {
        return NccAccordionView(
            context,
            resolveDefault(SharedPreferences::class.java),
            "insights_financial_health_pilot_panel_collapse_state"
        ).apply {
            canAdjustMargins = false
        }
    }

    /**
     * Re-runs on every bind and only sets the views each branch touches. Anything a branch leaves
     * alone keeps the value from the previous item bound to this holder.
     */
    override fun bind(item: TorlaDexPilot) {
        val nccAccordionView = itemView as NccAccordionView
        val context = nccAccordionView.context
        // The footer text depends only on config, not on state. For example, an Empty config gets
        // the Financial_Health_CTA string, and any other config gets the GoTo_CTA string.
        nccAccordionView.footer = (
            context.getString(
                if (item.config == InsightsTorlaDexState.Empty)
                    UiToolkitResources.string.PFM_HH_Financial_Health_CTA
                else
                    UiToolkitResources.string.PFM_HH_Financial_Health_GoTo_CTA
            )
        )

        // State ordinal 0 is loading and 2 is error; any other state shows the content
        val stateOrdinal = item.state.ordinal
        // The order of checks matters. Error is tested first, then any non-zero ordinal falls into
        // the content branch (for example ordinal 1 or 3), and only ordinal 0 reaches the loading
        // branch.
        when {
            stateOrdinal == 2 -> showError(nccAccordionView, context)
            stateOrdinal != 0 -> {
                binding?.apply {
                    // Made visible before the config dispatch, but showStatus hides it again for
                    // the status-only configs.
                    insightsTorlaDexPilotContentView.isVisible = true
                    when (val config = item.config) {
                        is InsightsTorlaDexState.Checked -> {
                            // Either count may be null. A null count gives a null string, and
                            // showContent then leaves the matching top or bottom view as it was.
                            val statusData = config.torlaDexCheck
                            showContent(
                                date = statusData.updatedDate,
                                topString = statusData.onTrack?.let {
                                    context.getString(
                                        UiToolkitResources
                                            .string
                                            .PFM_HH_Financial_Health_Widget_Status_OnTrack_Title,
                                        it.toString()
                                    )
                                },
                                bottomString = statusData.improvements?.let {
                                    context.getString(
                                        UiToolkitResources
                                            .string
                                            .PFM_HH_Financial_Health_Widget_Status_OnTrack,
                                        it.toString()
                                    )
                                }
                            )
                        }
                        // Empty and Outdated share the same icon and differ only in the message.
                        // Neither passes a date, so setUpdatedTime clears the subtitle to an empty
                        // string.
                        InsightsTorlaDexState.Empty -> {
                            showStatus(
                                statusDrawable = context.getDrawable(TorlaDexResources.drawable.ic_financial_pulse),
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_NotStarted
                                )
                            )
                        }
                        InsightsTorlaDexState.Outdated -> {
                            showStatus(
                                statusDrawable = context.getDrawable(TorlaDexResources.drawable.ic_financial_pulse),
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_Outdated
                                )
                            )
                        }
                        InsightsTorlaDexState.InProgress -> {
                            showStatus(
                                statusDrawable = context.getDrawable(TorlaDexResources.drawable.ic_hourglass),
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_InProgress
                                )
                            )
                        }
                        is InsightsTorlaDexState.AllNotRelevant -> {
                            // The count-free message is shown through the icon row of the content
                            // layout, and the bottom text is hidden.
                            showIconStatus(
                                date = config.updatedDate,
                                statusIconRes = TorlaDexResources.drawable.ic_invisible,
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_AllNotRelevant
                                )
                            )
                        }
                        is InsightsTorlaDexState.Improvements -> {
                            // The total from the config is formatted into the NotOnTrack message.
                            showIconStatus(
                                date = config.updatedDate,
                                statusIconRes = TorlaDexResources.drawable.ic_financial_pulse_small,
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_NotOnTrack,
                                    config.total.toString()
                                )
                            )
                        }
                        is InsightsTorlaDexState.OnTrack -> {
                            // OnTrack, AllCompleted and OnTrackAndCompleted all use the success
                            // icon and the AllOnTrack hint. OnTrack differs only in its title
                            // string.
                            showStatus(
                                statusDrawable = context.getDrawable(
                                    TorlaDexResources
                                        .drawable
                                        .ic_financial_pulse_success
                                ),
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_AllOnTrack_Title
                                ),
                                statusHint = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_AllOnTrack
                                ),
                                date = config.updatedDate
                            )
                        }
                        is InsightsTorlaDexState.AllCompleted -> {
                            showStatus(
                                statusDrawable = context.getDrawable(
                                    TorlaDexResources
                                        .drawable
                                        .ic_financial_pulse_success
                                ),
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_AllComplete_Title
                                ),
                                statusHint = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_AllOnTrack
                                ),
                                date = config.updatedDate
                            )
                        }
                        is InsightsTorlaDexState.NotRelevantAndCompleted -> {
                            showContent(
                                date = config.updatedDate,
                                topString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_Not_Relevant_And_Complete_Title
                                ),
                                bottomString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_Not_Relevant_And_Complete
                                )
                            )
                        }
                        is InsightsTorlaDexState.OnTrackAndNotRelevant -> {
                            // Uses the toolkit thumb-up icon instead of a feature drawable, with
                            // the on-track count formatted into the title.
                            showIconStatus(
                                date = config.updatedDate,
                                statusIconRes = uitkDrawable.uitk_thumb_up,
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_On_Track_And_Not_Relevant_Title,
                                    config.onTrack.toString()
                                )
                            )
                        }
                        is InsightsTorlaDexState.OnTrackAndCompleted -> {
                            showStatus(
                                statusDrawable = context.getDrawable(
                                    TorlaDexResources
                                        .drawable
                                        .ic_financial_pulse_success
                                ),
                                statusString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_AllComplete_Title
                                ),
                                statusHint = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_AllOnTrack
                                ),
                                date = config.updatedDate
                            )
                        }
                        is InsightsTorlaDexState.OnTrackWithCompletedAndNotRelevant -> {
                            // The top string takes the on-track count, and the bottom string
                            // repeats the AllOnTrack text.
                            showContent(
                                date = config.updatedDate,
                                topString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Planning_Widget_Status_OnTrack,
                                    config.onTrack.toString()
                                ),
                                bottomString = context.getString(
                                    UiToolkitResources
                                        .string
                                        .PFM_HH_Financial_Health_Widget_Status_AllOnTrack
                                )
                            )
                        }
                        else -> {
                            // The return ends bind here, so the loading cleanup, the CONTENT tag,
                            // footer enabling and the click listener below are skipped. showError
                            // does its own loading cleanup.
                            showError(
                                nccAccordionView = nccAccordionView,
                                context = context
                            )
                            return
                        }
                    }
                    // Runs after every successful config branch. The show helpers do not stop the
                    // shimmer themselves, so this step is what removes the loading view when
                    // leaving the loading state.
                    loadingBinding.root.isVisible = false
                    loadingBinding.shimmerAnimation.stopShimmer()
                    nccAccordionView.header.tag = "CONTENT"
                    nccAccordionView.setFooterEnabled(true)
                    // The listener always passes the Checked class, whichever config was shown. It
                    // reads viewModel only when the tap happens.
                    nccAccordionView.onMainClickListener = {
                        viewModel.torlaDexClick(
                            InsightsTorlaDexState.Checked::class.java
                        )
                    }
                }
            }
            else -> {
                // Loading state: both the content and error layouts are hidden, and only the
                // shimmer shows, with its first loading text. The footer is disabled so it cannot
                // be tapped during loading.
                binding?.apply {
                    insightsTorlaDexPilotContentView.isVisible = false
                    insightsTorlaDexPilotError.isVisible = false
                    loadingBinding.root.isVisible = true
                    loadingBinding.loadingText.setText(UiToolkitResources.string.PFM_HH_Loading_Text1)
                    loadingBinding.shimmerAnimation.startShimmer()
                }
                nccAccordionView.setFooterEnabled(false)
            }
        }
    }

    /**
     * Shared by the error state and unknown configs. It sets the error icon and title, hides the
     * hint label, hides the content, stops the shimmer and disables the footer.
     */
    private fun showError(nccAccordionView: NccAccordionView, context: Context) {
        binding?.apply {
            errorIcon.background = context.getDrawable(
                PfmResources.drawable.ic_could_not_load_data
            )
            insightsErrorBottomLabel.isVisible = false
            title.text = context.getString(UiToolkitResources.string.PFM_HH_InsightsWidgets_Error_Title)
            insightsTorlaDexPilotContentView.isVisible = false
            insightsTorlaDexPilotError.isVisible = true
            loadingBinding.root.isVisible = false
            loadingBinding.shimmerAnimation.stopShimmer()
            nccAccordionView.setFooterEnabled(false)
            nccAccordionView.header.tag = "ERROR"
        }
    }

    /**
     * Shows a status message by reusing the error layout with a caller-supplied icon and title.
     * The hint label is shown only for a non-null statusHint and hidden otherwise, so a hint from
     * an earlier bind never lingers.
     */
    private fun showStatus(
        statusDrawable: Drawable?,
        statusString: String,
        statusHint: String? = null,
        date: LocalDateTime? = null
    ) {
        binding?.apply {
            insightsTorlaDexPilotContentView.isVisible = false
            insightsTorlaDexPilotError.isVisible = true
            title.text = statusString
            errorIcon.background = statusDrawable
            with(insightsErrorBottomLabel) {
                if (statusHint != null) {
                    isVisible = true
                    text = statusHint
                } else {
                    isVisible = false
                }
            }
        }
        // Called outside the binding block, so the subtitle is set even if binding is still null.
        // A null date clears it.
        setUpdatedTime(date)
    }

    /**
     * Shows the content layout and hides the error layout. A null topString leaves the icon and
     * top text unchanged, and a null bottomString leaves the bottom text's text and visibility
     * unchanged. Only non-null values update their views.
     */
    private fun showContent(
        date: LocalDateTime?,
        topString: String?,
        bottomString: String?
    ) {
        binding?.apply {
            insightsTorlaDexPilotError.isVisible = false
            insightsTorlaDexPilotContentView.isVisible = true
            setUpdatedTime(date)
            topString?.let {
                // Whenever top text is shown, the icon is reset to thumb-up, overriding an icon
                // set earlier by showIconStatus.
                pilotIcon.setImageResource(uitkDrawable.uitk_thumb_up)
                pilotText.text = it
            }
            bottomString?.let {
                insightsTorlaDexPilotBottomText.apply {
                    text = it
                    isVisible = true
                }
            }
        }
    }

    /**
     * Shows the content layout with one icon and one line of text, and always hides the bottom
     * text. A null statusString sets the text to null, which shows it empty.
     */
    private fun showIconStatus(
        date: LocalDateTime?,
        @DrawableRes
        statusIconRes: Int,
        statusString: String? = null
    ) {
        binding?.apply {
            insightsTorlaDexPilotError.isVisible = false
            setUpdatedTime(date)
            insightsTorlaDexPilotContentView.isVisible = true
            pilotIcon.setImageResource(statusIconRes)
            pilotText.text = statusString
            insightsTorlaDexPilotBottomText.isVisible = false
        }
    }

    /**
     * Sets the subtitle to the Updated_On string with the date formatted at MEDIUM style, or to an
     * empty string when date is null. The safe cast skips the update when itemView is not an
     * accordion, instead of throwing.
     */
    private fun setUpdatedTime(date: LocalDateTime?) {
        val nccAccordionView = itemView as? NccAccordionView
        nccAccordionView?.subtitle = date?.let {
            itemView.context.getString(
                UiToolkitResources.string.PFM_HH_Financial_Health_Updated_On,
                DateFormatter.getInstance().format(
                    it,
                    FormatStyle.MEDIUM,
                    null,
                    false
                )
            )
        } ?: ""
    }
}
