/*
 * Shows the payment shortcut buttons inside a widget card. onCreateView builds the button group
 * and keeps its binding. onViewCreated asks the presenter for the available actions and passes
 * them to showActions, which builds one round button per action. Each button's click goes through
 * a debounced ActionRunner that calls back into this fragment for tracking. Event names and extra
 * data depend on whether the fragment was opened from the overview tab.
 */
package payment.buttons

import app.products.AccessibilityUtils
import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.CustomData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseMvpFragment
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccRoundButton
import com.cydalia.ncc.NccRoundButtonGroup
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.features.payment.R
import org.koin.android.ext.android.get
import app.billing.PaymentAction
import app.binding.RoundButtonGroupBinding
import app.config.filters.PaymentActionFetcher
import app.di3.ActionRunner
import paymentpresenter.PaymentButtonsPresenter
import permissions.UserAuthorisationPermissions
import app.remoteconfig.ItemStore
import app.bindings2.ProductWidgetCardBinding
import java.util.EnumSet

class PaymentButtonsWidgetFragment : BaseMvpFragment<PaymentButtonsView, PaymentButtonsPresenter>(), PaymentButtonsView {

    /**
     * Resolved from Koin when the fragment is constructed; it picks each action's icon and label
     * and decides whether the action is enabled.
     */
    val variantConfig: AppVariant = get()
    private val permissions: UserAuthorisationPermissions = get()
    private val features: FeatureFlags = get()

    /**
     * Button binding, set in [onCreateView] and cleared in [onDestroyView].
     */
    private var buttonsBinding: RoundButtonGroupBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws unless the presenter's view is already a PaymentButtonsView. showActions
        // also needs the binding that onCreateView set earlier.
        val presenter = presenter as PaymentButtonsPresenter
        val view = presenter.view as PaymentButtonsView
        view.showActions(presenter.availableActions())
    }

    override fun createPresenter(): PaymentButtonsPresenter {
        val remoteConfigManager: ItemStore = get()
        val paymentActionFetcher: PaymentActionFetcher = get()
        return PaymentButtonsPresenter(
            features = features,
            remoteConfigManager = remoteConfigManager,
            variant = variantConfig,
            userAuthorisationPermissions = permissions,
            paymentActionFetcher = paymentActionFetcher
        )
    }

    /**
     * False when the fragment has no arguments or the key is missing, so such widgets send the
     * payments-tab events.
     */
    private val isFromOverviewTab: Boolean
        get() = arguments?.getBoolean("from_overview_tab") ?: false

    /** Whether the widget is shown on the home screen (overview tab) rather than under payments. */
    fun isOnHomescreen(): Boolean = isFromOverviewTab

    /** Tracks a tap on the pay shortcut, or on the embedded scanner when [isScanCode] (ActionRunner kind 1). */
    fun trackPaymentAction(isScanCode: Boolean) {
        trackClick(isScanCode)
    }

    /**
     * Tracks a tap on the scan-code or pay-to-others shortcut.
     */
    fun trackClick(isScanCode: Boolean) {
        // Nothing is tracked once the fragment is no longer attached to an activity.
        if (activity != null) {
            if (isScanCode) {
                // Overview-tab events carry widget custom data whose detail is scan or pay.
                // Payments-tab events are sent by name only.
                if (isFromOverviewTab) {
                    Analytics.trackEvent(
                        "Scan-code-homescreen",
                        customData = CustomData().apply {
                            put(AnalyticsKey.WA_WIDGET_EVENT, "interaction")
                            put(AnalyticsKey.WA_WIDGET_TYPE, "shortcuts")
                            put(AnalyticsKey.WA_WIDGET_TYPE_LIST, "shortcuts")
                            put(AnalyticsKey.WA_WIDGET_TYPE_DETAIL, "scan")
                        }
                    )
                } else {
                    Analytics.trackEvent("Scan-code-payments")
                }
            } else {
                if (isFromOverviewTab) {
                    Analytics.trackEvent(
                        "Pay-to-others-homescreen",
                        customData = CustomData().apply {
                            put(AnalyticsKey.WA_WIDGET_EVENT, "interaction")
                            put(AnalyticsKey.WA_WIDGET_TYPE, "shortcuts")
                            put(AnalyticsKey.WA_WIDGET_TYPE_LIST, "shortcuts")
                            put(AnalyticsKey.WA_WIDGET_TYPE_DETAIL, "pay")
                        }
                    )
                } else {
                    Analytics.trackEvent("Pay-to-others-payments")
                }
            }
        }
    }

    override fun showActions(actions: EnumSet<PaymentAction>) {
        // Throws when called before onCreateView or after onDestroyView, while the binding is
        // null.
        val buttonsBinding = buttonsBinding ?: throw IllegalStateException()
        // Old buttons are removed first, so each call replaces the set rather than adding to it.
        buttonsBinding.buttonRight.removeAllViews()

        // An empty set hides the whole widget root, card included. A later non-empty call makes it
        // visible again.
        if (actions.isEmpty()) {
            view?.visibility = View.GONE
            return
        }

        actions.forEach { action ->
            val buttonsBinding = this.buttonsBinding ?: throw IllegalStateException()
            with(NccRoundButton(requireContext(), null)) {
                setImageSource(action.drawableResource(variantConfig))
                setText(action.stringResource(variantConfig))
                tag = action.name
                setOnClickListener(
                    // ActionRunner kind 1 tracks the click, while the fragment is still attached,
                    // and then opens the shortcut's screen.
                    DebouncedClickListener(ActionRunner(1, action, this@PaymentButtonsWidgetFragment))
                )
                // Unavailable actions still get a button, shown disabled, rather than being left
                // out.
                isEnabled = action.isAvailable(features, permissions, variantConfig)
                if (!action.tintIconWithDefaultColor) {
                    clearImageTint()
                }
                // For link actions the label is also appended to the button's accessibility
                // description.
                if (action.openLink) {
                    AccessibilityUtils.appendOpenLinkDescription(
                        this,
                        getString(action.stringResource(variantConfig))
                    )
                }
                buttonsBinding.buttonRight.addView(this)
            }
        }

        view?.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The passed inflater and container are not used. The group is inflated without a parent
        // and then added to the card below.
        val layoutInflater = LayoutInflater.from(context)
        val rootLayout = layoutInflater.inflate(R.layout.payment_buttons_widget, null, false)
            ?: throw NullPointerException("rootView")
        val roundButtonGroup = rootLayout as NccRoundButtonGroup

        // The same group serves as both the binding root and buttonRight, so buttons are added
        // straight to it.
        buttonsBinding = RoundButtonGroupBinding(roundButtonGroup, roundButtonGroup)
        return ProductWidgetCardBinding
            .inflate(LayoutInflater.from(roundButtonGroup.context))
            .apply { widgetCard.addView(roundButtonGroup) }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the binding cleared, a later showActions throws instead of touching the destroyed
        // view.
        buttonsBinding = null
    }
}
