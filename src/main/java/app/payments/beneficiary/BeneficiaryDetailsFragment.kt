/*
 * Shows one beneficiary's details screen: a collapsing header with the name and action buttons
 * above a list of title and subtitle rows, and passes user actions to the presenter. onCreateView
 * builds the binding, header container and adapter, onViewCreated uses them, and onDestroyView
 * drops them, so they exist only between those calls. The presenter restores the beneficiary from
 * the arguments, then, through EventUtils.runOnResume, calls back into the view methods here to
 * fill the header and list, toggle loading, confirm and report deletion, or open the edit and
 * payment flows.
 */
package app.payments.beneficiary

import adapter.ActionGroup
import adapter.ItemAdapter
import adapter.registry.createRegistry
import address.Beneficiary
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.appbar.showBackButton
import app.beneficiary.BeneficiaryDetailsView
import app.fragment.HeaderOverlapFragment
import app.mvp.Presenter
import app.share.ShareHandler
import app.ui.button.KindFunction
import app.ui.lists.ScrollListBinding
import app.ui.padding2.setupEdgeToEdge
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import beneficiary.BeneficiaryDetailPresenter
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import nb.features.beneficiaries.R as Resources2
import koinscope.getKoinScope
import ui.controls.FilteredDividerDecoration

class BeneficiaryDetailsFragment : HeaderOverlapFragment<BeneficiaryDetailsView, BeneficiaryDetailPresenter>(), BeneficiaryDetailsView, ScreenInfo {

    private var binding: ScrollListBinding? = null
    private var adapter: ItemAdapter? = null

    private var headerContainer: NccTopHeaderButtonContainer? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started; any result, OK or cancelled, finishes the host activity.
     */
    private val recipientLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        activity?.finish()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // requireNotNull relies on onCreateView having already built the header container.
        setHeaderContainer(requireNotNull(headerContainer), true)
        getAppBarViewModel().showBackButton()
        // The string provider is set before the arguments are restored and before any details are
        // shown.
        presenter.stringProvider = ResourceStringProvider(resources)
        // A fragment created without arguments fails here with IllegalStateException.
        presenter.restoreArguments(arguments ?: throw IllegalStateException("No args passed to beneficiary details view!"))
    }

    override fun observeViewModel() {
        EventUtils.runOnResume(this) { presenter.showDetails() }
    }

    /**
     * The message comes from ErrorMessages using error_default and the given error, which may be
     * null; nothing is shown once the fragment has no activity.
     */
    override fun showError(error: String?) {
        activity?.let { activity ->
            SnackbarBuilder(view, 0)
                .apply {
                    message = ErrorMessages.getLocalizedError(R.string.error_default, activity, error)
                    setErrorStyle()
                    show()
                }
        }
    }

    /** Ends the loading state, confirms the deletion and leaves the deleted beneficiary's page. */
    override fun showDeletedMessage() {
        setLoading(false)
        activity?.let {
            SnackbarBuilder(view, 0)
                .apply {
                    message = getString(R.string.Beneficiary_Feedback_Contact_Deleted)
                    show()
                }
        }
        // The back stack is popped only if the fragment is not already being removed, so an
        // ongoing removal does not also pop another entry.
        if (!isRemoving) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun openEditScreen(beneficiary: Beneficiary) {
        Analytics.trackInteraction("Edit-Beneficiary", InteractionEvent.ComponentType.BUTTON, null)
        // The beneficiary travels under the key recipient_beneficiary, and recipientLauncher
        // handles whatever the edit screen returns.
        recipientLauncher.launch(
            Intent(context, FragmentType.RECIPIENT_ACTIVITY.getActivityClass()).apply {
                putExtra("recipient_beneficiary", beneficiary)
            }
        )
    }

    /**
     * The two payment callbacks differ only in the ShareHandler entry they use: choosing goes
     * through handle, confirming through dispatch.
     */
    override fun chooseBeneficiaryForPayment(paymentBeneficiaryCallback: ShareHandler, beneficiary: Beneficiary) {
        paymentBeneficiaryCallback.handle(requireContext(), beneficiary, KindFunction(0))
    }

    override fun confirmBeneficiaryForPayment(paymentBeneficiaryCallback: ShareHandler, beneficiary: Beneficiary) {
        paymentBeneficiaryCallback.dispatch(requireContext(), beneficiary)
    }

    override fun confirmDelete(beneficiary: Beneficiary) {
        activity?.let {
            NbDialogFragment.showMessage(
                fragment = this,
                title = R.string.Beneficiary_Delete_Title,
                message = R.string.Beneficiary_Delete_Confirmation_Query,
                positiveText = R.string.G_Delete,
                negativeText = R.string.G_Cancel,
                callbackData = beneficiary,
                cancelable = true
            )
            // The listener on the "NbDialog" key is tied to this fragment's lifecycle; only a
            // positive answer deletes, using the beneficiary read back from KEY_IDENTIFIER.
            parentFragmentManager.setFragmentResultListener("NbDialog", this,
                { _, bundle ->
                    if (bundle.getBoolean(NbDialogFragment.KEY_POSITIVE)) {
                        presenter.deleteBeneficiary(bundle.getParcelable(NbDialogFragment.KEY_IDENTIFIER)!!)
                    }
                })
        }
    }

    override fun setLoading(loading: Boolean) {
        getAppBarViewModel().showProgressBar(loading, false)
    }

    override fun showDetails(item: ActionGroup) {
        // Nothing to do; details are shown by showHeaderAndDetails
    }

    /**
     * Throws if called while no view exists, because headerContainer is null before onCreateView
     * and after onDestroyView.
     */
    override fun showHeaderAndDetails(header: ActionGroup, details: ArrayList<*>) {
        val container = requireNotNull(headerContainer)
        container.title = getString(R.string.Beneficiary_Details_Title)

        val headerView = container.findViewById<TextView>(Resources2.id.recipient_name)
        headerView.text = header.title
        // The action's index is the button slot, so actions without a task leave gaps: for actions
        // [a with task, b without, c with], buttons go to slots 0 and 2.
        header.actions.forEachIndexed { index, action ->
            if (action.task != null) {
                container.setButton(
                    index,
                    action.repeatMs,
                    action.delayMs
                ) { action.task?.run() }
            }
        }

        // After onDestroyView the adapter is null and the list update is skipped.
        adapter?.apply {
            setItems(details)
            notifyDataSetChanged()
        }

    }

    override fun onStart() {
        super.onStart()
        // The header overlap is reset on every start, including a return from the edit screen.
        resetHeaderOverlap()
    }

    override fun createPresenter(): BeneficiaryDetailPresenter {
        val koinScope = getKoinScope()
        // The seven constructor arguments are each resolved by their parameter type from the
        // fragment's scope.
        return BeneficiaryDetailPresenter(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
    }

    /**
     * Returns the id of the EXTRA_BENEFICIARY parcelable, or null when there are no arguments or
     * no such entry.
     */
    override fun getUrl(): String? =
        arguments?.let { BundleCompat.getParcelable(it, "EXTRA_BENEFICIARY", Beneficiary::class.java) }?.id

    override fun getCategory(): String = "/payments/beneficiary-details"

    override fun getText2(): CharSequence? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(Resources2.layout.beneficiary_details_v2, container, false)
        // A layout without the details list fails at once with NullPointerException naming the
        // missing resource.
        val listView = ViewBindings.findChildViewById<RecyclerView>(view, Resources2.id.recipient_details_list)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(Resources2.id.recipient_details_list)}")
        // The layout root must be a NestedScrollView, otherwise the cast throws
        // ClassCastException.
        val scrollView = view as NestedScrollView
        binding = ScrollListBinding(scrollView, listView)

        // InsetsPaddingApplier supplies the horizontal padding for the window insets.
        scrollView.setupEdgeToEdge(getKoinScope().get(), InsetsPaddingApplier())

        headerContainer = NccTopHeaderButtonContainer(requireContext()).apply {
            setContent(
                inflater.inflate(
                    Resources2.layout.beneficiary_details_header_container,
                    container,
                    false
                )
            )
            collapsing = true
            centerTitle = true

            setImageSource(Resources2.drawable.recipient_details_bg)
        }

        // onDestroyView clears the adapter, so in practice a new one is built for every new view.
        if (adapter == null) {
            val registry = createRegistry(
                ActionGroup::class.java, DoubleTextItemBinder::class.java
            )
            adapter = ItemAdapter(registry)
        }

        requireNotNull(binding).recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BeneficiaryDetailsFragment.adapter

            // The filter returns true for positions whose view holder is not a
            // DoubleTextItemBinder, which includes positions with no attached holder (null).
            addItemDecoration(
                FilteredDividerDecoration(
                    context = requireContext(),
                    drawable = R.drawable.divider_regular
                ) { position ->
                    findViewHolderForAdapterPosition(position) !is DoubleTextItemBinder
                }
            )
        }

        return requireNotNull(binding).scrollView
    }

    /**
     * References are cleared because the fragment instance can outlive its view, and holding them
     * would keep the destroyed views alive.
     */
    override fun onDestroyView() {
        binding = null
        headerContainer = null
        adapter = null
        super.onDestroyView()
    }

}
