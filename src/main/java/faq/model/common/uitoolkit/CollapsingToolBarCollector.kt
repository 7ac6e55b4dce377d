package faq.model.common.uitoolkit

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import app.ui.insets.AccessibilityUtils
import app.ui.insets.ItemSequence
import app.ui.util.DisplayUtils
import util.getStatusBarHeight
import app.ui6.AppBarOffsetListener
import header.HeaderTitleUpdater

import com.google.android.material.appbar.AppBarLayout
import com.cydalia.ncc.NccTopHeaderContainer
import com.cydalia.ncc.R as NccResources

import kotlinx.coroutines.flow.FlowCollector

import app.appbar.CollapsingToolbarState as CollapsingToolBarState

import kotlin.sequences.firstOrNull

/**
 * Collects [CollapsingToolBarState] and updates the app bar layout's behaviour
 * according to the received state.
 */
class CollapsingToolBarCollector(
    private val activity: NbUiToolkitActivity
) : FlowCollector<CollapsingToolBarState> {

    /**
     * Collect current [NccTopHeaderContainer] state received from view model
     * and set toolbar behavior accordingly.
     */
    override suspend fun emit(value: CollapsingToolBarState) {

        // Check if value was set
        value.enabled?.let { isEnabled ->

            if (!isEnabled) {

                // If the collapsing toolbar was used previously we will need to
                // perform a revert of the change.
                if (activity.isPendingUnused) {

                    // Manually revert action bar state
                    activity.setActionBarTitle("", null)
                    // The cached action bar is cleared and detached before setupActionBar runs, so
                    // setup starts with no action bar.
                    activity.clearActionBar()
                    activity.setSupportActionBar(null)
                    activity.setupActionBar()

                    // Obtain collapsing toolbar layout
                    val collapsingToolbarLayout =
                        activity.baseBinding.toolbarLayout.collapsingToolbar

                    // Clear the header background
                    collapsingToolbarLayout.setBackgroundColor(Color.TRANSPARENT)
                    collapsingToolbarLayout.visibility = View.VISIBLE

                    // Default app bar behaviour
                    val appBarLayout =
                        collapsingToolbarLayout.parent as AppBarLayout

                    // Collapse height to content height
                    val height = AppBarLayout.LayoutParams.WRAP_CONTENT
                    // Undoes the fixed height that a fixedHeight state sets further below.
                    appBarLayout.layoutParams.height = height

                    // Remove scroll listener
                    activity.tabListener?.let { offsetListener ->
                        appBarLayout.removeOnOffsetChangedListener(offsetListener)
                        // Cleared so a later revert does not try to remove the same listener
                        // again.
                        activity.tabListener = null
                    }

                    // Remove view added to content from previous container
                    activity.baseBinding.toolbarLayout.headerContainer.removeAllViews()

                    // Reset scroll flags to the default
                    val layoutParams = collapsingToolbarLayout.layoutParams
                    val toolbarLayoutParams = layoutParams as AppBarLayout.LayoutParams
                    // Flags of 0 stop the header from scrolling with the content. This undoes the
                    // flags set in the enabled branch.
                    toolbarLayoutParams.scrollFlags = 0

                    // Read after setupActionBar, so this re-shows the title on the new action bar
                    // that the enabled branch had hidden.
                    activity.actionBar?.setDisplayShowTitleEnabled(true)

                    // Clear and hide the title view
                    activity.baseBinding.toolbarLayout.titleText.text = null
                    activity.baseBinding.toolbarLayout.titleText.visibility =
                        View.GONE

                    // Do immediate layout update to show results ASAP
                    appBarLayout.requestLayout()

                    // Restore the toolbar's content insets
                    if (activity.isEdgeToEdgeEnabled()) {
                        val toolbar = activity.baseBinding.toolbarLayout.actionBar

                        toolbar.setContentInsetsAbsolute(
                            toolbar.contentInsetLeft,
                            toolbar.contentInsetRight
                        )
                        toolbar.setContentInsetsRelative(
                            toolbar.contentInsetStart,
                            toolbar.contentInsetEnd
                        )
                        toolbar.contentInsetStartWithNavigation =
                            toolbar.contentInsetStartWithNavigation
                    }

                    // Collapsing toolbar is no longer in use
                    activity.isPendingUnused = false


                }

            } else {

                // Obtain top header container, expected to be the first child
                // of the collapsing toolbar content
                val topHeaderContainer: NccTopHeaderContainer =
                    activity.baseBinding.toolbarLayout.headerContainer.run {
                        // If the first child is not an NccTopHeaderContainer, return@let leaves
                        // only the let block, so setFlagVisible(false) still runs.
                        ItemSequence(this).firstOrNull() as? NccTopHeaderContainer
                    } ?: return@let

                // Set state for non-data view state
                activity.viewModel.setSubtitle("")
                // Same order as the revert path: drop the cached action bar, then detach it, then
                // set it up again.
                activity.clearActionBar()

                // Manually revert action bar state
                activity.setSupportActionBar(null)

                // Everything below runs only when setup succeeds. Otherwise the subtitle is
                // cleared and the action bar detached, but isPendingUnused keeps its old value.
                if (activity.setupActionBar()) {

                    activity.applyImmersiveLayout()

                    // The top header container shows the title, so the
                    // action bar title is hidden.
                    activity.viewModel.clearNavigation()
                    activity.actionBar?.setDisplayShowTitleEnabled(false)

                    // Collapsing toolbar layout
                    val collapsingToolbarLayout =
                        activity.baseBinding.toolbarLayout.collapsingToolbar

                    // Apply general purpose visibility
                    collapsingToolbarLayout.visibility = View.VISIBLE

                    // Resolve the color of the header
                    val typeValue = TypedValue()
                    // Passing true resolves references, so resourceId is filled when the attribute
                    // points at a resource.
                    val resolved: Boolean = collapsingToolbarLayout.context.theme
                        .resolveAttribute(
                            NccResources.attr.ncc_thcBackground,
                            typeValue,
                            true
                        )

                    // A non-zero resourceId is used when present, otherwise the raw data. If the
                    // theme lacks the attribute, ncc_topnavi_item is used.
                    val backgroundColor: Int = if (resolved) {
                        when {
                            typeValue.resourceId != 0 ->
                                activity.getColor(typeValue.resourceId)
                            else ->
                                typeValue.data
                        }
                    } else {
                        activity.getColor(NccResources.color.ncc_topnavi_item)
                    }

                    // Apply the resolved header background to the collapsing toolbar.
                    collapsingToolbarLayout
                        .setBackgroundColor(
                            backgroundColor
                        )

                    // Obtain the buffer view to adjust its top margin.
                    val container = topHeaderContainer
                    // A missing buffer view skips the margin. If the view exists, its params must
                    // be MarginLayoutParams, or the cast throws.
                    container.findViewById<View>(
                        NccResources.id.buffer
                    )?.let { buffer ->

                        // Update margin of the child element.
                        (buffer.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                            0,
                            getStatusBarHeight(activity.resources),
                            0,
                            0
                        )
                    }

                    // Configure collapsing mode base on the container properties.
                    val isCollapsing = container.collapsing

                    // Scroll, exit until collapsed and snap when the container collapses.
                    val params = collapsingToolbarLayout
                        .layoutParams as AppBarLayout.LayoutParams
                    // SCROLL moves the header with the content, and EXIT_UNTIL_COLLAPSED stops it
                    // at its minimum height. SNAP settles it fully open or closed on release.
                    // Without collapsing, the header does not scroll.
                    params.scrollFlags = when {
                        isCollapsing ->
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                        else ->
                            0
                    }

                    // Drop the toolbar's start insets.
                    if (activity.isEdgeToEdgeEnabled()) {
                        val toolbar = activity.baseBinding.toolbarLayout.actionBar

                        // Only the start insets are zeroed; the end insets keep their current
                        // values.
                        toolbar.setContentInsetsAbsolute(0, toolbar.contentInsetRight)
                        toolbar.setContentInsetsRelative(0, toolbar.contentInsetEnd)
                        toolbar.contentInsetStartWithNavigation = 0
                    }

                    // Update title view with the container's title
                    val title: CharSequence? = container.title
                    // Sets the initial title only; the listener registered below handles later
                    // changes.
                    activity.baseBinding.toolbarLayout.titleText.text = title

                    // Update title color
                    if (container.getTitleColor() == 0) {
                        // Fall back to the theme's app bar text color.
                        val typeValue = TypedValue()
                        // Reached only when titleColor is 0, which counts as unset. Same lookup
                        // and fallback as the header background.
                        val isResolved = activity.baseBinding.toolbarLayout.titleText
                            .context.theme.resolveAttribute(
                                NccResources.attr.ncc_appBarText, typeValue, true
                            )

                        val headerTextColor: Int = if (isResolved) {
                            when {
                                typeValue.resourceId != 0 ->
                                    activity.getColor(typeValue.resourceId)
                                else ->
                                    typeValue.data
                            }
                        } else {
                            activity.getColor(NccResources.color.ncc_topnavi_item)
                        }

                        activity.baseBinding.toolbarLayout.titleText
                            .setTextColor(headerTextColor)

                    } else {
                        // Use the container's own title color
                        activity.baseBinding.toolbarLayout.titleText
                            .setTextColor(activity.getColor(container.getTitleColor()))
                    }


                    activity.baseBinding.toolbarLayout.titleText.visibility =
                        View.VISIBLE
                    // Lets accessibility services announce the title view as a heading.
                    AccessibilityUtils.setAccessibilityHeading(
                        activity.baseBinding.toolbarLayout.titleText,
                        true
                    )

                    // In center mode will position the title text either centered at
                    // title view or anchored to the start.
                    if (container.centerTitle) {

                        // Text gravity places the text inside the view, and layout gravity places
                        // the view inside the Toolbar, so both are set. The parent must be a
                        // Toolbar for the cast to hold.
                        activity.baseBinding.toolbarLayout.titleText.run {

                            // Update text gravity to center
                            gravity = Gravity.CENTER_HORIZONTAL

                            // Update layout param gravity in parent view
                            (layoutParams as Toolbar.LayoutParams).gravity =
                                Gravity.CENTER_HORIZONTAL
                        }

                    } else {
                        activity.baseBinding.toolbarLayout.titleText.run {
                            gravity = Gravity.START

                            // Update layout param gravity in parent view
                            (layoutParams as Toolbar.LayoutParams).gravity = Gravity.START
                        }
                    }

                    // Keep the title view in sync with the container's title.
                    container.titleUpdateListener =
                        HeaderTitleUpdater(
                            binding = activity.baseBinding.toolbarLayout,
                            header = container,
                            context = activity
                        )

                    // Set before the check below and read by a later disabled state to decide
                    // whether to revert.
                    activity.isPendingUnused = true

                    // Look up the top header container again.
                    val container2 = activity.baseBinding.toolbarLayout.headerContainer
                        .run {
                            ItemSequence(this).firstOrNull() as? NccTopHeaderContainer
                        }

                    if (activity.isPendingUnused && container2 != null) {

                        val appBarLayout = activity.baseBinding.toolbarLayout.appBarLayout
                        val updatedTopHeaderContainer = container2
                        if (updatedTopHeaderContainer.alwaysCollapsed.not()) {

                            // With 2.625 pixels per dp, 24dp would be 63px.
                            val actionBarCollapsedHeight = DisplayUtils.dpToPx(activity, 24f)

                            // Part of the status bar height that exceeds the
                            // collapsed action bar height.
                            val systemStatusBarHeight = getStatusBarHeight(appBarLayout.resources)
                            // Example: a status bar of 84px against a 63px collapsed height gives
                            // 21px. A status bar of 63px or less gives 0.
                            val toolbarSystemMarginSpace = when {
                                systemStatusBarHeight > actionBarCollapsedHeight ->
                                    systemStatusBarHeight - actionBarCollapsedHeight
                                else -> 0
                            }

                            // Collapsed height is the container's preferred height
                            // plus the status bar overlap.
                            val collapsedHeight = updatedTopHeaderContainer.preferredHeight +
                                    toolbarSystemMarginSpace

                            // Example: preferredHeight 168px plus 21px gives 189px. With
                            // fixedHeight, the whole app bar is pinned to it. Otherwise it becomes
                            // the content's minimum height. Both are skipped when alwaysCollapsed
                            // is set.
                            if (value.fixedHeight) {
                                appBarLayout.layoutParams.height = collapsedHeight
                                activity.baseBinding.toolbarLayout.headerContainer
                                    .minimumHeight = 0
                            } else {
                                activity.baseBinding.toolbarLayout.headerContainer
                                    .minimumHeight = collapsedHeight
                            }
                        }

                        if (updatedTopHeaderContainer.collapsing) {
                            // Add offset listener to follow the app bar offset.
                            val offsetListener = AppBarOffsetListener(
                                header = updatedTopHeaderContainer,
                                activity = activity
                            )
                            // Kept on the activity so the disabled path can remove it.
                            activity.tabListener?.let { previousListener ->
                                appBarLayout.removeOnOffsetChangedListener(previousListener)
                            }
                            activity.tabListener = offsetListener
                            appBarLayout.addOnOffsetChangedListener(offsetListener)

                            // value.offset picks expanded (true) or collapsed (false). The second
                            // false applies it without animation.
                            appBarLayout.setExpanded(value.offset, false)

                        } else {
                            // Keep collapsed when the container does not collapse.
                            appBarLayout.setExpanded(false, false)
                        }

                        // Launch immediate refresh to have updated collapsing behaviour
                        // performed ASAP.
                        appBarLayout.requestLayout()

                    }
                }
            }
        }

        // Runs after every emission, including one whose enabled is null.
        activity.viewModel.setFlagVisible(false)
    }


}
