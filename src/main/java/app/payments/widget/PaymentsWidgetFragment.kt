/*
 * A home-screen widget fragment that shows household payments in an always-collapsed accordion.
 * Its presenter is a HouseholdPaymentsViewModel built from three dependencies resolved in the
 * fragment's scope. Through PaymentsWidgetView, the fragment sets the accordion subtitle and opens
 * the payment overview. refresh and hideLoading both call loadPayments(true), and onStop calls
 * loadPayments(false). The accordion reference and the item list exist only from onCreateView
 * until onDestroyView, so setHeaderInfo does nothing after the view is destroyed.
 */
package app.payments.widget

import nb.features.home.view.WidgetLoadable
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.insets.AccessibilityUtils
import app.common.features.FeatureFlags
import app.ui6.FragmentType
import app.personalization.SettingsEntry
import app.payments.HouseholdPaymentsViewModel
import app.agreements.ActionHandler
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.home.HomeResources
import nb.features.home.view.HomeWidget
import nb.features.home.view.BaseMvpFragment
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.R as NccResources
import payment2.PaymentHeaderInfo
import data.repo.TransactionRepository
import scope.ScopeLookup

class PaymentsWidgetFragment : BaseMvpFragment<PaymentsWidgetView, HouseholdPaymentsViewModel>(), PaymentsWidgetView, WidgetLoadable {
    override val pickerOptions: SettingsEntry.WidgetType = SettingsEntry.WidgetType.PAYMENTS_ENTRY_POINT

    private var accordionView: NccAccordionView? = null

    /**
     * widgetItems returns this same list rather than a copy. onDestroyView empties it.
     */
    private val items = ArrayList<HomeWidget.Item>()

    override val widgetItems: MutableList<HomeWidget.Item>
        get() {
        return items
    }

    /** Loads the payments again, as [hideLoading] does. */
    override fun refresh() {
        // The !! throws if it runs before the base class has created the presenter.
        presenter!!.loadPayments(true)
    }

    /** The widget shows no single account or product, so it has no item key. */
    override fun itemKey(): String? = null

    override fun canShowIav(): Boolean = false

    /** The home screen's payments group takes each of its widgets as [WidgetLoadable]; the accordion shows at once. */
    override fun getLoadState(): WidgetLoadable.LoadState = WidgetLoadable.LoadState.LOADED

    override fun setWidgetLoadListener(listener: WidgetLoadable.WidgetLoadListener?) = Unit

    override fun hideLoading() {
        presenter!!.loadPayments(true)
    }

    /**
     * The subtitle is built as an optional alert dot, then the header text, then a count in
     * parentheses. For example, with showAlert true, a text of Payments and a count of 3, it reads
     * as the dot followed by Payments (3). With no count and no alert, it is just the text.
     */
    override fun setHeaderInfo(paymentHeaderInfo: PaymentHeaderInfo) {
        val context = requireContext()
        val headerText = resources.getString(paymentHeaderInfo.text)

        val headerBuilder = SpannableStringBuilder()
        if (paymentHeaderInfo.showAlert) {
            // The dot is an image span placed over a single space, with a plain space after it to
            // separate it from the text.
            headerBuilder
                .append(" ", ImageSpan(context, NccResources.drawable.ncc_alert_dot, DynamicDrawableSpan.ALIGN_BASELINE), 0)
                    .append(" ")
        }
        if (headerText != null) {
            headerBuilder.append(headerText)
        }

        val count = paymentHeaderInfo.count
        if (count != null) {
            headerBuilder.append(" ($count)")
        }

        accordionView?.subtitle = headerBuilder
    }

    override fun createPresenter(): HouseholdPaymentsViewModel {
        // Three dependencies are resolved from the scope: the feature flags, the app variant and
        // the transaction repository.
        return HouseholdPaymentsViewModel(ScopeLookup.getScope(this).get<FeatureFlags>(FeatureFlags::class, null, null), ScopeLookup.getScope(this).get<AppVariant>(AppVariant::class, null, null), ScopeLookup.getScope(this).get<TransactionRepository>(TransactionRepository::class, null, null))
    }

    override fun openPaymentOverview() {
        val screenFragment = FragmentType.PAYMENT_OVERVIEW_FRAGMENT_V2.createFragment()
        // If no non-wrapper parent is found, the overview is not opened.
        val mainActivity = this.findNonWrapperParent()
        if (mainActivity != null) {
            // The overview replaces the widget's non-wrapper parent in that parent's manager.
            val manager = mainActivity.parentFragmentManager
            screenFragment.setArguments(Bundle())
            FragmentTransactions.replaceFragmentWithBackStack(manager, screenFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(HomeResources.layout.homescreen_widgetgroup_layout, container, false)

        // The layout root must be an NccAccordionView. Otherwise the cast throws, and the !! below
        // throws if the view is null.
        val accordion = view as NccAccordionView?
        accordionView = accordion

        accordion!!.title = accordion.getContext().getString(R.string.G_Household_Payments_Mobile)

        // When the enhanced-widgets flag is on, the accordion and its footer are hidden.
        accordion.hideAccordionAndFooter = trackingService().isEnabled(FeatureFlag.OVERVIEW_ENHANCED_WIDGETS)
        accordion.alwaysCollapsed = true
        accordion.initiallyCollapsed = true
        accordion.hideEmptyFooter = true

        accordion.setTag(tag)

        val action = accordion.onAlwaysCollapsedItemClickListener
        // A click listener that is already set is kept. The ActionHandler is installed only when
        // none is present.
        if (action == null) {
            accordion.onAlwaysCollapsedItemClickListener = { ActionHandler(1, this).invoke() }
        }

        return view
    }

    override fun onDestroyView() {
        accordionView = null
        items.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        presenter!!.disposables.e()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // This runs after super.onStop and passes false, where the refresh paths pass true.
        presenter!!.loadPayments(false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top margin is zero and left and right margins are the medium margin. The parent must
        // supply MarginLayoutParams, or the cast throws.
        val margin = resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
        val layoutParams = view.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = 0
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
        view.setLayoutParams(layoutParams)

        // The header is marked as an accessibility heading, and its click action is relabelled
        // with the double-tap-to-open text.
        if (accordionView != null) {
            accordionView!!.contentDescription = accordionView!!.title
            AccessibilityUtils.setAccessibilityHeading(accordionView!!.header, true)
            AccessibilityUtils.replaceAccessibilityAction(
                accordionView!!.header,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                requireContext().getString(R.string.G_DoubleTapToOpen_Accessibility_Label),
                null
            )
        }
        val viewModel: HouseholdPaymentsViewModel = presenter!!
    }
}
