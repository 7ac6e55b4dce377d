package faq.model.common.uitoolkit

import accessibility.announceLater
import app.actions.ViewInsetsListener
import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.AnalyticsTracker
import app.appbar.AppBarViewModel
import app.appbar.FullScreenLoadingState
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import banner.DemoBannerRunnable
import app.ui.binding2.RootLayoutBinding
import app.common.bus.RxBus
import app.common.bus.Subscribe
import callbacks.EmptyCallbacks
import app.cards3.WindowInsetsApplier
import com.cydalia.ncc.NccTopHeaderContainer
import com.cydalia.ncc.SnackbarBuilder
import presenter.ScopeProvider
import edgetoedge.setupEdgeToEdge
import app.events.DemoEndedEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.events.LogoutWarningEvent
import app.events.UserActivityEvent
import app.common.features.FeatureFlags
import androidx.fragment.app.FragmentManager
import app.labelcount.LabelStateEvent
import app.labelcount.MinimizedLabelCountEvent
import app.labelcount.MinimizedLabelStatusEvent
import app.loans.details.WindowInsetsPadder
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.config.NbApplicationPreferences
import faq.model.common.uitoolkit.minimizedlabel.MinimizedLabel
import nb.features.authentication.LoginActivity
import orientation.OrientationRules
import app.cards3.InsetsPaddingApplier
import session.SessionManager
import app.ui6.BackCompat
import app.ui6.NightModeHelper
import app.ui6.ScreenTracker
import app.ui6.ShakeEvents
import app.ui6.TabItem
import app.ui6.TrackingService
import app.ui.util.LocaleContextUtils
import app.ui.util.MethodRequest
import app.ui.util.VibrationUtils
import util.getStatusBarHeight
import util.resolveThemeResourceId
import viewmodel.ViewModelResolver

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Base activity that contains common functionality:
 *  - toolbar and collapsing app bar setup.
 *  - session timeout warning shown in a snackbar.
 *  - container for the activity body content.
 *  - logout by shaking the device.
 *  - minimized label handling.
 */
abstract class NbUiToolkitActivity : AppCompatActivity() {

    /**
     * These lookups run as property initializers during construction, so appConfig is already set
     * when attachBaseContext runs, before onCreate.
     */
    protected val appConfig: AppVariant = ScopeProvider.scopeOf(this).get(AppVariant::class, null, null)
    protected val featureToggles: FeatureFlags = ScopeProvider.scopeOf(this).get(FeatureFlags::class, null, null)
    val eventBus: RxBus = ScopeProvider.scopeOf(this).get(RxBus::class, null, null)
    val sessionManager: SessionManager = ScopeProvider.scopeOf(this).get(SessionManager::class, null, null)
    private val screenTracker: ScreenTracker = ScopeProvider.scopeOf(this).get(ScreenTracker::class, null, null)
    private val shakeObservable: ShakeEvents = ScopeProvider.scopeOf(this).get(ShakeEvents::class, null, null)
    private val preferences: SharedPreferences = ScopeProvider.scopeOf(this)
        .get(SharedPreferences::class, NbApplicationPreferences.createPreferencesClass(), null)
    val trackingService: TrackingService = ScopeProvider.scopeOf(this).get(TrackingService::class, null, null)

    /**
     * Wrapper for the base layout view for this activity containing the navigation bar and toolbar.
     */
    lateinit var baseBinding: RootLayoutBinding

    /**
     * Used only for its isEnabled flag, which gates shake events in onResume; it starts disabled,
     * so shakes pass through.
     */
    val shakeGate = BackPressedCallback(enabled = false)

    private var actionBar: ActionBar? = null
    private var snackbar: Snackbar? = null
    private var isResumed = false
    var backPressHandler: (() -> Unit)? = null
    private var isLabelPending = false
    var tabListener: AppBarLayout.OnOffsetChangedListener? = null
    private var shakeSubscription: Disposable? = null

    /**
     * Created on first access with no synchronization.
     */
    val viewModel: AppBarViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        ViewModelResolver.resolveViewModel(
            AppBarViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            ScopeProvider.scopeOf(this),
            null
        )
    }

    /** The activity's app bar view model, shared with its fragments. */
    fun appBarViewModel(): AppBarViewModel = viewModel

    /** [viewModel], under the name the hosted screens call. */
    fun appBar(): AppBarViewModel = viewModel

    /** The toolkit that sets up this activity's toolbar. */
    fun getUiToolkit(): UiToolkit = UiToolkit(this)

    /** The support action bar once [setupActionBar] has found one. */
    val appActionBar: ActionBar?
        get() = actionBar

    /** Whether the app bar's fading view is detached from the scroll; set by the app bar state. */
    var isDetachedUnused = false

    /**
     * Whether the divider under the app bar fades in as the collapsing header collapses (hidden when
     * expanded); when false it stays fully shown.
     */
    var fadeHeaderDivider = true

    /** Whether the collapsing toolbar is in use, so a later disabled state reverts it; set by its collector. */
    var isPendingUnused = false

    /** Drops the cached support action bar, so [setupActionBar] looks it up again. */
    fun clearActionBar() {
        actionBar = null
    }

    /**
     * The support action bar that [setupActionBar] keeps; a screen that drops its toolbar hides it
     * and sets it to null.
     */
    var customActionBar: ActionBar?
        get() = actionBar
        set(value) {
            actionBar = value
        }

    /** What a back press needs to know of the window: whether there is a soft keyboard to hide first. */
    data class ScreenState(
        /** True when no soft keyboard is shown, so there is none to hide. */
        val skipKeyboardHide: Boolean,
    )

    /** The window's current [ScreenState], read from the root window insets. */
    fun screenState(): ScreenState {
        val insets = ViewCompat.getRootWindowInsets(window.decorView)
        return ScreenState(skipKeyboardHide = insets?.isVisible(WindowInsetsCompat.Type.ime()) != true)
    }

    /** The dispatcher the blocking overlay registers its back gate with. */
    fun backPressDispatcher(): OnBackPressedDispatcher = onBackPressedDispatcher

    /** The home action's click when it asks for a callback: closes the screen. */
    fun finishPlease() = finish()

    /** The home action's click when it asks for no callback: the click is ignored. */
    fun doNothing() = Unit

    /**
     * The blocking overlay's cancel button: the loading count drops to 0, the cancel button hides
     * and the loading is marked cancelled for the screens that wait on it.
     */
    fun cancelFullScreenLoading() {
        viewModel.state.update { it.copy(fullScreenLoadingState = FullScreenLoadingState(0, false, true)) }
    }

    /**
     * Leaves the flow: reports [Activity.RESULT_CANCELED] to the caller and finishes.
     */
    fun triggerCancellationAndExit() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
    private var isLabelActive = false
    private var minimizedLabel: MinimizedLabel? = null

    private var primaryClickListener: View.OnClickListener? = null
    private var secondaryClickListener: View.OnClickListener? = null
    private var labelTextRes: Int = 0
    private var labelStyle: Int = 0
    private var labelText: String? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Locale and night mode are applied to the wrapped context before super, so resources created
     * from it use both.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LocaleContextUtils.applyVariantLocale(newBase, appConfig)
                .apply { NightModeHelper.applyNightMode(this) }
        )
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onBaseViewReady() { /* default no-op to override */
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onToolbarVisibilityChanged(visible: Boolean, animate: Boolean) { /* default no-op to override */
    }

    /**
     * Whether the activity shows the minimized label.
     */
    open fun supportsMinimizedLabel(): Boolean = this !is LoginActivity

    /**
     * Whether the activity allows shake-logout.
     */
    open fun supportsShakeLogout(): Boolean = this !is LoginActivity
    /**
     * Whether the activity requires an active session.
     */
    open fun requiresAuthentication(): Boolean = this !is LoginActivity

    /**
     * Returns the negation of FeatureFlag.EDGE_TO_EDGE; applyWindowInsets and applyImmersiveLayout
     * branch on this result, not on the flag itself.
     */
    fun isEdgeToEdgeEnabled(): Boolean {
        return featureToggles.isEnabled(FeatureFlag.EDGE_TO_EDGE).not()
    }

    /**
     * Every call replaces the whole base layout and rebinds baseBinding, so insets are applied
     * before the body view is added.
     */
    override fun setContentView(view: View?) {
        super.setContentView(R.layout.navigation_base_activity)
        baseBinding = RootLayoutBinding.bind(findViewById(R.id.container))
        applyWindowInsets()
        setBodyView(view)
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(R.layout.navigation_base_activity)
        baseBinding = RootLayoutBinding.bind(findViewById(R.id.container))
        applyWindowInsets()
        setBodyView(
            if (layoutResId != View.NO_ID) {
                // Inflated against the content frame for its layout params but not attached;
                // setBodyView adds it.
                LayoutInflater.from(this).inflate(layoutResId, baseBinding.navigationContentFrame, false)
            } else {
                // With View.NO_ID the base layout is still set and any active label is restored,
                // but no body view is added.
                null
            }
        )
    }

    /**
     * Called when a tab item is selected; does nothing by default.
     */
    open fun onTabItemSelected(tabItem: TabItem) {
        /* default no-op to override */
    }

    /**
     * Pops the fragment back stack when it has entries and returns whether it did.
     */
    open fun handleBackNavigation(): Boolean {
        val fm: FragmentManager = supportFragmentManager
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack()
            return true
        }
        return false
    }

    open fun onNavigationModeChanged(mode: Int) {
        /* default no-op to override */
    }

    /**
     * Drops listener and view references; the bus registration from onCreate is removed before
     * super.
     */
    override fun onDestroy() {
        backPressHandler = null
        tabListener = null
        primaryClickListener = null
        secondaryClickListener = null
        actionBar = null
        snackbar = null
        eventBus.unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        screenTracker.onActivityPaused()
        isResumed = false
        // onResume subscribes again each time, so at most one shake subscription is live while
        // resumed; nulling it keeps a later onPause from disposing twice.
        shakeSubscription?.dispose()
        shakeSubscription = null
        super.onPause()
    }

    /**
     * While setNavigationIcon has installed a handler, up navigation calls it and reports handled
     * instead of the default.
     */
    final override fun onSupportNavigateUp(): Boolean {
        if (backPressHandler != null) {
            backPressHandler?.invoke()
            return true
        }
        return super.onSupportNavigateUp()
    }

    @Deprecated("")
    override fun onBackPressed() {
        // The fragment back stack is popped only when no back callback is enabled; otherwise, or with an empty
        // stack, default handling runs.
        if (!onBackPressedDispatcher.hasEnabledCallbacks() && handleBackNavigation()) {
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        screenTracker.onActivityResumed()
        isResumed = true
        // isLabelPending is set only by SHOW_MINIMIZED_LABEL and cleared when the label is cleared,
        // so until then the primary button stays hidden on every later resume.
        if (isLabelPending) minimizedLabel?.binding?.primaryButton?.visibility = View.GONE
        LocaleContextUtils.applyVariantLocale(baseContext, appConfig)
        // With no active session a protected screen finishes its whole task before the session is
        // cleared; no shake subscription is made in that branch.
        if (sessionManager.isActive == false && requiresAuthentication()) {
            setResult(Activity.RESULT_CANCELED)
            finishAffinity()
            sessionManager.clear()
        } else if (supportsShakeLogout()) {
            shakeSubscription = shakeObservable.events()
                .filter { !shakeGate.isEnabled }
                .subscribe({
                    // Vibrates for 1000 ms before requesting the shake logout.
                    VibrationUtils.vibrate(applicationContext, 1000L)
                    viewModel.forceLogout(LogoutMethod.USER_SHAKE, LogoutReason.USER)
                }, { }, EmptyCallbacks.EMPTY_ACTION)
        }
    }

    /**
     * Resets the screen timer and dismisses a visible session timeout warning.
     */
    final override fun onUserInteraction() {
        screenTracker.onUserInteraction()
        snackbar?.dismiss()
    }

    /**
     * Sets up window insets handling when edge-to-edge is enabled; subclasses may override.
     */
    open fun applyWindowInsets() {
        // Nothing is installed when isEdgeToEdgeEnabled() returns true.
        if (isEdgeToEdgeEnabled()) return
        val rootView = baseBinding.rootLayout
        if (Build.VERSION.SDK_INT < 30) {
            // Below API 30 the root gets a listener that dispatches insets to its children.
            ViewGroupCompat.installCompatInsetsDispatch(rootView)
        }

        baseBinding.toolbarLayout.appBarLayout.setupEdgeToEdge(featureToggles, WindowInsetsApplier(2))
        baseBinding.toolbarLayout.collapsingToolbar.setupEdgeToEdge(featureToggles, InsetsPaddingApplier(2))
        baseBinding.toolbarLayout.actionBar.setupEdgeToEdge(featureToggles, WindowInsetsPadder(1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nightMode = resources.getBoolean(com.cydalia.ncc.R.bool.ncc_dark_mode)
        val mode = if (nightMode) "dark" else "standard"
        // The UI mode is reported only when Analytics has an instance.
        if (Analytics.instance != null) {
            AnalyticsTracker.putDataSource(AnalyticsKey.DEVICE_UI_MODE, mode)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) BackCompat.enablePredictiveBack(this)
        window.decorView.importantForAccessibility = 8
        // Registered here and unregistered in onDestroy; sticky events are delivered on
        // registration, possibly before setBodyView has set minimizedLabel.
        eventBus.register(this)
        if (appConfig.screenOrientation() == 1 && !OrientationRules.requiresPortrait(appConfig, featureToggles)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectStates(this@NbUiToolkitActivity)
            }
        }
    }

    /**
     * Uses the existing support action bar, or installs the layout's toolbar as the action bar.
     *
     * @return whether an action bar is available.
     */
    fun setupActionBar(): Boolean {
        // A support action bar that already exists is reused as is.
        if (supportActionBar != null) {
            actionBar = supportActionBar
            return true
        }
        val toolbar = findViewById<Toolbar?>(R.id.action_bar)
        if (toolbar != null) {
            toolbar.visibility = View.VISIBLE
            // Installs the toolbar as the support action bar; throws when the window decor
            // already supplies one.
            setSupportActionBar(toolbar)
            // Returns true once the toolbar is found, even when the host is not an Activity and no
            // bar was installed.
            actionBar = supportActionBar
            return true
        }
        return false
    }

    /**
     * Re-applies the app locale to the base context.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleContextUtils.applyVariantLocale(baseContext, appConfig)
    }

    /**
     * Replaces the override configuration with the base context's configuration,
     * keeping the override's [Configuration.uiMode].
     */
    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.apply {
            // Everything but uiMode comes from the base context, so the locale set in
            // attachBaseContext survives while the override's night mode is kept.
            val default = uiMode
            setTo(baseContext.resources.configuration)
            uiMode = default
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Applies the count of a [MinimizedLabelCountEvent] to the [MinimizedLabel].
     */
    @Subscribe(sticky = true)
    fun onLabelStyleEvent(event: MinimizedLabelCountEvent) {
        // Stored even when no label view exists yet, so setBodyView can re-apply the count.
        labelStyle = event.notificationCount
        minimizedLabel?.apply {
            displayMode = labelStyle
            setLabelWithCount(
                count = labelStyle,
                text = this.labelText,
            )
        }
    }

    /**
     * Shows the status text of a [MinimizedLabelStatusEvent] through [setLabelText].
     */
    @Subscribe(sticky = true)
    fun onLabelTextEvent(event: MinimizedLabelStatusEvent) {
        setLabelText(event.statusText)
    }

    /**
     * Shows or clears the [MinimizedLabel] depending on [LabelStateEvent.mode].
     */
    @Subscribe(sticky = true)
    fun onLabelStateEvent(event: LabelStateEvent) {
        when (event.mode) {
            LabelStateEvent.LabelMode.SHOW -> {
                showMinimizedLabel(event.textRes, event.primaryClickListener, event.secondaryClickListener)
            }
            LabelStateEvent.LabelMode.SHOW_MINIMIZED_LABEL -> {
                // Hides the primary button now and, through isLabelPending, on each later
                // onResume.
                isLabelPending = true
                showMinimizedLabel(event.textRes, event.primaryClickListener, event.secondaryClickListener)
                minimizedLabel?.binding?.primaryButton?.setVisibility(View.GONE)
            }
            else -> {
                minimizedLabel?.apply {
                    setVisibility(View.GONE)
                    labelText = ""
                    displayMode = 0
                    binding.labelView.text = null
                    binding.textSwitcher.setCurrentText(null)
                    binding.primaryButton.setOnClickListener(null)
                    binding.secondaryButton.setOnClickListener(null)
                    binding.primaryButton.visibility = View.VISIBLE
                }
                // All label state returns to 0 or null and isLabelActive and isLabelPending to
                // false, so setBodyView will not restore the label.
                labelTextRes = DEFAULT_FLAG
                labelStyle = DEFAULT_FLAG
                labelText = null
                primaryClickListener = null
                secondaryClickListener = null
                isLabelActive = false
                isLabelPending = false
            }
        }
    }

    /**
     * Configures and displays the [MinimizedLabel].
     *
     * Sets the label text from the resource, the click listeners of the primary and
     * secondary buttons, and makes the view visible.
     *
     * @param text Resource ID for the text to be displayed on the label.
     * @param onClickListener Listener for the primary button of the label.
     * @param onSecondaryClickListener Listener for the secondary button of the label.
     */
    fun showMinimizedLabel(@StringRes text: Int, onClickListener: View.OnClickListener?, onSecondaryClickListener: View.OnClickListener?) {
        // When the label is unsupported nothing is stored. When minimizedLabel is still null, the
        // state is kept and applied later by setBodyView.
        if (supportsMinimizedLabel()) {
            isLabelActive = true
            labelTextRes = text
            primaryClickListener = onClickListener
            secondaryClickListener = onSecondaryClickListener
            minimizedLabel?.apply {
                // getString throws if text is not a valid string resource, such as 0.
                val resolvedText = resources.getString(labelTextRes)
                labelText = resolvedText
                setLabelWithCount(displayMode, resolvedText)
                binding.primaryButton.setOnClickListener(primaryClickListener)
                binding.secondaryButton.setOnClickListener(secondaryClickListener)
                visibility = View.VISIBLE
            }
        }
    }

    fun setLabelText(labelText: String?) {
        this.labelText = labelText
        minimizedLabel?.binding?.apply {
            // A null text counts as empty, and the switcher is updated only when the text differs
            // from the shown view, so repeated events do not reset it. Its current view must be a
            // TextView.
            if ((labelText ?: "") != (textSwitcher.currentView as TextView).text.toString()) {
                textSwitcher.setCurrentText(labelText)
            }
        }
    }

    /**
     * Sets the activity body content.
     */
    fun setBodyView(view: View?) {
        view?.let(baseBinding.navigationContentFrame::addView)
        minimizedLabel = baseBinding.minimizedLabel
        // Re-applies label state received before the body existed: resource text first, then the
        // count, then the status text last.
        if (supportsMinimizedLabel() && isLabelActive) {
            showMinimizedLabel(labelTextRes, primaryClickListener, secondaryClickListener)
            labelStyle = labelStyle
            minimizedLabel?.apply {
                displayMode = labelStyle
                setLabelWithCount(
                    count = labelStyle,
                    text = this.labelText,
                )
            }
            setLabelText(labelText)
        }
        showDemoBannerIfNeeded()
    }

    open fun showDemoBannerIfNeeded() {
        // The preference defaults to true, so in demo mode the banner shows until it is set false.
        if (!appConfig.isDemo || !preferences.getBoolean("demoBannerVisibility", true)) return
        baseBinding.demoModeContainer.isVisible = true
        // Posted so the banner runs after the layout has been queued.
        baseBinding.bannerLayout.post(DemoBannerRunnable(2, this))
    }

    /**
     * Expands or collapses the focused parent [AppBarLayout] from the state of the top header.
     */
    private fun CollapsingToolbarLayout.manageTopBarOnKeyEvent() {
        val container: AppBarLayout? = parent as? AppBarLayout
        val toolbar: NccTopHeaderContainer? = baseBinding.toolbarLayout.headerContainer.getChildAt(0) as? NccTopHeaderContainer
        if (container != null && container.isFocused && toolbar != null) {
            // Expands a collapsed header and collapses an expanded one; it acts only while the app
            // bar has focus and its first header child is an NccTopHeaderContainer.
            container.setExpanded(toolbar.isCollapsed)
        }
    }

    /**
     * Releasing the enter key toggles the focused app bar before the event is dispatched.
     */
    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Handling only ACTION_UP toggles once per press; the event is still dispatched normally.
        if (event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            val collapsingToolbar: CollapsingToolbarLayout = baseBinding.toolbarLayout.collapsingToolbar
            collapsingToolbar.manageTopBarOnKeyEvent()
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Sets the action bar title and an optional content description, then announces the title.
     */
    fun setActionBarTitle(title: CharSequence?, contentDescription: String?) {
        actionBar?.apply {
            setDisplayOptions(8, 24)
            setTitle(title)
            show()
            contentDescription?.let {
                val toolbar = if (actionBar != null) findViewById<Toolbar?>(R.id.action_bar) else null
                toolbar?.apply { setContentDescription(it) }
            }
            baseBinding.toolbarLayout.actionBarTitle.apply {
                // The focus event and delayed announcement make screen readers read the new title.
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                announceLater()
            }
        }
    }

    /**
     * Shows [drawable] behind the toolbar; `null` hides the image and restores the themed background colour.
     */
    fun setToolbarBackground(drawable: Drawable?) {
        val toolbar = findViewById<View?>(R.id.toolbar_layout)
        val background = findViewById<ImageView?>(R.id.background_image)
        // Nothing changes when the background image view is missing from the layout.
        toolbar?.takeIf { background != null }?.apply {
            if (drawable == null) {
                setBackgroundColor(
                    getColor(
                        resolveThemeResourceId(
                            context = this@NbUiToolkitActivity,
                            attr = R.attr.actionBarBg
                        )
                    )
                )
                background?.isVisible = false
                // Clearing the drawable stops the hidden image view from holding a reference to
                // it.
                background?.setImageDrawable(null)
            } else {
                applyImmersiveLayout()
                setBackgroundColor(Color.TRANSPARENT)
                background?.isVisible = true
                background?.setImageDrawable(drawable)
            }
        }
    }

    fun applyImmersiveLayout() {
        // Returns early when isEdgeToEdgeEnabled() is false.
        if (isEdgeToEdgeEnabled().not()) return
        // The layout then draws under the status bar, so the top margin below keeps the action bar
        // clear of it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        viewModel.setSubtitleIds(DEFAULT_FLAG, DEFAULT_FLAG)
        viewModel.setResources(0)
        findViewById<View?>(R.id.action_bar)?.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, this@NbUiToolkitActivity.resources.getStatusBarHeight(), 0, 0)
        }
    }

    /**
     * Sets a tinted navigation icon and the handler invoked when navigating up.
     */
    fun setNavigationIcon(
        @DrawableRes iconResourceId: Int,
        @ColorRes iconColorResourceId: Int,
        @StringRes description: Int?,
        clickFunction: () -> Unit,
    ) {
        // When no action bar is set, neither the icon nor the back handler is installed.
        actionBar?.apply {
            val drawable = getDrawable(iconResourceId)?.apply {
                // Mutating first keeps the tint from changing other drawables that share this
                // resource's state.
                mutate()
                setTint(getColor(iconColorResourceId))
            }
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(drawable)
            backPressHandler = clickFunction
            description?.let { actionBar?.setHomeActionContentDescription(it) }
        }
    }

    @Subscribe
    fun onLogoutEvent(logoutEvent: MethodRequest) {
        viewModel.forceLogout(logoutEvent.method, LogoutReason.USER)
    }

    @Subscribe
    fun onUserActivity(event: UserActivityEvent) = onUserInteraction()

    @Subscribe
    fun onSystemThemeChanged(event: DemoEndedEvent) {
        // On API 31 and above the work is posted to the main looper; older versions recreate
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Handler(Looper.getMainLooper()).post { recreate() }
            return
        }
        recreate()
    }

    /**
     * Finishes the activity; subclasses may override.
     */
    @Subscribe
    open fun onSessionExpired(event: LogoutEvent) {
        finish()
    }

    /**
     * Shows the session timeout warning in a [Snackbar] while the activity is resumed.
     */
    @Subscribe
    fun onSessionTimeoutWarning(event: LogoutWarningEvent) {
        // Only one warning at a time, and only while resumed; the dismiss callback clears the
        // field so a later warning can show.
        if (isResumed.not() || snackbar != null || event.dismissed) return
        val builder = SnackbarBuilder(baseBinding.navigationCoordinator, 0)
        builder.text = getString(R.string.Navigation_SessionTimeoutWarning)
        builder.callback = object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar, dismissEvent: Int) {
                this@NbUiToolkitActivity.snackbar = null
                screenTracker.onTimeoutWarningDismissed()
            }
        }
        val newSnackbar = builder.build()
        // If build returns null, the field stays null and nothing is shown.
        if (newSnackbar != null) {
            val enabled = featureToggles.isEnabled(FeatureFlag.EDGE_TO_EDGE)
            val view = newSnackbar.view
            if (enabled) {
                newSnackbar.isGestureInsetBottomIgnored = true
                view.elevation = 0f
            }
            view.setupEdgeToEdge(featureToggles, ViewInsetsListener(2))
        }
        snackbar = newSnackbar
        newSnackbar?.show()
    }

    class Marker
    class BackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() { /* no-op */
        }
    }

    @Subscribe
    fun onRecreateRequested(event: LanguageChangedEvent) = recreate()
}
