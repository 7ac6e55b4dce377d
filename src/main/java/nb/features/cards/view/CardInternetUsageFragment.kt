/*
 * Shows and changes whether a card can be used for online purchases, through one switch, in an MVP
 * setup. In `onViewCreated` the presenter refreshes the card named by the `card_id` argument and
 * then drives this screen through the view callbacks for state, loading, errors, labels and
 * remaining time. Switch changes go to `CardInternetCheckedListener`, and a tap on the content
 * area toggles the switch while `switchEnabled` is true. View references are nullable fields set
 * in `onCreateView` and cleared in `onDestroyView`, so null-safe calls made after that become
 * no-ops.
 */
package nb.features.cards.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.accessibility2.AccessibilityHelper
import app.ui.util.runOnResume
import app.agreements.ActionHandler
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.cards2.CardInternetUsagePresenter
import app.cards3.CardInternetUsageView
import app.cards3.CardInternetCheckedListener
import app.welleza.summary.InsetsPaddingListener
import app.common.features.FeatureFlags
import app.crypto.ServiceLocator
import app.fragment.BaseMvpFragment
import app.ui.padding2.applyEdgeToEdgePadding
import app.ui.padding2.setUpEdgeToEdge
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccSwitch
import com.cydalia.ncc.SnackbarBuilder
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.cards.R
import org.koin.android.ext.android.get
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

class CardInternetUsageFragment : BaseMvpFragment<CardInternetUsageView, CardInternetUsagePresenter>(), CardInternetUsageView, ScreenInfo {
    override fun getCategory() = "/finances/cards/online-usage"

    private val usageStore: FeatureFlags = get()
    /**
     * Resolved through Koin's Java API when the fragment is constructed. `onInternetUsageChanged`
     * checks its variant.
     */
    private val featureConfig: AppVariant = KoinJavaComponent.get(AppVariant::class.java)
    private var accessibilityHelper: AccessibilityHelper? = null
    private var errorView: NccError? = null
    private var contentContainer: ViewGroup? = null
    private var loadingIndicator: NccActivityIndicator? = null
    private var secondaryLabel: TextView? = null
    /**
     * Decides whether a tap on the content area toggles the switch. `showInternetUsage` copies it
     * from the presenter's enabled state and `showSaveFailed` clears it.
     */
    var switchEnabled = false
    var switchView: NccSwitch? = null

    // CardInternetUsageView delegation impl

    override fun showRemainingTime(millis: Int) {
        // The minutes are truncated. For example, 150000 ms gives "2", which is formatted into the
        // string resource.
        secondaryLabel?.let {
            it.text = String.format(
                getString(UiToolkitR.string.Cards_Household_InternerPurchase_Time),
                TimeUnit.MILLISECONDS.toMinutes(millis.toLong()).toString()
            )
        }
    }

    /**
     * Reveals the content and copies `enabled` into `switchEnabled`, so taps on the container
     * follow the same rule as the switch.
     */
    override fun showInternetUsage(checked: Boolean, enabled: Boolean) {
        contentContainer?.visibility = View.VISIBLE
        switchView?.isEnabled = enabled
        switchView?.isChecked = checked
        switchEnabled = enabled
    }

    /** Credit cards: the usage limit's own label stands where the help text is. */
    override fun showInternetLimit(label: String) {
        secondaryLabel?.text = label
    }

    override fun showSecondaryText(messageResId: Int) {
        secondaryLabel?.setText(messageResId)
    }

    /**
     * Hides both progress indicators before showing the general error label. The visibility of the
     * content container is left as it is.
     */
    override fun showError() {
        hideLoading()
        errorView?.setErrorLabel(getString(UiToolkitR.string.error_general))
        errorView?.visibility = View.VISIBLE
    }

    /**
     * When true, only the app-bar progress is shown. When false, the content is hidden and the
     * in-layout indicator is shown in its place.
     */
    override fun showLoading(load: Boolean) {
        if (load) {
            requireAppBarViewModel().setProgressVisible(true, false)
        } else {
            contentContainer?.visibility = View.GONE
            loadingIndicator?.visibility = View.VISIBLE
        }
    }

    /**
     * Clears both the app-bar progress and the in-layout indicator, so it undoes whichever
     * `showLoading` branch ran.
     */
    override fun hideLoading() {
        requireAppBarViewModel().setProgressVisible(false, false)
        loadingIndicator?.visibility = View.GONE
    }

    /**
     * Records "on" or "off" for the new state, then marks the change so the accessibility helper
     * can announce it.
     */
    override fun onInternetUsageChanged(checked: Boolean) {
        Analytics.trackInteraction(
            "card-online-usage-confirm",
            InteractionEvent.ComponentType.SELECTOR,
            if (checked) "on" else "off"
        )
        hideLoading()
        accessibilityHelper?.announceChange = true
        // Turning usage off never triggers the action. It runs only when the variant is 3 and the
        // switch was turned on.
        if (featureConfig.getVariant() == 3 && checked) {
            // Inferred: the notice dialog is shown once the fragment is resumed.
            runOnResume(this) { ActionHandler(5, this).invoke() }
        }
    }

    /**
     * Clearing `switchEnabled` stops taps on the container from toggling. The switch's own enabled
     * state is not changed.
     */
    override fun showSaveFailed() {
        hideLoading()
        switchEnabled = false
        accessibilityHelper?.announceFailure = true
        SnackbarBuilder(view, 0).run {
            asError()
            setMessage(UiToolkitR.string.Cards_Household_CardSettings_Message_SavingSettingsFailed)
            show()
        }
    }

    /**
     * Each call builds a new presenter with the `ServiceLocator` taken from Koin.
     */
    override fun createPresenter(): CardInternetUsagePresenter =
        CardInternetUsagePresenter(KoinJavaComponent.get(ServiceLocator::class.java))

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null

    // View and lifecycle impl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = activity
        if (hostActivity != null) {
            // Registered with this fragment as lifecycle owner, so the callback is active only
            // while the fragment is at least started and is removed when it is destroyed.
            hostActivity.onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        Analytics.trackEvent(
                            "card-online-usage-back",
                            InteractionEvent.ComponentType.BUTTON,
                            null
                        )
                        // Pops this fragment's back stack when it has entries, and otherwise
                        // finishes the host activity. Because the callback is always enabled,
                        // default back handling never runs while it is active.
                        if (parentFragmentManager.backStackEntryCount > 0) {
                            parentFragmentManager.popBackStack()
                        } else {
                            activity?.finish()
                        }
                    }
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_internet_usage_fragment, container, false).also { view ->
            loadingIndicator = view.findViewById(R.id.card_internet_usage_wait_indicator)
            switchView = view.findViewById(R.id.switch_view)
            contentContainer = view.findViewById(R.id.content_container)
            secondaryLabel = view.findViewById(R.id.secondary_label)
            errorView = view.findViewById(R.id.card_settings_load_error)

            // The helper is created only when the switch exists, and it becomes the delegate of
            // the container rather than of the switch.
            switchView?.also {
                accessibilityHelper = AccessibilityHelper(it).also { helper ->
                    contentContainer?.setAccessibilityDelegate(helper)
                }
            }
            switchView?.setOnCheckedChangeListener(CardInternetCheckedListener(this))
            // A tap does nothing while `switchEnabled` is false. Otherwise it flips the switch,
            // marks the change for announcement and sends a click event for accessibility
            // services.
            contentContainer?.setOnClickListener { view ->
                if (switchEnabled) {
                    switchView?.let {
                        it.isChecked = !it.isChecked
                        accessibilityHelper?.announceChange = true
                    }
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
                }
            }
            // Uses `usageStore` together with an insets listener to pad the root view for
            // edge-to-edge display.
            view.applyEdgeToEdgePadding(usageStore, InsetsPaddingListener(1))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireAppBarViewModel().showBackButton()
        requireAppBarViewModel().setTitleVisible(true)
        requireAppBarViewModel().setSubtitleIds(UiToolkitR.string.Cards_CardSettings_InternetUse, 0)
        // Loads only when `card_id` is present and non-empty. Otherwise nothing is requested and
        // the content stays as inflated.
        arguments?.getString("card_id")?.takeIf { it.isNotEmpty() }?.let { cardId ->
            (presenter as CardInternetUsagePresenter).refreshCard(cardId, false)
        }
        setUpEdgeToEdge(usageStore)
    }

    /**
     * Drops every view reference, so later presenter callbacks cannot touch destroyed views
     * through the null-safe calls. The title is made visible again before the view goes away.
     */
    override fun onDestroyView() {
        requireAppBarViewModel().setTitleVisible(true)
        switchView = null
        contentContainer = null
        errorView = null
        loadingIndicator = null
        secondaryLabel = null
        super.onDestroyView()
    }
}
