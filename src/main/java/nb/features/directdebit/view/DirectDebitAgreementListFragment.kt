/*
 * Shows the direct debit agreement list. Creditors and status notes are drawn by an ItemAdapter
 * that is built once and reused when the view is recreated, while AgreementsPresenter drives
 * loading and calls back through the CreditorListView methods. onViewCreated wires the recycler,
 * registers the presenter on its rxBus and starts the first load. onDestroyView unregisters it and
 * drops the binding, so callbacks that use requireBinding must run only between those two.
 * appendCreditors replaces the list with a page, showCreditorsPage appends one, and both clear the
 * scroll listener's loading flag. Three activity-result launchers handle adding an agreement, the
 * no-agreements shortcut and returning from an agreement's detail screen.
 */
package nb.features.directdebit.view

import accountlist.PaddingInsetsListener2
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.ItemException
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.account3.ParcelableItem
import app.actions3.AgreementsPresenter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import decoration.DividerFilter
import app.directdebit.DirectDebitUtils
import app.directdebit4.CreditorClickBinder
import app.directdebit4.CreditorListView
import app.directdebit4.SingleTextAgreementHolder
import app.directdebit4.StatusItemBinder
import app.fragment.BaseMvpFragment
import app.mvp.Presenter
import ui.controls.FilteredDividerDecoration
import ui.controls.LoadMoreScrollListener
import app.ui.padding2.setupEdgeToEdge
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import com.cydalia.ncc.InformationDialog
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccEmpty
import com.cydalia.ncc.NccError
import com.cydalia.ncc.SnackbarBuilder
import databinding.DirectDebitAgreementsFragmentBinding
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.directdebit.R
import org.koin.android.ext.android.get
import permissions.PermissionRules

class DirectDebitAgreementListFragment : BaseMvpFragment<CreditorListView, AgreementsPresenter>(), CreditorListView, ScreenInfo {

    /**
     * Set in onCreateView and cleared in onDestroyView, so requireBinding throws outside that
     * window.
     */
    private var binding: DirectDebitAgreementsFragmentBinding? = null
    /**
     * Drives the write-permission check, the legacy check on the add action, the country check in
     * resetAndShowSent and the enrolment-variant checks that choose between dialog and snackbar
     * feedback.
     */
    val config: AppVariant = get()
    /**
     * Passed to setupEdgeToEdge in onViewCreated for the root's inset handling.
     */
    private val insetsHelper: FeatureFlags = get()
    /**
     * Created in onCreateView only while null, so the same adapter and its items outlive view
     * destruction and are reattached to each new recycler.
     */
    private var adapter: ItemAdapter? = null

    /** The agreement list's adapter, for the activity-result handlers that reset the list. */
    val agreementAdapter: ItemAdapter?
        get() = adapter
    /**
     * Holds the last snackbar shown for an add or delete; dismissed and cleared before the add
     * action runs and before an agreement is opened.
     */
    private var feedbackDialog: SnackbarBuilder? = null
    /**
     * Kept so appendCreditors and showCreditorsPage can clear isLoading and update hasMore after
     * each page arrives.
     */
    private var scrollListener: AgreementScrollListener? = null
    /**
     * Only RESULT_OK clears and reloads the list with the sent feedback; a cancelled add leaves
     * the list untouched.
     */
    private val addAgreementLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                resetAndShowSent()
            }
        }
    /**
     * Any result, including cancel, finishes the hosting activity, because this launcher is used
     * only when the screen was opened with the no-agreements flag.
     */
    private val noAgreementsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            activity?.finish()
        }
    /**
     * Any result reloads the list from scratch, so changes made on the detail screen are shown.
     */
    private val agreementLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            (presenter as AgreementsPresenter).load(null)
        }

    /**
     * Each required child is looked up in turn, and id is updated before each lookup. If a lookup
     * fails, id therefore names the first missing view in the exception.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.direct_debit_agreements_fragment, container, false)
        // Binds the inflated layout, remembering which view was missing
        var id = R.id.agreement_list_recycler
        val agreementListRecycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (agreementListRecycler != null) {
            id = R.id.empty_list
            val emptyList = ViewBindings.findChildViewById<NccEmpty>(view, id)
            if (emptyList != null) {
                id = R.id.error_view
                val errorView = ViewBindings.findChildViewById<NccError>(view, id)
                if (errorView != null) {
                    id = R.id.wait_animation
                    val waitAnimation = ViewBindings.findChildViewById<NccActivityIndicator>(view, id)
                    if (waitAnimation != null) {
                        binding = DirectDebitAgreementsFragmentBinding(
                            view as FrameLayout,
                            agreementListRecycler,
                            emptyList,
                            errorView,
                            waitAnimation
                        )
                        // Building only when null keeps already loaded items when the view is
                        // recreated while this fragment instance survives.
                        if (adapter == null) {
                            // ParcelableItem rows are agreements drawn by
                            // SingleTextAgreementHolder, and their clicks go through
                            // CreditorClickBinder. ItemException rows are notes drawn by
                            // StatusItemBinder, such as the one inserted by showCreditorSelection.
                            val registry = AdapterRegistry().apply {
                                register(
                                    ParcelableItem::class.java,
                                    R.layout.direct_debit_agreement_item,
                                    SingleTextAgreementHolder::class.java
                                )
                                setClickListener(
                                    ParcelableItem::class.java,
                                    CreditorClickBinder(this@DirectDebitAgreementListFragment)
                                )
                                register(
                                    ItemException::class.java,
                                    R.layout.direct_debit_action_note,
                                    StatusItemBinder::class.java
                                )
                            }
                            adapter = ItemAdapter(registry)
                        }
                        return requireBinding().root
                    }
                }
            }
        }
        // Reached when any lookup returns null; id then holds the first missing view's resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Balances the rxBus register in onViewCreated, and runs before the binding is dropped.
     */
    override fun onDestroyView() {
        val agreementsPresenter = presenter as AgreementsPresenter
        agreementsPresenter.rxBus.unregister(agreementsPresenter)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBar = appBarViewModel
        appBar.setSubtitleIds(UiToolkitR.string.DirectDebit_DirectDebitAgreements, 0)
        appBar.showActionsSecondary()
        appBar.showBackButton()

        // The add menu is installed only when payments may be written. The provider is tied to the
        // view lifecycle and is active only while RESUMED.
        if (PermissionRules.canWritePayments(get(), config)) {
            requireActivity().addMenuProvider(object : MenuProvider {
                override fun onMenuItemSelected(item: MenuItem): Boolean {
                    when (item.itemId) {
                        // Returns true for the add item on both paths, so the not-supported dialog
                        // shown for legacy configs also consumes the click.
                        R.id.direct_debit_add -> {
                            Analytics.trackEvent("add-new-agreement")
                            feedbackDialog?.dismiss()
                            feedbackDialog = null
                            if (config.isLegacy) {
                                EventUtils.showNotSupportedDialog(this@DirectDebitAgreementListFragment)
                            } else {
                                addAgreementLauncher.launch(
                                    Intent(
                                        context,
                                        DirectDebitAddAgreementActivity::class.java
                                    )
                                )
                            }
                            return true
                        }
                    }
                    // Leaves other menu items to other handlers.
                    return false
                }

                override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
                    inflater.inflate(R.menu.direct_debit_list, menu)
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }

        val binding = requireBinding()
        val root = binding.root
        root.setupEdgeToEdge(insetsHelper, PaddingInsetsListener2(3))
        binding.waitAnimation.visibility = View.GONE
        val context = requireContext()
        val divider = FilteredDividerDecoration(
            context,
            UiToolkitR.drawable.divider_regular,
            DividerFilter(4)
        )
        val recycler = binding.agreementListRecycler
        recycler.addItemDecoration(divider)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = adapter
        // Relies on the LinearLayoutManager set just above, because the listener casts the layout
        // manager with as? and would get null for any other type.
        val listener = AgreementScrollListener(recycler.layoutManager)
        recycler.addOnScrollListener(listener)
        scrollListener = listener

        val agreementsPresenter = presenter as AgreementsPresenter
        agreementsPresenter.rxBus.register(agreementsPresenter)
        // Every view creation starts a fresh load with no status note.
        agreementsPresenter.load(null)

        val argumentsList = arguments
        // getBoolean defaults to false, so missing arguments or a missing key skip this shortcut.
        if (argumentsList != null && argumentsList.getBoolean("extra_no_agreements", false)) {
            // Without any agreements, go straight to adding one
            noAgreementsLauncher.launch(Intent(getContext(), DirectDebitAddAgreementActivity::class.java).apply {
                putExtra("extra_no_agreements", true)
            })
        }
    }

    /**
     * Clears the adapter and the presenter's paging state (creditors, maxItems, limitReached)
     * before reloading, so the next result starts from an empty list. For country 3 the reload
     * carries an ItemException with the sent title and text, while every other country reloads
     * plainly. Both paths end in showAgreementAdded.
     */
    fun resetAndShowSent() {
        Analytics.trackEvent("succesfully-sent", InteractionEvent.ComponentType.OTHER, null)
        adapter?.clear()
        adapter?.notifyDataSetChanged()

        (presenter as AgreementsPresenter).apply {
            creditors = null
            maxItems = 0
            limitReached = false
        }
        // The sent note only exists for this country variant
        if (config.country != 3) {
            (presenter as AgreementsPresenter).load(null)
            showAgreementAdded()
            return
        }
        (presenter as AgreementsPresenter).load(
            ItemException(
                UiToolkitR.string.DirectDebit_Application_Sent,
                UiToolkitR.string.DirectDebit_Added_Feedback_Sweden
            )
        )
        showAgreementAdded()
    }

    /**
     * Shows an InformationDialog with the OK icon and the given text. The confirmation request key
     * is put explicitly as null.
     */
    private fun showDialog(message: String) {
        val smallIcon = UiToolkitR.drawable.uitk_ok
        val dialog = InformationDialog()
        val dialogArguments = bundleOf("dialog_icon" to smallIcon, "dialog_text" to message)
        dialogArguments.putString("confirmation_dialog_request_key", null)
        dialog.arguments = dialogArguments
        dialog.show(parentFragmentManager, null)
    }

    /**
     * requireNotNull throws IllegalArgumentException when called before onCreateView or after
     * onDestroyView.
     */
    private fun requireBinding(): DirectDebitAgreementsFragmentBinding {
        return requireNotNull(binding)
    }

    /**
     * Places the note at index 0, above all agreements, and redraws the whole list.
     */
    override fun showCreditorSelection(creditorSelection: ItemException) {
        adapter?.insert(0, creditorSelection)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows the indicator through setIndicatorVisible, while hideProgress hides it by setting its
     * visibility directly.
     */
    override fun showLoading() {
        requireBinding().waitAnimation.setIndicatorVisible(true)
    }

    override fun hideProgress() {
        val waitAnimation = requireBinding().waitAnimation
        waitAnimation.visibility = View.GONE
    }

    /**
     * Enrolment variants get a dialog. Others get a snackbar, which is kept in feedbackDialog so
     * that a later add or open can dismiss it.
     */
    override fun showAgreementAdded() {
        if (DirectDebitUtils.isEnrolmentVariant(config)) {
            showDialog(getString(UiToolkitR.string.DirectDebit_Application_Sent))
            return
        }
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setText(UiToolkitR.string.DirectDebit_Added_Feedback)
        snackbar.show()
        feedbackDialog = snackbar
    }

    /**
     * Shows deletion success feedback, with the same dialog-or-snackbar split as
     * showAgreementAdded.
     */
    override fun hideSelection() {
        if (DirectDebitUtils.isEnrolmentVariant(config)) {
            showDialog(getString(UiToolkitR.string.DirectDebit_DeletePaymentAndAgreement_Success))
            return
        }
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.setText(UiToolkitR.string.DirectDebit_Deleted_Feedback)
        snackbar.show()
        feedbackDialog = snackbar
    }

    /**
     * Replaces the whole list with this page: it clears, shows the empty view only when creditors
     * is empty, adds each creditor and redraws. It is skipped once the view is gone, where
     * requireBinding would throw.
     */
    override fun appendCreditors(creditors: List<ParcelableItem>, hasMore: Boolean) {
        if (view != null) {
            adapter?.clear()
            val binding = requireBinding()
            binding.emptyList.visibility = if (creditors.isEmpty()) View.VISIBLE else View.GONE
            for (creditor in creditors) adapter?.add(creditor)
            adapter?.notifyDataSetChanged()
            scrollListener?.apply {
                isLoading = false
                this.hasMore = hasMore
            }
        }
    }

    /**
     * Appends a further page after the existing items without clearing them or touching the empty
     * view.
     */
    override fun showCreditorsPage(creditors: List<ParcelableItem>, hasMore: Boolean) {
        if (view != null) {
            for (creditor in creditors) adapter?.add(creditor)
            adapter?.notifyDataSetChanged()
            scrollListener?.apply {
                isLoading = false
                this.hasMore = hasMore
            }
        }
    }

    /**
     * Ignored without a view. Otherwise the creditor goes in the "agreement" extra, and
     * agreementLauncher reloads on return.
     */
    override fun openCreditor(creditor: ParcelableItem) {
        view ?: return
        Analytics.trackEvent("select-agreement")
        feedbackDialog?.dismiss()
        feedbackDialog = null
        agreementLauncher.launch(Intent(context, DirectDebitAgreementActivity::class.java).apply {
            putExtra("agreement", creditor)
        })
    }

    override fun refresh() {
        // Hides the error view; AgreementsPresenter.load calls this before each request.
        requireBinding().errorView.visibility = View.GONE
    }

    /**
     * Builds a localized label from message through ErrorMessages, with error_default as the
     * fallback resource. Retry hides the error view and then reloads from scratch with no note.
     */
    override fun showError(message: String?) {
        val binding = requireBinding()
        val errorLabel = ErrorMessages.getLocalizedError(UiToolkitR.string.error_default, requireContext(), message)
        binding.errorView.apply {
            setErrorLabel(errorLabel)
            retryLabel = getString(UiToolkitR.string.G_TryAgain_Button)
            setRetryOnClickListener {
                refresh()
                (presenter as AgreementsPresenter).load(null)
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * Analytics screen path for this list; getText2 and getUrl report nothing.
     */
    override fun getCategory(): String {
        return "/payments/direct-debit"
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

    /**
     * The three dependencies are resolved through Koin's get.
     */
    override fun createPresenter(): AgreementsPresenter {
        return AgreementsPresenter(get(), get(), get())
    }

    // Loads the next page of agreements while scrolling
    inner class AgreementScrollListener(layoutManager: RecyclerView.LayoutManager?) :
        LoadMoreScrollListener(layoutManager as? LinearLayoutManager, 5) {

        /**
         * Fetches only when the presenter's variant is legacy and limitReached is set; otherwise
         * reaching the end does nothing here. Any running subscription is disposed first so only
         * one request is live. getCreditors(maxItems) then reports to onLoaded or onError.
         */
        override fun onLoadMore() {
            val agreementsPresenter = presenter as AgreementsPresenter
            if (DirectDebitUtils.isLegacyVariant(agreementsPresenter.variant) && agreementsPresenter.limitReached) {
                agreementsPresenter.apply {
                    subscription?.dispose()
                    subscription = null
                    subscription = service.getCreditors(maxItems)
                        .subscribe({ onLoaded(it) }, { onError(it) })
                }
            }
        }
    }

}
