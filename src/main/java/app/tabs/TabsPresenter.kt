package app.tabs

import android.content.SharedPreferences
import app.accounts2.UserAccountsService
import app.altetec.AnalyticsTracker
import app.bottomnav.BottomNavContract
import app.chat2.MessageRepository
import app.common.features.FeatureFlags
import app.guidance.GuidanceType
import app.permissions.AuthorisationService
import app.remoteconfig.ItemStore
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import nb.common.config.AppVariant
import nb.features.guidance.GuidanceController
import tabs.ProfileTab

/**
 * Drives the bottom navigation bar: which tabs it shows, the unread-message badge on the support
 * tab and, for users with more than one agreement, the star dust that points at the profile tab
 * until its guidance has been seen.
 */
class TabsPresenter(
    val features: FeatureFlags,
    val appVariant: AppVariant,
    val messageRepository: MessageRepository,
    val authorisationService: AuthorisationService,
    val itemStore: ItemStore,
    val sharedPreferences: SharedPreferences,
    val guidanceController: GuidanceController,
    val userAccountsService: UserAccountsService,
    val analyticsTracker: AnalyticsTracker,
) : MvpPresenter<BottomNavContract> {

    lateinit var view: BottomNavContract

    /** The tabs now in the bar, in bar order; an index into it is an index into the bar's items. */
    val tabs = mutableListOf<ProfileTab>()

    /** Reads whether a guidance has been shown. */
    val guidanceUtil = GuidanceController

    /** Unread messages, as the message bus reports them. */
    val unreadCountSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    var unreadCount = 0

    /** Joinable online meetings, added to the support tab's badge. */
    var tabOffset = 0

    var showGuidance = false
    var refreshTimer: Disposable? = null
    var loadSubscription: Disposable? = null
    private var unreadSubscription: Disposable? = null

    override fun attachView(view: BottomNavContract) {
        this.view = view
        unreadSubscription?.dispose()
        unreadSubscription = unreadCountSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count ->
                unreadCount = count
                val supportIndex = findSupportTabIndex()
                if (supportIndex != -1) {
                    this.view.updateBadge(unreadCount + tabOffset, supportIndex)
                }
            }, { unreadCountSubject.onNext(0) })
    }

    /**
     * Fills the bar with the tabs the features allow, in [ProfileTab] order, selects the current
     * one and, for more than one agreement, starts the profile tab guidance.
     */
    fun loadTabs() {
        view.clearTabs()
        tabs.clear()
        for (tab in ProfileTab.entries.sortedBy { it.order() }) {
            if (tab.isEnabled(features)) {
                tabs += tab
                view.addTab(tab.name, tab.titleRes, tab.iconRes, true)
            }
        }
        view.notifyTabSelected()
        if (unreadCount + tabOffset > 0 && findSupportTabIndex() != -1) {
            view.updateBadge(unreadCount + tabOffset, findSupportTabIndex())
        }

        loadSubscription?.dispose()
        if (GuidanceController.wasShown(GuidanceType.PROFILE_TAB_GUIDANCE, sharedPreferences)) {
            return
        }
        loadSubscription = userAccountsService.getAgreements(appVariant)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ agreements ->
                // Guidance is only for users who can switch between agreements.
                if (agreements.size > 1) {
                    showGuidance = true
                    scheduleRefresh()
                }
            }, { })
    }

    /** The support tab's position in the bar, or -1 when the bar has none. */
    fun findSupportTabIndex(): Int = tabs.indexOf(ProfileTab.SUPPORT_TAB)

    /**
     * Shows the star dust on the profile tab while its guidance is pending and checks again every
     * few seconds, so the star dust comes back after a tab change and goes once the guidance has
     * been seen.
     */
    fun scheduleRefresh() {
        refreshTimer?.dispose()
        refreshTimer = Observable.interval(0, REFRESH_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                val profileIndex = tabs.indexOf(ProfileTab.PROFILE_TAB)
                if (!showGuidance || profileIndex == -1 ||
                    guidanceUtil.wasShown(GuidanceType.PROFILE_TAB_GUIDANCE, sharedPreferences)
                ) {
                    showGuidance = false
                    if (profileIndex != -1) view.removeStarDust(profileIndex)
                    refreshTimer?.dispose()
                    refreshTimer = null
                } else {
                    view.showStarDust(profileIndex)
                }
            }
    }

    @Deprecated("Use detachView() and destroy()")
    override fun detachView(retainInstance: Boolean) {
        detachView()
        if (!retainInstance) destroy()
    }

    override fun detachView() {
        unreadSubscription?.dispose()
        unreadSubscription = null
        refreshTimer?.dispose()
        refreshTimer = null
    }

    override fun destroy() {
        loadSubscription?.dispose()
        loadSubscription = null
    }

    companion object {
        private const val REFRESH_SECONDS = 5L
    }
}
