/*
 * Bundles optional host-level UI settings into one immutable value: title, bottom navigation,
 * action and app bars, status bar color, logout, background, loading, home action, collapsing
 * toolbar, switch, icon and toolbar colors. Every field defaults to null, and MappingCollector
 * converts each emitted instance into another type.
 */
package app.appbar

/**
 * As a data class, copy() can change one field while the others carry over.
 */
data class HostViewState(
        val activityTitle: CharSequence? = null,
        val bottomNavState: BottomNavState? = null,
        val actionBarState: ActionBarState? = null,
        val statusBarColor: Int? = null,
        val appBarState: AppBarState? = null,
        val logoutState: LogoutState? = null,
        val backgroundState: BackgroundState? = null,
        val navBarState: NavBarState? = null,
        val fullScreenLoadingState: FullScreenLoadingState? = null,
        val homeActionState: HomeActionState? = null,
        val collapsingToolbarState: CollapsingToolbarState? = null,
        val switchState: SwitchState? = null,
        val appBarIconRes: Int? = null,
        /** Toolbar item (icon and text) color and toolbar background color; null for unchanged. */
        val toolbarColors: Pair<Int, Int>? = null,
)
