/*
 * Hosts a Material bottom navigation bar inside a frame layout and connects it to a TabsPresenter
 * through the BottomNavContract methods. The presenter's tab list and itemIds are kept in the same
 * order, so one tab index picks both the presenter's tab and the menu item id. User taps arrive in
 * onNavigationItemSelected, which is muted by suppressSelection while the view changes the
 * selected item itself. Bus subscriptions made on attach feed badge counts and tab reloads. At
 * most one star dust animation at a time is laid over the bar above a tab.
 */
package app.bottomnav

import accountlist.PaddingInsetsListener2
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.accounts2.UserAccountsService
import app.chat2.MessageRepository
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.di.Injection
import app.error.logging.PaddingInsetsApplier
import app.events.AgreementSwitchedEvent
import app.guidance.GuidanceType
import app.meeting.booking2.FragmentCallbackHandler
import app.ralvonix.OnlineJoinableMeetingsCountEvent
import app.navigation.TabSelectedEvent
import app.permissions.AuthorisationService
import app.remoteconfig.ItemStore
import app.tabitems.ProfileTab
import app.tabs.TabsPresenter
import app.altetec.AnalyticsTracker
import app.ui.padding2.EdgeToEdge
import app.ui.util.DisplayUtils
import app.ui6.TabItem
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.hannesdorfmann.mosby3.mvp.layout.MvpFrameLayout
import com.cydalia.ncc.R as NccR
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.bottomnavi.NbBottomNavigationActivity
import nb.features.bottomnavi.R
import nb.features.guidance.GuidanceController

class BottomNavView(context: NbBottomNavigationActivity) :
  MvpFrameLayout<BottomNavContract, TabsPresenter>(context), BottomNavContract, NavigationBarView.OnItemSelectedListener {
  interface TabSelectedListener {
    fun onTabSelected(item: ProfileTab): Boolean
  }

  private val features: FeatureFlags by Injection.inject(FeatureFlags::class.java)
  private val rxBus: RxBus by Injection.inject(RxBus::class.java)
  /**
   * Inflated without attaching to the parent so that its layout params can be set first. It is
   * then added as this frame's first child.
   */
  val bottomNav: BottomNavigationView

  /**
   * Maps a tab index to its menu item id in the order addTab was called. If two tabs get the same
   * id, indexOf in onNavigationItemSelected always resolves to the first of them.
   */
  val itemIds = mutableListOf<Int>()
  var selectedIndex = 0

  /**
   * While true, onNavigationItemSelected returns false at once, so a selection made in code does
   * not run the tab's onSelected or dispatch it again.
   */
  var suppressSelection = false
  private var lottieStarDust: AnimatedLottieView? = null

  /**
   * Tab index the current star dust was shown for. removeStarDust only removes the view when it is
   * given this same index.
   */
  private var lottieStarDustPosition = 0
  var onTabSelectedListener: TabSelectedListener? = null

  init {
    bottomNav = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_view, this, false) as BottomNavigationView
    bottomNav.setOnItemSelectedListener(this)
    val layoutParams = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      gravity = Gravity.BOTTOM
    }
    bottomNav.layoutParams = layoutParams
    addView(bottomNav)
  }

  override fun addTab(itemName: String, titleRes: Int, iconRes: Int, enabled: Boolean) {
    // The four known names get ids looked up by resource name. getIdentifier yields 0 when no such
    // id exists. Any other name gets a freshly generated view id.
    val tabId: Int = when (itemName) {
      "PROFILE_TAB"   -> resources.getIdentifier("bottom_navigation_item_profile",   "id", context.packageName)
      "SERVICES_TAB"  -> resources.getIdentifier("bottom_navigation_item_services",  "id", context.packageName)
      "MONEY_TAB"     -> resources.getIdentifier("bottom_navigation_item_overview",  "id", context.packageName)
      "INSIGHTS_TAB"  -> resources.getIdentifier("bottom_navigation_item_insights", "id", context.packageName)
      else            -> View.generateViewId()
    }

    itemIds += tabId
    // Every item uses order 0, so the menu keeps the order in which tabs were added, matching
    // itemIds.
    bottomNav.menu.add(0, tabId, 0, titleRes).apply {
      setIcon(iconRes)
      setEnabled(enabled)
    }
  }

  fun selectTabItem(tab: TabItem) {
    val p = presenter as TabsPresenter
    if (tab.isEnabled(p.features)) {
      suppressSelection = true
      // tab.index() must be a valid position in itemIds. Otherwise the list lookup throws.
      bottomNav.selectedItemId = itemIds[tab.index()]
      suppressSelection = false
    }
  }

  override fun notifyTabSelected() {
    val p = presenter as TabsPresenter
    // The bounds are checked against the presenter's tabs, not itemIds. The event below is posted
    // even when the index is out of range.
    if (selectedIndex >= 0 && selectedIndex < p.tabs.size) {
      val tab = p.tabs[selectedIndex]
      tab.onSelected(p.features)
      suppressSelection = true
      bottomNav.selectedItemId = itemIds[selectedIndex]

      bottomNav.menu.findItem(itemIds[selectedIndex])?.isChecked = true
      suppressSelection = false
    }

    rxBus.post(TabSelectedEvent())
  }

  override fun dispatchTabSelection(item: ProfileTab): Boolean {
    // Returns true whenever a listener is set, whatever the listener itself returns. Returns false
    // only when there is none.
    onTabSelectedListener?.let { it.onTabSelected(item); return true } ?: return false
  }

  override fun removeStarDust(state: Int) {
    if (state == lottieStarDustPosition) {
      lottieStarDust?.let {
        removeView(it)
        lottieStarDust = null
      }
    }
  }

  override fun createPresenter() = TabsPresenter(
    features,
    Injection.get(AppVariant::class.java),
    Injection.get(MessageRepository::class.java),
    Injection.get(AuthorisationService::class.java),
    Injection.get(ItemStore::class.java),
    Injection.get(SharedPreferences::class.java),
    Injection.get(GuidanceController::class.java),
    Injection.get(UserAccountsService::class.java),
    Injection.get(AnalyticsTracker::class.java)
  )

  @Subscribe
  fun onTabPositionEvent(event: OnlineJoinableMeetingsCountEvent) {
    val p = presenter as TabsPresenter
    p.tabOffset = event.count
    if (p.findSupportTabIndex() != -1)
      // The support tab badge is the unread count plus the joinable meetings count. For example, 2
      // unread and 3 meetings show 5.
      p.view.updateBadge(p.unreadCount + p.tabOffset, p.findSupportTabIndex())
  }

  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    if (suppressSelection) return false

    val tabIndex = itemIds.indexOf(item.itemId)
    val p = presenter as TabsPresenter

    // A negative index means the id is unknown. An index past the presenter's tabs covers itemIds
    // outgrowing that list. Both leave the item unselected.
    if (tabIndex < 0) {
      return false
    }

    if (tabIndex >= p.tabs.size) {
      return false
    }

    val tab = p.tabs[tabIndex]
    tab.onSelected(p.features)

    // Once the profile guidance has been shown, the presenter stops showing it and its refresh
    // timer is disposed and cleared.
    if (p.showGuidance && p.guidanceUtil.wasShown(GuidanceType.PROFILE_TAB_GUIDANCE, p.sharedPreferences)) {
      p.showGuidance = false
      p.refreshTimer?.dispose()
      p.refreshTimer = null
    }

    // Tapping the tab that carries the star dust removes it. Other taps leave it in place.
    p.view.removeStarDust(tabIndex)

    // Material displays the item as selected only when this returns true.
    return p.view.dispatchTabSelection(tab)
  }

  override fun updateBadge(count: Int, tabIndex: Int) {
    // Zero or a negative count removes the badge. A positive count reuses or creates the badge and
    // shows the number, offset 8dp down and 4dp across.
    if (count <= 0) {
      bottomNav.removeBadge(itemIds[tabIndex])
    } else {
      bottomNav.getOrCreateBadge(itemIds[tabIndex]).apply {
        setBackgroundColor(context.getColor(NccR.color.ncc_notification))
        setVerticalOffset(DisplayUtils.dpToPx(context, 8f))
        setHorizontalOffset(DisplayUtils.dpToPx(context, 4f))
        number = count
      }
    }
  }

  override fun clearTabs() {
    // The menu and itemIds are cleared together so that indexes stay aligned when tabs are added
    // again.
    bottomNav.menu.clear()
    itemIds.clear()
    lottieStarDust?.let {
      removeView(it)
      lottieStarDust = null
    }
  }

  @Subscribe
  fun onRefreshEvent(event: AgreementSwitchedEvent) {
    (presenter as TabsPresenter).loadTabs()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The check prevents registering twice when the view is reattached. Tabs are reloaded on every
    // attach.
    if (!rxBus.isRegistered(this)) rxBus.register(this)
    (presenter as TabsPresenter).loadTabs()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    if (rxBus.isRegistered(this)) rxBus.unregister(this)
  }

  fun setActiveTab(i: Int) {
    // Checks a menu item by position directly, without going through the item selection listener.
    bottomNav.menu.getItem(i).isChecked = true
  }

  @Subscribe
  fun onBadgeCountEvent(event: MessageRepository.Count) {
    (presenter as TabsPresenter).unreadCountSubject.onNext(event.value)
  }

  fun applyEdgeToEdge() {
    // With the flag off, any insets listener on the bar is removed.
    if (features.isEnabled(FeatureFlag.EDGE_TO_EDGE)) {
      EdgeToEdge.setupEdgeToEdge(this, features, PaddingInsetsListener2(4))
      EdgeToEdge.setupEdgeToEdge(bottomNav, features, PaddingInsetsApplier(4))
    } else {
      bottomNav.setOnApplyWindowInsetsListener(null)
    }
  }

  override fun showStarDust(position: Int) {
    // Only one animation exists at a time, and none is shown over the tab at selectedIndex.
    if (lottieStarDust == null && position != selectedIndex) {
      val lottieView = AnimatedLottieView(context)
      lottieStarDust = lottieView
      lottieView.apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        setFallbackResource(R.drawable.stardust)
        setAnimation(R.raw.stardust)
        addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, FragmentCallbackHandler(10, context))
        setFailureListener(ResultLogger())
      }
      // Integer arithmetic spreads tabs evenly across the screen width. For example, width 1080,
      // position 2 and 4 tabs give 540 before the dimension margin. itemIds must not be empty,
      // because the division would then throw.
      var leftMargin = DisplayUtils.getScreenWidth(lottieView.context) * position / itemIds.size
      val desiredSize = DisplayUtils.dpToPx(lottieView.context, 24f)
      val layoutParams = FrameLayout.LayoutParams(desiredSize, desiredSize).apply {
        setMargins(
          (leftMargin + lottieView.resources.getDimension(R.dimen.star_dust_margin_left)).toInt(),
          lottieView.resources.getDimension(R.dimen.star_dust_margin_top).toInt(),
          rightMargin,
          bottomMargin
        )
      }
      lottieView.layoutParams = layoutParams
      // Matching the bar's elevation keeps the later-added animation from being drawn beneath the
      // bar.
      lottieView.elevation = bottomNav.elevation
      lottieView.playAnimation()
      addView(lottieView)
      lottieStarDustPosition = position
    }
  }
}
