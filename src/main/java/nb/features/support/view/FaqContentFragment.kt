/*
 * Shows the FAQ entries of one support subcategory and acts as the view that FaqPresenter drives
 * through the SupportView callbacks. The subcategory title, top category id and subcategory id
 * come from the fragment arguments, and a missing one throws IllegalArgumentException.
 * onCreateView sets up the list, and onViewCreated either shows the presenter's retained content
 * or asks the presenter to load it. The presenter then calls back into showLoading, showContent,
 * showErrorState or showFaqContent, or into one of the open methods. Those open methods push or
 * replace fragments, start activities, or subscribe to Rx streams whose subscriptions live in
 * navigationDisposables until onDestroyView clears them.
 */
package nb.features.support.view

import adapter.ItemAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import presenter.Injector
import app.flow2.Navigator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.HeaderOverlapFragment
import app.common.bus.RxBus
import app.clipboard.ClipboardHelper
import com.cydalia.ncc.NccSnackbar
import app.directdebit.api.ConsentDialogManager
import ui.controls.FilteredDividerDecoration
import savings.unsupported.DeeplinkNavigator
import app.events.HybridDeeplinkEvent
import app.common.features.MicroWebAppsUrlFactory
import navigation.AppRoute
import app.ui6.DebouncedClickListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import faq.model.FaqContentItem
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.pushFragment
import faq.model.common.uitoolkit.replaceFragment
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.support.R
import nb.features.support.databinding.FaqContentFragmentBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import app.loan.invoice.Reservation as PaymentDataModel
import app.actions.DispatchingFunction0
import app.loan.invoice.PaymentType
import app.model2.AccessPermissions
import app.support.FaqPresenter
import app.config.ConsentStore
import app.swish.ResultProvider
import app.cydalia.internal.SupportHeaderView
import app.cydalia.internal.SupportView
import app.altetec.AnalyticsTracker
import app.ui.util.getStringOrDefault
import app.ui.util.navigateBack
import app.ui.util.PhoneCallHelper
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * Builds its own presenter in createPresenter and implements SupportView, so the presenter's view
 * calls land on the overridden methods below.
 */
class FaqContentFragment : HeaderOverlapFragment<SupportView, FaqPresenter>(), SupportView {
    /**
     * Set in onCreateView and nulled in onDestroyView; every view method goes through
     * requireBinding, so calling one outside that window throws instead of touching a stale view.
     */
    var binding: FaqContentFragmentBinding? = null
    /**
     * Created on the first access, which is in onCreateView, and kept by the fragment across view
     * recreations; onDestroyView only detaches it from the RecyclerView.
     */
    private val adapter: ItemAdapter by lazy { DispatchingFunction0(4, this).invoke() as ItemAdapter }
    /**
     * Resolved lazily through Koin; the same instance is also handed to the presenter in
     * createPresenter.
     */
    private val navigator: DeeplinkNavigator by inject()
    /**
     * Collects the subscriptions of the navigation streams; clear() disposes them but leaves the
     * container usable, so a recreated view can add new ones.
     */
    private val navigationDisposables = CompositeDisposable()
    /**
     * Resolved once when the fragment is constructed. If no ConsentDialogManager is registered,
     * Koin's get throws and runCatching turns that into null, so openDirectDebits does nothing.
     */
    private val consentDialogManager: ConsentDialogManager? = runCatching { get<ConsentDialogManager>() }.getOrNull()
    /**
     * Same pattern as above: with no ResultProvider registered this is null and openSwish
     * becomes a no-op.
     */
    private val resultProvider: ResultProvider? = runCatching { get<ResultProvider>() }.getOrNull()
    private val tracker: AnalyticsTracker by inject()
    private val consentStore: ConsentStore by inject()
    /**
     * Unlike the inject delegates, this is resolved eagerly while the fragment is being
     * constructed.
     */
    private val clipboardHelper: ClipboardHelper = get()

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as the Activity Result API requires; whatever the result code, the FAQ is reloaded.
     */
    val paymentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            presenter.loadFaq()
        }
    /**
     * Used by openUrl: when the custom tab activity returns, the FAQ is reloaded regardless of the
     * result.
     */
    private val dialogLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            presenter.loadFaq()
        }

    override fun openLoans() {
        val manager = parentFragmentManager
        val bundle = Bundle()
        // The loan product list is pushed with this flag explicitly false.
        bundle.putBoolean("mmf_force_show_secondary_label", false)
        val fragment = AppRoute.PRODUCT_LIST_LOANS_FRAGMENT.createFragment()
        fragment.arguments = bundle
        manager.pushFragment(fragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FaqContentFragmentBinding.inflate(inflater, container, false)

        // A vertical, non-reversed list with short dividers, bound to the fragment-owned adapter.
        requireBinding().faqContentList.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@FaqContentFragment.adapter
            addItemDecoration(FilteredDividerDecoration(context, R.drawable.divider_short))
        }

        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The title is required here even though onResume reads it with orEmpty(); without it the
        // view cannot be set up.
        val title = arguments?.getString("faq_content_subcategory_title")
            ?: throw IllegalArgumentException("Missing argument")

        setHeaderContainer(SupportHeaderView(context, title, null), false)
        appBarViewModel.showBackButton()

        requireBinding().faqContentError.setRetryOnClickListener(DebouncedClickListener {
            presenter.loadFaq()
        })

        // When the presenter already holds content, the badges from its ctaItems (if any) are
        // updated and that content is shown without calling loadFaq; only otherwise is a load
        // started.
        if (presenter.lastContent != null) {
            // retained
            presenter.lastContent!!.ctaItems?.let(presenter::updateBadges)
            presenter.view.showFaqContent(presenter.lastContent!!.contents)
        } else {
            presenter.loadFaq()
        }
    }

    override fun onResume() {
        super.onResume()
        val topId = arguments?.getString("faq_content_top_category_id")
            ?: throw IllegalArgumentException("Missing argument")
        val subId = arguments?.getString("faq_content_subcategory_id")
            ?: throw IllegalArgumentException("Missing argument")
        // For top id "cards" and sub id "block", the screen path is
        // "/customer-support/faq/cards/block"; setupCommunicationWidgets builds the same path for
        // the widgets.
        val path = "/customer-support/faq/$topId/$subId"
        Analytics.trackScreen(screen = path, screenTitle = arguments?.getString("faq_content_subcategory_title").orEmpty())

        // The widgets are refreshed first and their visibility recomputed afterwards, each time
        // the screen resumes.
        presenter.view.refreshCommunicationWidgets()
        presenter.view.updateCommunicationWidgets()
    }

    override fun onDestroyView() {
        // Disposing the pending navigation streams before the binding is nulled keeps their
        // doOnError and doOnComplete callbacks from reaching requireBinding on a destroyed view.
        navigationDisposables.clear()
        // The adapter outlives the view, so it is detached here to drop the RecyclerView's
        // reference to it.
        binding?.faqContentList?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun openSavingsOverview() {
        // The screen stays in the loading state until the screen is opened; on error only a
        // snackbar is shown.
        showLoading()
        navigationDisposables.add(navigator.openSavingsOverview(requireContext())
            .doOnError { showErrorMessage(UiToolkitR.string.error_general) }
            .doOnComplete { showContent() }
            .subscribe({}, {}))
    }

    override fun resetCommunicationWidgets() {
        // The binding field is cast to SupportCommunicationWidgets here and in the other widget
        // methods; a different view type there would throw ClassCastException.
        val widgets = (requireBinding().faqContentCommunicationWidgets as SupportCommunicationWidgets)
        widgets.reset()
        widgets.updateVisibility()
    }

    override fun openProfile() {
        // When the activity has the bottom-navigation profile item, clicking it switches tabs;
        // only when that view is absent is the profile tab fragment put in place of this one.
        activity?.findViewById<View>(UiToolkitR.id.bottom_navigation_item_profile)?.apply {
            performClick()
        } ?: parentFragmentManager.replaceFragment(AppRoute.PROFILE_TAB_FRAGMENT.createFragment())
    }

    override fun showErrorMessage(@StringRes messageResId: Int) {
        val snackbar = NccSnackbar(view, 0)
        snackbar.setErrorStyle()
        snackbar.text = getString(messageResId)
        snackbar.show()
    }

    override fun showMessage(messageResId: Int) {
        val snackbar = NccSnackbar(view, 0)
        snackbar.text = getString(messageResId)
        snackbar.show()
    }

    override fun showClosedMessage(defaultMessageResId: Int, closedMessageLocalizationKey: String) {
        val context = requireContext()
        // getStringOrDefault falls back to the given default string; a snackbar is shown only when
        // the resulting message is non-null.
        val message = context.getStringOrDefault(closedMessageLocalizationKey, context.getString(defaultMessageResId))
        if (message != null) {
            val snackbar = NccSnackbar(view, 0)
            snackbar.text = message
            snackbar.show()
        }
    }

    override fun openUrl(url: String) {
        val context = requireContext()
        // The URL is opened in a custom tab through dialogLauncher, so closing the tab triggers a
        // FAQ reload.
        dialogLauncher.launch(CustomTabActivity.createIntent(context, Uri.parse(url), null))
    }

    override fun showLoading() {
        requireBinding().faqContentContainer.setState(LceContainerLayout.ViewState.LOADING)
    }

    override fun showErrorState() {
        requireBinding().faqContentContainer.setState(LceContainerLayout.ViewState.ERROR)
    }

    override fun showContent() {
        requireBinding().faqContentContainer.setState(LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * A request started from this screen (which showed the loading state) has ended: the content
     * is shown again.
     */
    fun onRequestFinished() {
        showContent()
    }

    override fun showFaqContent(faqContent: List<FaqContentItem>) {
        // Switches the container to content, replaces the adapter's items and redraws the whole
        // list, since notifyDataSetChanged carries no per-item changes.
        requireBinding().faqContentContainer.setState(LceContainerLayout.ViewState.CONTENT)
        adapter.setItems(faqContent)
        adapter.notifyDataSetChanged()
    }

    override fun bindCommunicationWidgetsReload() {
        (requireBinding().faqContentCommunicationWidgets as SupportCommunicationWidgets).setOnReloadListener { presenter.loadFaq() }
    }

    override fun updateCommunicationWidgets() {
        (requireBinding().faqContentCommunicationWidgets as SupportCommunicationWidgets).updateVisibility()
    }

    override fun refreshCommunicationWidgets() {
        (requireBinding().faqContentCommunicationWidgets as SupportCommunicationWidgets).refresh()
    }

    override fun setupCommunicationWidgets() {
        val currentBinding = requireBinding()
        val topId = arguments?.getString("faq_content_top_category_id")
            ?: throw IllegalArgumentException("Missing argument")
        val subId = arguments?.getString("faq_content_subcategory_id")
            ?: throw IllegalArgumentException("Missing argument")
        val path = "/customer-support/faq/$topId/$subId"
        val widgets = (currentBinding.faqContentCommunicationWidgets as SupportCommunicationWidgets)
        // The widgets are keyed by the same screen path that onResume tracks, then refreshed
        // immediately.
        widgets.setup(path, "", null)
        widgets.refresh()
    }

    override fun openCalvaFenPage(pageUrl: String) {
        val context = requireContext()
        val rxBus = get<RxBus>()
        val appUrl = get<MicroWebAppsUrlFactory>().baseUrl()
        // The full URL, base plus page path, is posted on the bus before the micro web apps
        // activity is brought to the front with REORDER_TO_FRONT, and the current activity is then
        // finished.
        rxBus.post(HybridDeeplinkEvent(appUrl + pageUrl))
        context.startActivity(Intent(context, AppRoute.MICRO_WEBAPPS_ACTIVITY.activityClass()).apply {
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        })
        activity?.finish()
    }

    override fun openCalvaFen(mwaUrl: String) {
        // The base URL and the web app path go in as separate arguments, and the web app fragment
        // replaces this one instead of being pushed.
        val mwaUrlWithAppendingSecure = get<MicroWebAppsUrlFactory>().baseUrl()
        val arguments = Bundle()
        arguments.putString("baseurl", mwaUrlWithAppendingSecure)
        arguments.putString("webapp", mwaUrl)
        arguments.putBoolean("title_visible", true)
        val webAppsFragment = AppRoute.MICRO_WEBAPPS_FRAGMENT.createFragment()
        webAppsFragment.arguments = arguments
        parentFragmentManager.replaceFragment(webAppsFragment)
    }

    override fun openSearchEquity() {
        showLoading()
        // Unlike openSavingsOverview, completion reloads the FAQ instead of just showing content.
        // The empty subscribe handlers consume the error so it is not passed on as undeliverable.
        navigationDisposables.add(navigator.openSearchEquity(requireContext())
            .doOnError { showErrorMessage(UiToolkitR.string.error_general) }
            .doOnComplete { presenter.loadFaq() }
            .subscribe({}, {}))
    }

    override fun openSearchInspiration() {
        showLoading()
        navigationDisposables.add(navigator.openSearchInspiration(requireContext())
            .doOnError { showErrorMessage(UiToolkitR.string.error_general) }
            .doOnComplete { showContent() }
            .subscribe({}, {}))
    }

    override fun openMonthlySavings() {
        showLoading()
        navigationDisposables.add(navigator.openAutomatedSavings(requireContext())
            .doOnError { showErrorMessage(UiToolkitR.string.error_general) }
            .doOnComplete { presenter.loadFaq() }
            .subscribe({}, {}))
    }

    override fun callPhoneNumber(phoneNumber: String) {
        // The error callback shows the general error snackbar, and the other callback returns the
        // container to the content state.
        PhoneCallHelper.callWithPermission(
            requireActivity(),
            phoneNumber,
            { showErrorMessage(UiToolkitR.string.error_general) },
            { showContent() }
        )
    }

    override fun sendEmail(email: String) {
        // The email string is parsed as the complete data URI of ACTION_SENDTO with no scheme
        // added, and the chooser gets an empty title.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(email)
        }, ""))
    }

    override fun openDirectDebits() {
        // Does nothing when no ConsentDialogManager is available; otherwise it shows loading,
        // opens the dialog with this fragment passed in, and reloads the FAQ on completion.
        consentDialogManager?.let { manager ->
            showLoading()
            navigationDisposables.add(manager.createDialog(requireContext(), this, true)
                .doOnError { showErrorMessage(UiToolkitR.string.error_general) }
                .doOnComplete { presenter.loadFaq() }
                .subscribe({}, {}))
        }
    }

    override fun openSwish() {
        resultProvider?.let { provider ->
            showLoading()
            requireContext()
            // Completion only restores the content state; on error the snackbar appears while the
            // loading state remains.
            navigationDisposables.add(provider.getResult()
                .doOnError { showErrorMessage(UiToolkitR.string.error_general) }
                .doOnComplete { showContent() }
                .subscribe({}, {}))
        }
    }

    override fun openMessages() {
        clipboardHelper.openMessages(requireContext())
    }

    override fun openSearchFund() {
        showLoading()
        navigationDisposables.add(navigator.openSearchFund(requireContext())
            .doOnError { showErrorMessage(UiToolkitR.string.error_general) }
            .doOnComplete { showContent() }
            .subscribe({}, {}))
    }

    /** Opens the help search, as the support screen's search field does (SupportFragment.openHelpSearch). */
    override fun openSearch() {
        Analytics.trackInteraction("start-help-search", InteractionEvent.ComponentType.OTHER, null)
        Injector.get(Navigator::class.java).show(requireActivity(), true)
    }

    override fun openPayment() {
        startActivity(Intent(requireContext(), AppRoute.PAYMENT_ACTIVITY.activityClass()).apply {
            // A payment is started with payment data built from a default builder, so no field is
            // preset.
            putExtra("EXTRA_PAYMENT_DATA", PaymentDataModel(PaymentDataModel.Builder()))
        })
    }

    override fun openAccountsAndCards() {
        requireActivity().supportFragmentManager.pushFragment(AppRoute.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT.createFragment())
    }

    override fun openOverview() {
        startActivity(Intent(requireContext(), AppRoute.OVERVIEW_ACTIVITY.activityClass()))
    }

    override fun openUpcomingPayments() {
        startActivity(
            Intent(requireContext(), AppRoute.MAIN_FRAGMENT_ACTIVITY.activityClass()).apply {
                // The target fragment is given to the main fragment activity by its fully
                // qualified class name, with the bottom navigation shown.
                putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", "nb.features.payment.overview.view.UpcomingPaymentsFragment")
                putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", true)
            }
        )
    }

    override fun openDirectDebitAgreement() {
        startActivity(
            Intent(requireContext(), AppRoute.DIRECT_DEBIT_ADD_AGREEMENT_ACTIVITY.activityClass())
        )
    }

    override fun openCrossBorderPayment() {
        startActivity(Intent(requireContext(), AppRoute.CROSSBORDER_FORM_ACTIVITY.activityClass()).apply {
            putExtra("payment_data", PaymentDataModel(PaymentDataModel.Builder()))
        })
    }

    override fun openTelraRix(telraRixPermissions: AccessPermissions) {
        // The callback passed first returns this screen to the content state.
        tracker.openTelraRix({ showContent() }, requireContext(), telraRixPermissions, null)
    }

    override fun navigateBack() {
        navigateBack(this)
    }

    override fun openMeetingOverview() {
        tracker.openSupportScrollToMeetings(requireContext())
    }

    override fun openEinvoiceManagement() {
        // Delegates entirely to consentStore.clear with the current context.
        consentStore.clear(requireContext())
    }

    override fun openOwnTransfer() {
        startActivity(Intent(requireContext(), AppRoute.PAYMENT_ACTIVITY.activityClass()).apply {
            // Same payment activity and extra as openPayment, but the builder presets the payment
            // type to OWN_TRANSFER.
            putExtra("EXTRA_PAYMENT_DATA", PaymentDataModel(PaymentDataModel.Builder().apply {
                paymentType = PaymentType.OWN_TRANSFER
            }))
        })
    }

    override fun openDocumentSigning() {
        tracker.openDocumentSigning(requireContext())
    }

    override fun addNewMessageWidget() {
        val widgets = (requireBinding().faqContentCommunicationWidgets as SupportCommunicationWidgets)
        // Runs only when the accordion and its content container exist, and adds a separator
        // followed by the new-message widget.
        widgets.accordion?.contentContainer?.run {
            addView(widgets.createSeparator(R.id.new_message_widget_separator))
            val message = SupportNewMessage(widgets.context)
            // A no-op listener is in place while initView runs; the real listener, which
            // recomputes the widgets' visibility, is attached only after initialisation and id
            // assignment.
            message.visibilityListener = {}
            message.initView()
            message.id = R.id.new_message_widget
            message.visibilityListener = { widgets.updateVisibility() }
            addView(message)
        }
    }

    override fun openWriteMessage() {
        clipboardHelper.openWriteMessage(requireContext())
    }

    override fun createPresenter(): FaqPresenter {
        // Each bare get() resolves its parameter type from Koin. The category ids are required,
        // and the fragment's own navigator, optional managers, tracker and consent store are
        // passed in so that presenter and fragment share the same instances.
        return FaqPresenter(
            get(),
            get(),
            arguments?.getString("faq_content_top_category_id") ?: throw IllegalArgumentException("Missing argument"),
            arguments?.getString("faq_content_subcategory_id") ?: throw IllegalArgumentException("Missing argument"),
            get(),
            navigator,
            consentDialogManager,
            resultProvider,
            tracker,
            consentStore,
            get(),
            get(),
            get()
        )
    }

    fun requireBinding(): FaqContentFragmentBinding {
        // Fails with IllegalArgumentException when called before onCreateView or after
        // onDestroyView.
        return binding ?: throw IllegalArgumentException("Required value was null.")
    }
}
