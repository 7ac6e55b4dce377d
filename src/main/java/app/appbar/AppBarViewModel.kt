package app.appbar

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydalia.ncc.R
import app.events.EventHost
import flows.mapState
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.ui6.TabItem
import presenter.ScopeProvider
import viewmodel.ViewModelResolver

class AppBarViewModel(blockingEventProvider: EventHost) : ViewModel() {

    /**
     * Every setter goes through update, an atomic compare-and-set. Concurrent calls don't lose
     * each other's writes, but a lambda may run more than once, so it must have no side effects.
     */
    val state = MutableStateFlow(HostViewState())

    /**
     * Null titles are skipped, so this flow never clears a title. Setting the same title twice
     * emits once.
     */
    val titleFlow = state.mapNotNull { it.activityTitle }.distinctUntilChanged()
    val backVisibleState = state.mapState { it.homeActionState?.homeAction == NavigationTarget.BACK }
    val closeVisibleState = state.mapState { it.homeActionState?.homeAction == NavigationTarget.CLOSE }
    val titleVisibleState = state.mapState {
        it.homeActionState != null || it.actionBarState != null
    }
    val searchVisibleState = state.mapState { it.homeActionState?.iconColorAttr != null }
    val subtitleState = state.mapState {
        it.navBarState?.subtitleRes != null || it.navBarState?.text != null
    }
    /**
     * With no loading state the count reads 0.
     */
    val badgeState = state.mapState { it.fullScreenLoadingState?.refCount ?: 0 }
    val progressState = state.mapState { it.backgroundState?.backgroundColor ?: 0 }
    /**
     * A null loading state reads as count 0 with both flags false.
     */
    val flagsState = state.mapState { it.fullScreenLoadingState ?: FullScreenLoadingState(0, false, false) }

    // Resets the loading counter once loading has been cancelled.
    val headerState = flagsState.filter { it.loadingCancelled }.onEach { clearBadgeCount() }
    /**
     * A null home action state reads as HomeActionState defaults, so clicked follows that default.
     */
    val actionsState = state.mapState { it.homeActionState ?: HomeActionState() }

    // Emits home action clicks and resets the clicked flag after each one.
    val uiStateHolder = actionsState
        .filter { it.clicked }
        .onEach { setHomeActionClicked(false) }
        .shareIn(viewModelScope, SharingStarted.Lazily)
    val counterState = state.mapNotNull { it.collapsingToolbarState }.distinctUntilChanged()
    val blockingEventState = blockingEventProvider.eventBus.asStateFlow()

    fun showBackButtonDefault() = showBackButton()

    /** Shows the app bar's navigation (back) icon. */
    fun showNavigationIcon() = showBackButton()

    /**
     * The count never drops below 0. A decrement always hides cancel, because isCancelVisible is
     * plus && cancel. From null, a plus gives refCount 1 and a minus gives 0. From refCount 2, a
     * minus gives 1.
     */
    fun setBadgeCount(plus: Boolean, cancel: Boolean) = state.update { current ->
        val curr = current.fullScreenLoadingState
        val diff = if (plus) 1 else -1
        val newState = if (curr != null) {
            // loadingCancelled is carried over unchanged. Only clearBadgeCount resets it.
            FullScreenLoadingState(
                max(0, curr.refCount + diff),
                plus && cancel,
                curr.loadingCancelled
            )
        } else {
            FullScreenLoadingState(
                max(0, diff),
                plus && cancel,
                false
            )
        }
        current.copy(fullScreenLoadingState = newState)
    }

    /**
     * As in setNavigationTarget, a null tab leaves show null rather than false. It also clears
     * any tab change asked before.
     */
    fun addNavigationHelper(listener: TabItem?) = state.update {
        val bottomState = it.bottomNavState
        val newBottom = if (bottomState != null) {
            bottomState.copy(
                show = if (listener != null) true else null,
                changeBottomNavTab = listener
            )
        } else {
            BottomNavState(
                show = if (listener != null) true else null,
                changeBottomNavTab = listener
            )
        }
        it.copy(bottomNavState = newBottom)
    }

    fun setToolbarFlags(isFadeEnabled: Boolean) = state.update { current ->
        val state = current.collapsingToolbarState
        val newState = when {
            state != null -> state.copy(isFadeEnabled = isFadeEnabled)
            else -> CollapsingToolbarState(isFadeEnabled = isFadeEnabled)
        }
        current.copy(collapsingToolbarState = newState)
    }

    /**
     * Records that the collapsing header reached fully expanded (true) or fully collapsed (false),
     * so the header is shown that way when the toolbar state is applied again.
     */
    fun setHeaderExpanded(expanded: Boolean) = setToolbarFlags(expanded)

    /**
     * This replaces the whole navBarState. It drops the icon and enabled flag set by
     * setNavigationHelp and the resource ids set by setSubtitleIds.
     */
    fun setSubtitle(title: CharSequence) = state.update {
        val newState = NavBarState(text = title, titleRes = 0, subtitleRes = 0, isEnabled = null, iconRes = 0)
        it.copy(navBarState = newState)
    }

    fun clearSwitchState() = state.update { current ->
        val currState = current.switchState
        val newState = currState?.copy(isProgressVisible = false) ?: SwitchState(isProgressVisible = false)
        current.copy(switchState = newState)
    }

    /**
     * Called with the app bar control that was clicked; the host sets it, a screen may call it to
     * act as that control (does nothing until set).
     */
    var appBarCallbackLambda: (app.callbacks4.ActionCallback.AppBarCallback) -> Unit = {}

    fun setActionVisible(visible: Boolean) = state.update { current ->
        val currState = current.actionBarState
        val newState = if (currState != null) {
            currState.copy(isActionVisible = visible)
        } else ActionBarState(isActionVisible = visible)
        current.copy(actionBarState = newState)
    }

    fun setResources(icon: Int) = state.update { current ->
        current.copy(
            appBarIconRes = icon
        )
    }

    /**
     * This replaces navBarState, dropping any text or title and subtitle ids set earlier.
     */
    fun setNavigationHelp(resId: Int) = state.update {
        val newState = NavBarState(text = null, titleRes = 0, subtitleRes = 0, isEnabled = true, iconRes = resId)
        it.copy(navBarState = newState)
    }

    /**
     * The collapsing toolbar's active flag (a screen sets it back when it leaves); an unset flag
     * reads as false.
     */
    var isActive: Boolean
        get() = state.value.collapsingToolbarState?.isActive == true
        set(value) = state.update { current ->
            val toolbarState = current.collapsingToolbarState
            val newState = toolbarState?.copy(isActive = value) ?: CollapsingToolbarState(isActive = value)
            current.copy(collapsingToolbarState = newState)
        }

    /** Set by a screen that shows several steps in turn under one app bar (consent, then insights). */
    var isMultipleMode: Boolean = false

    fun clearToolbarFlagState() = state.update { current ->
        val state = current.collapsingToolbarState
        val newState = if (state != null) {
            state.copy(isActive = false)
        } else CollapsingToolbarState(isActive = false)
        current.copy(collapsingToolbarState = newState)
    }

    fun setTabEnabled(visible: Boolean) = state.update { current ->
        val currState = current.bottomNavState
        val newState = currState?.copy(keyboardVisible = !visible)
            ?: BottomNavState(keyboardVisible = !visible)
        current.copy(bottomNavState = newState)
    }

    fun setHomeActionClicked(clicked: Boolean) = state.update { current ->
        val currState = current.homeActionState
        val newState = if (currState != null) {
            HomeActionState.copy(currState, clicked, 5)
        } else HomeActionState(null, 0, 0, false, clicked, 15)
        current.copy(homeActionState = newState)
    }

    /**
     * The whole backgroundState is replaced, so a value from setMaxProgress is lost. The reverse
     * also holds.
     */
    fun setProgress(color: Int) = state.update {
        val newState = BackgroundState(color, 0, 4, true)
        it.copy(backgroundState = newState)
    }

    fun clearActions() = state.update { current ->
        val currState = current.actionBarState
        val newState = currState?.copy(command = null) ?: ActionBarState(command = null)
        current.copy(actionBarState = newState)
    }

    /**
     * The whole homeActionState is replaced, so clicked and any other field fall back to
     * HomeActionState defaults.
     */
    @JvmOverloads
    fun showBackButton(color: Int = 0, icon: Int = R.attr.ncc_appBarIcon, enableClickCallback: Boolean = false) = state.update {
        val newState = HomeActionState(
            NavigationTarget.BACK,
            icon,
            color,
            enableClickCallback,
            false
        )
        it.copy(homeActionState = newState)
    }

    /**
     * show is used only when there is no collapsing toolbar state yet. Otherwise the existing
     * isFadeEnabled is kept. Because a new object is built, any field not passed here goes back to
     * its default.
     */
    fun updateAppBarState(show: Boolean? = null, enabled: Boolean = true) = state.update { current ->
        val state = current.collapsingToolbarState
        val newState = if (state != null) {
            CollapsingToolbarState(
                true,
                state.isFadeEnabled,
                enabled
            )
        } else CollapsingToolbarState(true, show ?: true, enabled)
        current.copy(collapsingToolbarState = newState)
    }

    /**
     * This replaces navBarState, dropping text, the icon and the enabled flag.
     */
    fun setSubtitleIds(start: Int, length: Int) = state.update {
        val newState = NavBarState(text = null, titleRes = start, subtitleRes = length, isEnabled = null, iconRes = 0)
        it.copy(navBarState = newState)
    }

    @JvmOverloads
    fun showCloseButton(icon: Int = R.attr.ncc_appBarIcon, enableClickCallback: Boolean = false) = state.update {
        val newState = HomeActionState(
            NavigationTarget.CLOSE,
            icon,
            0,
            enableClickCallback,
            false
        )
        it.copy(homeActionState = newState)
    }

    /**
     * Clearing loadingCancelled here means headerState's filter won't pass again until a new state
     * sets it. This keeps headerState from calling back into this method in a loop.
     */
    fun clearBadgeCount() = state.update { current ->
        current.copy(
            fullScreenLoadingState = FullScreenLoadingState(
                0,
                false,
                false
            )
        )
    }

    /**
     * Showing removes the collapsing toolbar state entirely (null). Hiding keeps only
     * isFadeEnabled, which defaults to true.
     */
    fun setFlagVisible(visible: Boolean) = state.update { current ->
        val curr = current.collapsingToolbarState
        val newState = if (visible) null else CollapsingToolbarState(
            isFadeEnabled = curr?.isFadeEnabled ?: true
        )
        current.copy(collapsingToolbarState = newState)
    }

    fun showTab(animated: Boolean) = state.update { current ->
        val currState = current.bottomNavState
        val newState = currState?.copy(show = true, withAnimation = animated)
            ?: BottomNavState(show = true, withAnimation = animated)
        current.copy(bottomNavState = newState)
    }

    fun setActionResources(iconRes: Int, contentDescriptionRes: Int) = state.update { current ->
        val currState = current.actionBarState
        val newState = currState?.copy(iconRes = iconRes, contentDescriptionRes = contentDescriptionRes)
            ?: ActionBarState(iconRes = iconRes, contentDescriptionRes = contentDescriptionRes)
        current.copy(actionBarState = newState)
    }

    fun hideTab(animated: Boolean) = state.update { current ->
        val currState = current.bottomNavState
        val newState = currState?.copy(show = false, withAnimation = animated)
            ?: BottomNavState(show = false, withAnimation = animated)
        current.copy(bottomNavState = newState)
    }

    /** Hides the bottom navigation, as screens without tabs name it. */
    fun hideSearch(animated: Boolean) = hideTab(animated)

    /** Shows the bottom navigation again; undoes [hideSearch]. */
    fun showSearch(animated: Boolean) = showTab(animated)

    /**
     * Each call replaces any earlier method and reason.
     */
    fun forceLogout(method: LogoutMethod, reason: LogoutReason) = state.update {
        val newState = LogoutState(method, reason)
        it.copy(logoutState = newState)
    }

    fun hideActions() = state.update { current ->
        val currState = current.actionBarState
        val newState = currState?.copy(isEnabled = false) ?: ActionBarState(isEnabled = false)
        current.copy(actionBarState = newState)
    }

    /**
     * This drops both the color and the image background, leaving only enabled = false.
     */
    fun resetProgress() = state.update {
        val newState = BackgroundState()
        it.copy(backgroundState = newState)
    }

    fun setTitle(title: String) = state.update { current ->
        current.copy(
            activityTitle = title
        )
    }

    fun showSwitch(checked: Boolean) = state.update { current ->
        val currState = current.switchState
        val newState = currState?.copy(isVisible = true, isChecked = checked)
            ?: SwitchState(isVisible = true, isChecked = checked)
        current.copy(switchState = newState)
    }

    /**
     * The icon, color and clicked flag are dropped along with the previous target.
     */
    fun removeBackButton() = state.update {
        val newState = HomeActionState(NavigationTarget.REMOVE, 0, 0, false, false, 30)
        it.copy(homeActionState = newState)
    }

    /**
     * When navBarState is null it stays null, so this does nothing until a nav bar state exists.
     */
    fun hideToolbarName() = state.update { current ->
        val currState = current.navBarState
        val newState = currState?.copy(text = null, titleRes = 0, subtitleRes = 0)
        current.copy(navBarState = newState)
    }

    fun resetAction() = state.update { current ->
        val currState = current.actionBarState
        val newState = currState?.copy(command = ActionCommand.RESET)
            ?: ActionBarState(command = ActionCommand.RESET)
        current.copy(actionBarState = newState)
    }

    fun setMaxProgress(max: Int) = state.update {
        val newState = BackgroundState(0, max, 2, true)
        it.copy(backgroundState = newState)
    }

    /**
     * As with hideToolbarName, this does nothing while navBarState is null.
     */
    fun hideToolbarNavigation() = state.update { current ->
        val currState = current.navBarState
        val newState = currState?.copy(
            isEnabled = null,
            iconRes = 0
        )
        current.copy(navBarState = newState)
    }

    fun enableActions() = state.update { current ->
        val currState = current.actionBarState
        val newState = if (currState != null) {
            currState.copy(isEnabled = true)
        } else ActionBarState(isEnabled = true)
        current.copy(actionBarState = newState)
    }

    fun enableTab() = state.update { current ->
        val currState = current.bottomNavState
        val newState = currState?.copy(show = true, changeToDefaultBottomNavTab = true)
            ?: BottomNavState(show = true, changeToDefaultBottomNavTab = true)
        current.copy(bottomNavState = newState)
    }

    fun removeAction() = state.update { current ->
        val currState = current.actionBarState
        val newState = if (currState != null) {
            currState.copy(command = ActionCommand.REMOVE)
        } else ActionBarState(command = ActionCommand.REMOVE)
        current.copy(actionBarState = newState)
    }

    /**
     * show becomes true for a non-null target and null otherwise, never false.
     */
    fun setNavigationTarget(target: Int?) = state.update {
        val info = when (target != null) {
            true -> true
            else -> null
        }
        val currState = it.bottomNavState
        val newState = currState?.copy(show = info, navigateToBottomTabIndex = target)
            ?: BottomNavState(show = info, navigateToBottomTabIndex = target)
        it.copy(bottomNavState = newState)
    }

    fun showActions() = state.update { current ->
        val currState = current.actionBarState
        val newState = currState?.copy(isShown = true) ?: ActionBarState(isShown = true)
        current.copy(actionBarState = newState)
    }

    /** The whole state, as the activity's collectors name it; they clear one-shot parts with compareAndSet. */
    val uiState: MutableStateFlow<HostViewState> get() = state
    val logoutState = state.mapNotNull { it.logoutState }.distinctUntilChanged()
    val appBarState = state.mapNotNull { it.appBarState }.distinctUntilChanged()
    val bottomNavState = state.mapNotNull { it.bottomNavState }.distinctUntilChanged()
    val statusBarColor = state.mapNotNull { it.statusBarColor }.distinctUntilChanged()

    /** The background color, as screens name it; setting it replaces the background. */
    var progressBarColor: Int
        get() = state.value.backgroundState?.backgroundColor ?: 0
        set(value) = setProgress(value)

    /** The background image, as screens name it; setting it replaces the background. */
    var progressBarMax: Int
        get() = state.value.backgroundState?.imageBackground ?: 0
        set(value) = setMaxProgress(value)

    var subtitle: String?
        get() = state.value.navBarState?.text?.toString()
        set(value) = setSubtitle(value ?: "")

    /**
     * The toolbar's colours ([setCounterRange]): the callers pass a resolved item colour and a
     * background colour (0: none), as PersonalCodeOverviewFragment does with setCounterRange; the
     * background state takes colour and image resources instead.
     */
    fun setProgressCounterRange(color: Int, image: Int) = setCounterRange(color, image)

    fun setBlockedInput(method: LogoutMethod, reason: LogoutReason) = forceLogout(method, reason)

    fun setChangeBottomNavTab(tabItem: TabItem?) = addNavigationHelper(tabItem)

    fun setNavigateToBottomTabIndex(index: Int?) = setNavigationTarget(index)

    /**
     * Shows the bottom bar once the content view is set. It asks for no tab: the single-screen host
     * (MainFragmentActivity) shows the screen its intent names, and the overview opens its first tab
     * itself (OverviewActivity's onBaseViewReady).
     */
    fun onContentViewSet() = showTab(false)

    fun clearFlagState() = clearToolbarFlagState()

    fun clearNavigation() = hideToolbarNavigation()

    fun showActionsContent() = showActions()

    fun showActionsPrimary() = showActions()

    fun showActionsSecondary() = showActions()

    /**
     * The activity has resized the action bar container for the requested item action; the
     * one-shot request is cleared so it is not applied again.
     */
    fun onActionBarHeightChanged() = state.update { current ->
        current.copy(actionBarState = current.actionBarState?.copy(itemAction = null))
    }

    /** Loading under the names pages use: one more (or one less) full-screen loading. */
    fun setLoading(loading: Boolean, cancel: Boolean) = setBadgeCount(loading, cancel)

    fun showProgress(show: Boolean, cancel: Boolean) = setBadgeCount(show, cancel)

    fun hideProgress() = setBadgeCount(false, false)

    fun setProgressVisible(show: Boolean, cancel: Boolean) = setBadgeCount(show, cancel)

    fun showBusyIndicator(loading: Boolean, cancel: Boolean) = setBadgeCount(loading, cancel)

    fun setContentHidden(hide: Boolean, cancel: Boolean) = setBadgeCount(hide, cancel)

    /** The background image, as onboarding pages name it. */
    fun setBackground(imageRes: Int) = setMaxProgress(imageRes)

    /** Moves to the bottom tab at [index]. */
    fun switchTo(index: Int) = setNavigationTarget(index)

    fun resetBadge() = clearBadgeCount()

    /** Ends every full-screen loading a page asked for (the page's request is over). */
    fun clearState() = clearBadgeCount()

    /** Sets up the app bar of a detail page: the default back button. */
    fun setUp() = showBackButtonDefault()

    /** Drops the action a previous page left in the app bar. */
    fun refresh() = removeAction()

    /** Switches the collapsing header on once a top header is attached, at the header's own height (not pinned to its preferred height). */
    fun updateAppBarFlags(flag: Boolean) = updateAppBarState(enabled = false)

    /** Colors the status bar, e.g. to match the app bar background. */
    fun setIconRes(color: Int) = state.update { it.copy(statusBarColor = color) }

    /** [setIconRes], as the screens that colour only the status bar name it. */
    fun setStatusBarColor(color: Int) = setIconRes(color)

    /** Colors the toolbar: [itemColor] for its icons and texts, [bgColor] for its background. */
    fun setCounterRange(itemColor: Int, bgColor: Int) = state.update {
        it.copy(toolbarColors = itemColor to bgColor)
    }

    val toolbarColors = state.mapNotNull { it.toolbarColors }.distinctUntilChanged()

    /** The whole state, as the activity's state collectors name it when they clear a one-shot part. */
    val hostViewState: MutableStateFlow<HostViewState> get() = state

    /** Each part of the state the activity applies, emitted when it is set and changed. */
    val backgroundState = state.mapNotNull { it.backgroundState }.distinctUntilChanged()
    val navBarState = state.mapNotNull { it.navBarState }.distinctUntilChanged()
    val fullScreenLoadingState = state.mapNotNull { it.fullScreenLoadingState }.distinctUntilChanged()
    val homeActionState = state.mapNotNull { it.homeActionState }.distinctUntilChanged()
    val actionBarState = state.mapNotNull { it.actionBarState }.distinctUntilChanged()

    /** The activity has shown the nav bar's title, so the request is cleared (see [hideToolbarName]). */
    fun onTitleShown() = hideToolbarName()

    /** The activity has shown or hidden the logo, so that request is cleared. */
    fun onLogoShown() = state.update { current ->
        current.copy(navBarState = current.navBarState?.copy(showLogo = null))
    }

    /** Sets up the app bar of a hosted screen: the default back button. */
    fun initialize() = showBackButtonDefault()

    /** Puts the app bar back to its first state, with nothing asked of it. */
    fun reset() = state.update { HostViewState() }

    /** Asks the host to set up its action bar (the collector then calls setupActionBar()). */
    fun setupToolbar() = state.update { current ->
        val currState = current.actionBarState
        current.copy(actionBarState = currState?.copy(setup = true) ?: ActionBarState(setup = true))
    }

    /** Colours the toolbar: [itemColor] for its icons and title, [bgColor] behind them. */
    fun setToolbarColors(itemColor: Int, bgColor: Int) = setCounterRange(itemColor, bgColor)

    /**
     * Emits each click on the close button, i.e. the home action that showCloseButton set up with
     * click callbacks on. Built on [uiStateHolder], so the clicked flag is reset after each one.
     */
    val closeEvents = uiStateHolder.filter { it.homeAction == NavigationTarget.CLOSE }

    /** [closeEvents], as some screens name it. */
    val closeAction get() = closeEvents

    /** Colours the toolbar, as [setToolbarColors]: [itemColor] for icons and title, [bgColor] behind them. */
    fun setColors(itemColor: Int, bgColor: Int) = setToolbarColors(itemColor, bgColor)

    /** Hides the whole action bar, e.g. for a full-screen page with its own background. */
    fun hideAppBar() = state.update { current ->
        val currState = current.actionBarState
        current.copy(actionBarState = currState?.copy(visible = false) ?: ActionBarState(visible = false))
    }

    /** Shows or hides the title row of the app bar; the title and icon set before are kept. */
    fun setTitleVisible(visible: Boolean) = state.update { current ->
        val currState = current.navBarState
        current.copy(navBarState = currState?.copy(visible = visible) ?: NavBarState(visible = visible))
    }

    /** Title and subtitle from string ids (0 for none), as [setSubtitleIds]. */
    fun setTitle(titleRes: Int, subtitleRes: Int) = setSubtitleIds(titleRes, subtitleRes)

    /**
     * One more full-screen loading, with a cancel button when [cancelable]. The state has no
     * animation flag, so [animated] changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showFullScreenLoading(cancelable: Boolean, animated: Boolean) = setBadgeCount(true, cancelable)

    /** One full-screen loading less; see [setBadgeCount]. */
    fun hideFullScreenLoading() = setBadgeCount(false, false)

    /** The enrolment screens' end of a loading step: one full-screen loading less. */
    fun resetLoadState() = setBadgeCount(false, false)

    /** Shows or hides the whole action bar (hidden as [hideAppBar] does). */
    fun setToolbarVisible(visible: Boolean) = state.update { current ->
        val currState = current.actionBarState
        current.copy(actionBarState = currState?.copy(visible = visible) ?: ActionBarState(visible = visible))
    }

    /** [setToolbarVisible], as some screens name it. */
    fun setVisible(visible: Boolean) = setToolbarVisible(visible)

    /** Shows the action bar again, as a screen has it by default. */
    fun showDefaultToolbar() = setToolbarVisible(true)

    /** Title and subtitle from string ids (0 for none), as [setSubtitleIds]. */
    fun setToolbarTitle(titleRes: Int, subtitleRes: Int) = setSubtitleIds(titleRes, subtitleRes)

    /** [setToolbarTitle], as some screens name it. */
    fun setSubtitles(titleRes: Int, subtitleRes: Int) = setSubtitleIds(titleRes, subtitleRes)

    /** Removes the back button, as [removeBackButton]. */
    fun hideBackButton() = removeBackButton()

    /** Hides the bottom navigation bar (animated, the bar's default). */
    fun hideBottomNavigation() = hideTab(true)

    /** Lets the user use the bottom navigation, or keeps it hidden while [enabled] is false. */
    fun setNavigationEnabled(enabled: Boolean) = setTabEnabled(enabled)

    /** One event each time the user closes a guidance panel; the screen that hosts it removes it. */
    val panelDismissedEvents = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** A plain bar for a compact (single-field) screen: shown, with a back button, no collapsing header. */
    fun configureCompact() {
        setToolbarVisible(true)
        showBackButton()
        updateAppBarState(enabled = false)
    }

    /** The standard bar of a form screen: shown, with a back button and the collapsing header. */
    fun configureDefault() {
        setToolbarVisible(true)
        showBackButton()
        updateAppBarState(enabled = true)
    }

    /** Takes down the full-screen loading, e.g. before handing over to another screen. */
    fun dismiss() = hideFullScreenLoading()

    /** The user closed the guidance panel. */
    fun dismissPanel() {
        panelDismissedEvents.tryEmit(Unit)
    }

    /** Loading under another name: one more (or one less) full-screen loading. */
    fun showProgressBar(show: Boolean, cancel: Boolean) = setBadgeCount(show, cancel)

    /** Asks the host to set up its action bar, as [setupToolbar]. */
    fun configureToolbar() = setupToolbar()

    /** Shows the app bar, as [setToolbarVisible] (true). */
    fun show() = setToolbarVisible(true)

    /** [configureToolbar], as some screens name it. */
    fun configure() = setupToolbar()

    /** Switches the collapsing header on (or off) once a top header is attached, as [updateAppBarFlags]. */
    fun setCollapsingHeader(enabled: Boolean) = updateAppBarFlags(enabled)

    companion object {
        /** [showBackButton] with its defaults, for callers that hold the view model. */
        @JvmStatic
        fun showBackButton(viewModel: AppBarViewModel) = viewModel.showBackButton()

        /**
         * The static defaults form: bit 1 of [mask] keeps the default color, bit 2 the default
         * icon; any other value is passed on as given.
         */
        @JvmStatic
        fun showBackButton(viewModel: AppBarViewModel, color: Int, icon: Int, mask: Int) = viewModel.showBackButton(
            if (mask and 1 != 0) 0 else color,
            if (mask and 2 != 0) R.attr.ncc_appBarIcon else icon
        )

        /**
         * [showCloseButton] in its static defaults form: bit 1 of [mask] keeps the default icon;
         * the click callback stays off.
         */
        @JvmStatic
        fun showCloseButton(viewModel: AppBarViewModel, icon: Int, mask: Int) =
            viewModel.showCloseButton(if (mask and 1 != 0) R.attr.ncc_appBarIcon else icon)

        /** [showCloseButton] on the app bar of the activity that hosts [view], as the form above. */
        @JvmStatic
        fun showCloseButton(view: View, icon: Int, mask: Int) {
            var context: Context? = view.context
            while (context is ContextWrapper && context !is FragmentActivity) context = context.baseContext
            showCloseButton(of(context as FragmentActivity), icon, mask)
        }

        /** Shows the back button of [activity]'s app bar, the view model its fragments share. */
        @JvmStatic
        fun showBackButton(activity: FragmentActivity) = of(activity).showBackButton()

        /** Shows the back button of the app bar of the activity that hosts [toolbar]. */
        @JvmStatic
        fun showBackButton(toolbar: View) {
            var context: Context? = toolbar.context
            while (context is ContextWrapper && context !is FragmentActivity) context = context.baseContext
            showBackButton(context as FragmentActivity)
        }

        /** [activity]'s app bar view model, resolved in its store as NbUiToolkitActivity does. */
        private fun of(activity: FragmentActivity): AppBarViewModel = ViewModelResolver.resolveViewModel(
            AppBarViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            ScopeProvider.scopeOf(activity),
            null
        )
    }
}
