/*
 * Hosts a bottom navigation bar whose tabs, taken from the ProfileTab entries, swap fragments in
 * the navigation content frame. The bar is built in setContentView only when a subclass returns
 * true from hasBottomNavigation; until then bottomNavView stays null and every call on it is
 * skipped. Tab choices from onBaseViewReady, onNavigationModeChanged and the bar's listener reach
 * onTabSelected, which records selectedTab, replaces or re-adds the fragment and logs a menu link
 * event. selectedTab is saved beside a nested super-state bundle and read back in onCreate before
 * the base class restores its own state.
 */
package nb.features.bottomnavi

import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.actions.ViewCallbackDispatcher
import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import base.CardTypeOptionUpdateScope
import app.bottomnav.BottomNavView
import app.bottomnav.InsetsApplier
import app.bottomnav.InsetsApplier2
import app.bottomnav.OverlayFadeListener
import bottomnav.OverlayUpdateListener
import bottomnav.captureBitmap
import app.compose.core.ComposeUtils
import org.koin.android.ext.android.get
import app.dispatch3.ActionRunnable2
import app.insights.uncategorized.ClickActionDispatcher
import app.navigation.NavigationHost
import navigation.TabFragment
import app.ui6.TabItem
import app.remoteconfig.ItemStore
import tabs.ProfileTab
import tasks.ViewPostRunnable
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R

abstract class NbBottomNavigationActivity : NbUiToolkitActivity(), BottomNavView.TabSelectedListener, NavigationHost {
    /**
     * Null until setContentView builds the bar for a subclass whose hasBottomNavigation returns
     * true.
     */
    var bottomNavView: BottomNavView? = null
    /**
     * Holds the tabId of the last selected tab, or -1 when none; survives recreation under the
     * "selected_tab" key.
     */
    var selectedTab = -1

    /** Set each time a tab's fragment replaces the content (see [onTabSelected]). */
    final override var lastFragmentSelectedTimestamp: Long? = null
        private set
    /**
     * Resolved from the Koin container when the activity object is constructed, so Koin must
     * already be started by then.
     */
    val featureSettings: ItemStore = get()

    companion object {
        @JvmField
        val bottomNavViewId = View.generateViewId()

        @JvmStatic
        fun createFragment(profileTab: ProfileTab): Fragment? {
            try {
                // The tab's fragmentClass lambda supplies the class, and its no-argument
                // constructor is called by reflection.
                val cls = profileTab.fragmentClass.invoke() as Class<out Fragment>
                return cls.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                return null
            } catch (e: IllegalAccessException) {
                return null
            }
        }
    }

    final override fun applyWindowInsets() {
        super.applyWindowInsets()

        // Listen for window insets on the coordinator layout when edge-to-edge is enabled
        if (!isEdgeToEdgeEnabled()) {
            val insetsListener = ViewCallbackDispatcher(8, this)
            ViewCompat.setOnApplyWindowInsetsListener(baseBinding.navigationCoordinator, insetsListener)
        }
    }

    final override fun onTabItemSelected(tabItem: TabItem) {
        // Runs on the bar's message queue; if no bar was built, the selection is dropped.
        bottomNavView?.post(ActionRunnable2(5, this, tabItem))
    }

    final override fun onBaseViewReady() {
        // Picks the first ProfileTab entry as the starting tab; an empty entry list selects
        // nothing.
        val values = ProfileTab.values()
        val profileTab = values.getOrNull(0)
        if (profileTab != null) {
            onTabSelected(profileTab)
            bottomNavView?.setActiveTab(profileTab.tabId)
        }
    }

    final override fun onNavigationModeChanged(tabId: Int) {
        // A tabId with no matching entry leaves both the fragment and the bar unchanged.
        val matchedTab = ProfileTab.entries.find { it.tabId == tabId }
        if (matchedTab != null) {
            onTabSelected(matchedTab)
            bottomNavView?.selectTabItem(matchedTab)
            bottomNavView?.setActiveTab(matchedTab.tabId)
        }
    }

    final override fun onToolbarVisibilityChanged(isVisible: Boolean, animate: Boolean) {
        bottomNavView?.apply navView@{
            if (isVisible) {
                if (animate) {
                    // Animate the view showing again from the bottom
                    if (visibility != View.VISIBLE) {
                        val parent = parent as ViewGroup
                        // A view never laid out has no size to capture, so it is measured to the
                        // parent's full width and at most its height, then placed flush with the
                        // parent's bottom.
                        if (!isLaidOut) {
                            measure(
                                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST)
                            )
                            layout(parent.left, parent.height - measuredHeight, parent.right, parent.height)
                        }
                        val overlay = BitmapDrawable(context.resources, captureBitmap(this))
                        // The captured image starts just below the parent's bottom edge, and the
                        // animator runs from parent.height to the bar's top, e.g. 2000 to 1850 for
                        // a 150-pixel bar in a 2000-pixel parent, starting after 100 ms and
                        // lasting 300 ms.
                        overlay.setBounds(left, parent.height, right, parent.height + height)
                        parent.overlay.add(overlay)
                        ValueAnimator.ofInt(parent.height, top).apply {
                            startDelay = 100
                            duration = 300
                            interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in)
                            addUpdateListener(OverlayUpdateListener(overlay, this@navView))
                            addListener(OverlayFadeListener(parent, overlay, this@navView))
                            start()
                        }
                    }
                } else {
                    visibility = View.VISIBLE
                    // Insets are requested now if attached, otherwise once the view attaches, so
                    // layout accounts for the newly shown bar.
                    if (isAttachedToWindow) {
                        requestApplyInsets()
                    } else {
                        addOnAttachStateChangeListener(InsetsApplier2(this, this))
                    }
                }
                post(ViewPostRunnable(3, this))
                return
            }
            if (animate) {
                post(CardTypeOptionUpdateScope(7, this))
                return
            }
            // GONE makes the bar take no space; insets are then reapplied the same way as when
            // showing.
            visibility = View.GONE
            if (isAttachedToWindow) {
                requestApplyInsets()
            } else {
                addOnAttachStateChangeListener(InsetsApplier(this, this))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // State is read before super.onCreate so selectedTab is already set if setContentView runs
        // during it; the base class only receives the nested bundle written by
        // onSaveInstanceState.
        val superState = savedInstanceState?.getBundle("super_state")
        selectedTab = savedInstanceState?.getInt("selected_tab", -1) ?: -1
        super.onCreate(superState)
        ComposeUtils.addBackCallback(onBackPressedDispatcher, this) { ClickActionDispatcher(6, this@NbBottomNavigationActivity).invoke(this) }
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Falls back to the whole bundle when it has no nested "super_state" entry.
        super.onRestoreInstanceState(savedInstanceState.getBundle("super_state") ?: savedInstanceState)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // The base class writes into its own bundle so its keys cannot clash with "selected_tab".
        val superState = Bundle()
        super.onSaveInstanceState(superState)
        outState.putBundle("super_state", superState)
        outState.putInt("selected_tab", selectedTab)
    }

    open fun isEdgeToEdgeEnabled2(): Boolean {
        return true
    }

    public final override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        // The view model is notified before the bar is added to the coordinator.
        viewModel.onContentViewSet()

        if (hasBottomNavigation()) {
            val navView = BottomNavView(this).apply {
                clipToPadding = false
                setLayoutParams(
                    CoordinatorLayout.LayoutParams(-1, -2).apply {
                        gravity = Gravity.BOTTOM
                        insetEdge = Gravity.BOTTOM
                    }
                )
                id = bottomNavViewId
                applyEdgeToEdge()
                onTabSelectedListener = this@NbBottomNavigationActivity
                // Reapplies the value restored in onCreate; -1 leaves the bar's own default index.
                if (selectedTab != -1) {
                    selectedIndex = selectedTab
                }
            }
            baseBinding.navigationCoordinator.addView(navView)
            bottomNavView = navView
        }
    }

    final override fun clearLastFragmentSelectedTimestamp() {
        lastFragmentSelectedTimestamp = null
    }

    /**
     * Subclasses return true to get a bar; the default builds none.
     */
    open fun hasBottomNavigation(): Boolean {
        return false
    }

    /**
     * Hook called after a tab's fragment has replaced the content and before the analytics event
     * is sent; empty by default.
     */
    open fun onTabSwitched() {
    }

    final override fun onTabSelected(tabItem: ProfileTab): Boolean {
        // Recorded before any fragment work, so it changes even when no fragment is replaced.
        selectedTab = tabItem.tabId
        val existingFragment = supportFragmentManager.findFragmentById(R.id.navigation_content_frame)
        val isPs = tabItem == ProfileTab.MWA_PS_TAB
        // An unlocked TabFragment showing while the MWA PS tab is chosen forces a fresh instance;
        // otherwise a fragment tagged with the class name is reused, and one is created only if
        // none is found.
        val newFragment = when {
            isPs -> (existingFragment as? TabFragment)?.isLocked()?.not() == true
            else -> false
        }.let { isTransition ->
            when {
                isTransition -> createFragment(tabItem)
                else -> supportFragmentManager.findFragmentByTag((tabItem.fragmentClass.invoke() as Class<out Fragment>).name) ?: createFragment(tabItem)
            }
        }

        /**
         * For the MWA PS tab, an unlocked tab fragment is always replaced by a new fragment.
         * Otherwise a fragment of the same class as the current one is not replaced.
         */
        if (newFragment != null && (existingFragment == null || newFragment::class.java != existingFragment::class.java || isPs && (existingFragment as? TabFragment)?.isLocked()?.not() == true)) {
            // Arguments are attached only when the tab supplies a bundle; a null bundle keeps
            // whatever arguments the fragment has.
            tabItem.arguments()?.let { bundle ->
                newFragment.arguments = bundle
            }
            FragmentTransactions.popAndReplaceWithBackStack(supportFragmentManager, newFragment)
            // Measured as time since boot rather than wall-clock time.
            lastFragmentSelectedTimestamp = SystemClock.elapsedRealtime()
            onTabSwitched()
            // Reports the tab's interactionId as link name, href and first menu level, tagged as
            // the footer main menu bar.
            val customData = CustomData().apply {
                putKeyString(AnalyticsKey.WA_EVENT_REGION, "footer")
                putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, "Main menu bar")
                putKeyString(AnalyticsKey.WA_EVENT_HREF, tabItem.interactionId)
                putKeyString(AnalyticsKey.WA_EVENT_MENU_1, tabItem.interactionId)
            }

            Analytics.tracker.trackLink(
                tabItem.interactionId,
                InteractionEvent.ComponentType.MENU,
                tabItem.interactionId,
                null,
                customData
            )

            return true
        }

        // If has existed fragment and current tab is reselectable
        if (existingFragment != null && tabItem.reselectable) {
            tabItem.arguments()?.let { bundle ->
                existingFragment.arguments = bundle
            }
            FragmentTransactions.addFragmentIfNotStateSaved(supportFragmentManager, existingFragment)
        }

        // False means the content fragment was not replaced.
        return false
    }
}
