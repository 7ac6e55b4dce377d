/*
 * Shows one beneficiary's details under a collapsing header and carries out the actions its
 * presenter asks for. onCreateView finds the two detail rows, builds the binding and the header,
 * and throws if a row is missing. onViewCreated then installs the header, back button and
 * presenter inputs, so it depends on that order. The presenter drives the screen through the
 * BeneficiaryDetailsView methods: filling in details and header buttons, opening the edit screen,
 * confirming and reporting deletion, and showing errors. onDestroyView drops binding and header,
 * so these methods need a live view.
 */
package app.beneficiary

import adapter.ActionGroup
import address.Beneficiary
import androidx.core.widget.NestedScrollView
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.actions.ResultDispatcher
import app.actions.ClickActionListener
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.appbar.showBackButton
import app.chatrepo.ChatRepository
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.dialogs.ActionHandler
import app.fragment.HeaderOverlapFragment
import app.lambdas.PaddingInsetsListener
import androidx.activity.result.ActivityResultLauncher
import app.share.LabelResolver
import app.share.ShareHandler
import app.ui.button.KindFunction
import app.ui.padding2.EdgeToEdge
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui6.FragmentType as AppActivity
import app.ui6.ResourceStringProvider
import beneficiary.BeneficiaryDetailPresenter
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.SnackbarBuilder
import contracts.StartActivityContract
import databinding.BeneficiaryDetailsBinding
import presenter.ComponentScopes
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import nb.features.beneficiaries.R as BeneficiariesR
import permissions.UserAuthorisationPermissions
import app.ui.views.ChildViews

class BeneficiaryDetailsFragment : HeaderOverlapFragment<BeneficiaryDetailsView, BeneficiaryDetailPresenter>(), BeneficiaryDetailsView, ScreenInfo {
    @JvmField
    var binding: BeneficiaryDetailsBinding? = null
    @JvmField
    var headerContainer: NccTopHeaderButtonContainer? = null
    /**
     * Registered as a field because the Activity Result API requires registration before the
     * fragment is created; results from the launched screen go to ResultDispatcher.
     */
    @JvmField
    val activityLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(StartActivityContract(), ResultDispatcher(this, 2))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having built headerContainer; requireNotNull fails fast
        // otherwise.
        setHeaderContainer(requireNotNull(headerContainer), true)
        requireAppBarViewModel().showBackButton(0, 0, 7)

        val detailPresenter = presenter as BeneficiaryDetailPresenter
        // The presenter gets its string provider and arguments here, before showDetails can run;
        // missing arguments throw IllegalStateException.
        detailPresenter.stringProvider = ResourceStringProvider(resources)
        val args = arguments ?: throw IllegalStateException("No args passed to beneficiary details view!")
        detailPresenter.restoreArguments(args)
    }

    override fun createPresenter(): BeneficiaryDetailPresenter {
        // Each dependency is fetched from this fragment's component scope and cast, in the order
        // the presenter's constructor takes them.
        return BeneficiaryDetailPresenter(
                ComponentScopes.scopeFor(this).get(RxBus::class, null, null) as RxBus,
                ComponentScopes.scopeFor(this).get(FeatureFlags::class, null, null) as FeatureFlags,
                ComponentScopes.scopeFor(this).get(ChatRepository::class, null, null) as ChatRepository,
                ComponentScopes.scopeFor(this).get(AppVariant::class, null, null) as AppVariant,
                ComponentScopes.scopeFor(this).get(ShareHandler::class, null, null) as ShareHandler,
                ComponentScopes.scopeFor(this).get(LabelResolver::class, null, null) as LabelResolver,
                ComponentScopes.scopeFor(this).get(UserAuthorisationPermissions::class, null, null) as UserAuthorisationPermissions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(BeneficiariesR.layout.beneficiary_details, container, false)

        // missingId holds the ID being looked up, so if either lookup returns null the exception
        // names that view.
        var missingId = BeneficiariesR.id.recipient_account_number
        val accountNumberItem = ChildViews.findChildView(rootView, missingId) as NccDoubleTextItem?
        if (accountNumberItem != null) {
            missingId = BeneficiariesR.id.recipient_account_type
            val accountTypeItem = ChildViews.findChildView(rootView, missingId) as NccDoubleTextItem?
            if (accountTypeItem != null) {
                binding = BeneficiaryDetailsBinding(rootView as NestedScrollView, accountNumberItem, accountTypeItem)

                // The header is built in code rather than found in the layout; onViewCreated and
                // showDetails later read it through headerContainer.
                val header = NccTopHeaderButtonContainer(requireContext())
                header.setContent(inflater.inflate(BeneficiariesR.layout.beneficiary_details_header_container, container, false))
                header.collapsing = true
                header.centerTitle = true
                header.setImageSource(BeneficiariesR.drawable.recipient_details_bg)
                headerContainer = header

                EdgeToEdge.setupEdgeToEdge(requireNotNull(binding).root,
                        ComponentScopes.scopeFor(this).get(FeatureFlags::class, null, null) as FeatureFlags,
                        PaddingInsetsListener(6))
                return requireNotNull(binding).root
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun observeViewModel() {
        // Passes the presenter's showDetails to EventUtils.runOnResume with this fragment instead
        // of calling it straight away.
        EventUtils.runOnResume(this) { (presenter as BeneficiaryDetailPresenter).showDetails() }
    }

    override fun showDetails(item: ActionGroup) {
        val container = requireNotNull(headerContainer)
        container.title = getString(R.string.Beneficiary_Details_Title)

        val primaryText = container.findViewById<TextView>(BeneficiariesR.id.recipient_name)
        primaryText.text = item.title

        // Only actions with a task get a button, at their own list index: for actions [a, b
        // without task, c], buttons are set at 0 and 2 and none at 1.
        item.actions.forEachIndexed { index, action ->
            if (action.task != null) {
                container.setButton(index, action.repeatMs, action.delayMs, ClickActionListener(9, action))
            }
        }

        val accountNumberItem = requireNotNull(binding).recipientAccountNumber
        val accountNumberText = getString(R.string.G_AccountNumber)
        accountNumberItem.setSecondaryText(accountNumberText)
        accountNumberItem.setPrimaryText(item.subtitle)
        // The account type row is made visible and filled only when the item has a note; otherwise
        // it stays as the layout defines it.
        item.note?.also {
            val accountTypeItem = requireNotNull(binding).recipientAccountType
            accountTypeItem.setVisibility(View.VISIBLE)
            accountTypeItem.setSecondaryText(getString(R.string.G_Category))
            accountTypeItem.setPrimaryText(it)
        }
    }

    override fun getUrl(): String? = null
    override fun getCategory(): String = "/payments/beneficiary-details"

    override fun showHeaderAndDetails(header: ActionGroup, details: ArrayList<*>) {
        // Not used by this screen
    }

    override fun openEditScreen(beneficiary: Beneficiary) {
        // The interaction is tracked before the recipient screen is launched with the beneficiary
        // under the extra key recipient_beneficiary; its result returns through activityLauncher.
        Analytics.trackInteraction("Edit-Beneficiary", InteractionEvent.ComponentType.BUTTON, null)
        val intent = Intent(context, AppActivity.RECIPIENT_ACTIVITY.activityClass())
        intent.putExtra("recipient_beneficiary", beneficiary)
        activityLauncher.launch(intent)
    }

    /**
     * Both payment methods only forward to the ShareHandler the presenter passes in, with the
     * current context.
     */
    override fun chooseBeneficiaryForPayment(paymentBeneficiaryCallback: ShareHandler, beneficiary: Beneficiary) {
        paymentBeneficiaryCallback.handle(requireContext(), beneficiary, KindFunction(2))
    }

    override fun confirmBeneficiaryForPayment(paymentBeneficiaryCallback: ShareHandler, beneficiary: Beneficiary) {
        paymentBeneficiaryCallback.dispatch(requireContext(), beneficiary)
    }

    override fun confirmDelete(beneficiary: Beneficiary) {
        // Skipped when the fragment is not attached to an activity.
        if (activity == null) {
            return
        }

        NbDialogFragment.DialogLauncher.showMessage(
                this,
                R.string.Beneficiary_Delete_Title,
                R.string.Beneficiary_Delete_Confirmation_Query,
                R.string.G_Delete,
                R.string.G_Cancel,
                callbackData = beneficiary,
                notifyCancel = true)
        // The listener is keyed by NbDialog and bound to this fragment's lifecycle, so the
        // dialog's answer, carrying the beneficiary as callbackData, is handled by ActionHandler.
        requireFragmentManager().setFragmentResultListener("NbDialog", this, ActionHandler(8, this))
    }

    override fun setLoading(isLoading: Boolean) {
        requireAppBarViewModel().setBadgeCount(isLoading, false)
    }

    override fun showError(errorMessage: String?) {
        // Skipped when detached; the text comes from ErrorMessages using error_default, the
        // activity and the given message.
        val activity = this.activity
        if (activity != null) {
            val snackbar = SnackbarBuilder(requireView(), 0)
            snackbar.prepare()
            snackbar.message = ErrorMessages.getLocalizedError(R.string.error_default, activity, errorMessage)
            snackbar.show()
        }
    }
    /** Ends the loading state, confirms the deletion and leaves the deleted beneficiary's page. */
    override fun showDeletedMessage() {
        setLoading(false)
        if (activity == null) {
            return
        }
        val snackbar = SnackbarBuilder(requireView(), 0)
        snackbar.prepare()
        snackbar.message = getString(R.string.Beneficiary_Feedback_Contact_Deleted)
        snackbar.show()
        // Pops the back stack only when the fragment is not already being removed, so leaving the
        // screen is not done twice.
        if (!isRemoving) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun getText2(): CharSequence? = null

    override fun onDestroyView() {
        // Both view references are cleared so they do not outlive the view; after this,
        // onViewCreated and showDetails would fail their requireNotNull checks.
        binding = null
        headerContainer = null
        super.onDestroyView()
    }
}
