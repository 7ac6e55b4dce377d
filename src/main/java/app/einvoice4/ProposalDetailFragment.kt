/*
 * Displays one received e-invoice proposal and lets the user reject or accept it. The proposal
 * arrives as a parcelable under "einvoice_proposal" in the fragment arguments. onViewCreated hands
 * it to the presenter and draws it through showProposal, which fills the invoicer, customer and
 * identification sections and reveals optional rows only when their values exist. The two buttons
 * route to the presenter's reject and accept calls. The presenter reports back through the
 * ProposalDetailView methods, and each of them ends the activity with a result code and a message
 * that ProposalListFragment reads in onActivityResult.
 */
package app.einvoice4

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.common.bus.RxBus
import app.compose.core.KoinScopes
import app.data.finance.FinanceRepository
import app.einvoice.subscription.ProposalPresenter
import app.fragment.BaseMvpFragment
import app.identity.ReceiverProposal
import app.ui.einvoice.EinvoiceCustomerBinding
import app.ui.einvoice.EinvoiceIdentificationBinding
import app.ui.einvoice.EinvoiceInfoBinding
import app.ui.einvoice.EinvoiceInvoicerBinding
import app.ui.einvoice.EinvoiceProposalBinding
import app.ui6.DebouncedClickListener
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButtonPair
import mvp.Presenter
import faq.model.common.uitoolkit.R
import nb.features.einvoicemanagement.R as EInvoiceManagementResources
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ProposalDetailFragment : BaseMvpFragment<ProposalDetailView, ProposalPresenter>(), ProposalDetailView, ScreenInfo {
    private var binding: EinvoiceProposalBinding? = null

    /** The host activity's app bar. */
    private val appBar_beam by activityViewModel<AppBarViewModel>()

    /**
     * Both dependencies come from this fragment's Koin scope with no qualifier or parameters.
     */
    override fun createPresenter(): ProposalPresenter {
        return ProposalPresenter(
            KoinScopes.getKoinScope(this).get<FinanceRepository>(
                null,
                null
            ),
            KoinScopes.getKoinScope(this).get<RxBus>(null, null)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: throw IllegalStateException()
        // The left button of the pair rejects the proposal and the right one accepts it.
        val eventListener = DebouncedClickListener {
            (presenter as ProposalPresenter).rejectProposal()
        }
        val buttons = binding.einvoiceProposalButtons as NccButtonPair
        buttons.setLeftButtonOnClickListener(eventListener)

        buttons.setRightButtonOnClickListener(
            DebouncedClickListener {
                (presenter as ProposalPresenter).acceptProposal()
            }
        )

        // This is null when there are no arguments or no parcelable under the key. The key matches
        // the extra that ProposalListFragment puts on the launching intent.
        val receiverProposal = arguments?.let {
            BundleCompat.getParcelable(it, "einvoice_proposal", ReceiverProposal::class.java)
        }
        if (receiverProposal != null) {
            val proposalPresenter = presenter as ProposalPresenter
            // The proposal is stored on the presenter, then drawn through the presenter's view
            // reference rather than by calling showProposal directly.
            proposalPresenter.proposal = receiverProposal
            proposalPresenter.view.showProposal(receiverProposal)
        } else {
            Analytics.logError(
                null,
                "einvoicemanagement_error",
                "failed to start proposal view",
                "internal"
            )
            // Closes the screen with result code 2386 and the general error message. The app bar
            // lines below still run, because finishing the activity does not stop this method.
            finishWithResult(2386, R.string.error_general)
        }
        with(appBar_beam) {
            showBackButton()
            setSubtitleIds(R.string.Einvoice_details_title, 0)
        }
    }

    /**
     * Each optional field and its container are revealed only when the field is non-null.
     * Containers of null fields keep whatever visibility the layout gives them.
     */
    override fun showProposal(receiverProposal: ReceiverProposal) {
        val invoicerBinding = binding ?: throw IllegalStateException()
        // The user id is always shown as the invoicer name.
        val invoicerName = receiverProposal.userId
        val invoicer = invoicerBinding.invoicer
        invoicer.invoicerNameContainer.visibility = View.VISIBLE
        invoicer.invoicerName.setPrimaryText(invoicerName)

        val subject = receiverProposal.invoicerNameSpecifier
        if (subject != null) {
            invoicer.invoicerNameSpecifierContainer.visibility = View.VISIBLE
            invoicer.invoicerNameSpecifier.setPrimaryText(subject)
        }

        val authToken = receiverProposal.authToken
        if (authToken != null) {
            invoicer.invoiceTypeContainer.visibility = View.VISIBLE
            invoicer.invoiceType.setPrimaryText(authToken)
        }

        // joinAddress combines the four address parts; a null result leaves the address row
        // untouched.
        val address = EinvoiceUtils.joinAddress(
            receiverProposal.invoicerStreetAddress,
            receiverProposal.invoicerPostBox,
            receiverProposal.invoicerPostalCode,
            receiverProposal.invoicerTownAddress
        )
        if (address != null) {
            invoicer.invoicerAddressContainer.visibility = View.VISIBLE
            invoicer.invoicerAddress.setPrimaryText(address)
        }

        val websiteUrl = receiverProposal.invoicerWebAddress
        // The address must match Patterns.WEB_URL and must also have a host once parsed. A value
        // without a scheme can match the pattern yet parse with a null host, so its row stays
        // hidden. The row shows only the host, while a click opens the full URI with ACTION_VIEW.
        if (websiteUrl != null && Patterns.WEB_URL.matcher(receiverProposal.invoicerWebAddress)
                .matches()
        ) {
            val uri = Uri.parse(websiteUrl)
            uri.host?.let {
                invoicer.invoicerWebsiteContainer.visibility = View.VISIBLE
                val websiteItem = invoicer.invoicerWebsite
                websiteItem.setPrimaryText(it)
                ViewClickBinder.bind(websiteItem) {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }

        val customerBinding = binding ?: throw IllegalStateException()
        val customerName = receiverProposal.customerName
        val customer = customerBinding.customer

        if (customerName != null) {
            customer.customerNameContainer.visibility = View.VISIBLE
            customer.customerName.setPrimaryText(customerName)
        }

        // The reception address fills the account row, which is made visible in every case.
        val accountNumber = receiverProposal.receptionAddress
        customer.customerAccountContainer.visibility = View.VISIBLE
        customer.customerAccount.setPrimaryText(accountNumber)

        val address1 = EinvoiceUtils.joinAddress(
            receiverProposal.customerStreetAddress,
            receiverProposal.customerPostBox,
            receiverProposal.customerPostalCode,
            receiverProposal.customerTownAddress
        )
        if (address1 != null) {
            customer.customerAddressContainer.visibility = View.VISIBLE
            customer.customerAddress.setPrimaryText(address1)
        }

        val country = receiverProposal.customerCountryName
        if (country != null) {
            customer.customerCountryContainer.visibility = View.VISIBLE
            customer.customerCountry.setPrimaryText(country)
        }

        val identificationBinding = binding ?: throw IllegalStateException()
        val customerIdentification1 = receiverProposal.identificationKey1
        val identification = identificationBinding.identification
        // Each identification row shows its key as secondary text and the matching value as
        // primary text. Only the key is checked for null.
        if (customerIdentification1 != null) {
            identification.identification1Container.visibility = View.VISIBLE
            identification.identification1.apply {
                setSecondaryText(customerIdentification1)
                setPrimaryText(receiverProposal.identificationValue1)
            }
        }

        val customerIdentification2 = receiverProposal.identificationKey2
        if (customerIdentification2 != null) {
            identification.identification2Container.visibility = View.VISIBLE
            identification.identification2.apply {
                setSecondaryText(customerIdentification2)
                setPrimaryText(receiverProposal.identificationValue2)
            }
        }
        val instructionsFreeText = receiverProposal.instructionsFreeText
        if (instructionsFreeText != null) {
            identification.instructionsTextContainer.visibility = View.VISIBLE
            identification.instructionsText.setPrimaryText(instructionsFreeText)
            // The section header appears only together with the instructions text.
            identification.header.visibility = View.VISIBLE
        }
    }

    override fun showRejected() {
        // Result code 4551 with the rejection message; the list shows this in a confirmation
        // dialog.
        finishWithResult(4551, R.string.Einvoice_proposal_rejected)
    }

    override fun showSubscriptionCreated() {
        // Result code 4456 with the subscription message; the list also shows this in a
        // confirmation dialog.
        finishWithResult(4456, R.string.Einvoice_subscription_created)
    }

    /**
     * Request and retry failures close the screen the same way, with code 2236 and the general
     * error message, which the list shows as a snackbar.
     */
    override fun showRequestFailed() {
        finishWithResult(2236, R.string.error_general)
    }

    override fun showRetryFailed() {
        finishWithResult(2236, R.string.error_general)
    }

    override fun finish() {
        activity?.finish()
    }

    /**
     * Puts the resolved message text under "einvoice_proposal_response", sets it as the activity
     * result and finishes. With no attached activity, nothing is set or finished. It must be
     * called while the fragment is attached, since reading resources needs a context.
     */
    fun finishWithResult(resultCode: Int, messageRes: Int) {
        val intent = Intent().apply { putExtra("einvoice_proposal_response", resources.getString(messageRes)) }
        activity?.let {
            it.setResult(resultCode, intent)
            it.finish()
        }
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

    override fun getCategory(): String {
        return "/einvoice-management/proposed/detail"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(EInvoiceManagementResources.layout.einvoice_proposal_fragment, container, false)
        // Each included section must be present; the first missing one is reported by its resource name
        var missingId = EInvoiceManagementResources.id.customer_details
        val customerView = ViewBindings.findChildViewById<View>(view, missingId)
        if (customerView != null) {
            val customer = EinvoiceCustomerBinding.bind(customerView)
            missingId = EInvoiceManagementResources.id.einvoice_proposal_buttons
            val buttons = ViewBindings.findChildViewById<NccButtonPair>(view, missingId)
            if (buttons != null) {
                missingId = EInvoiceManagementResources.id.identification_details
                val identificationView = ViewBindings.findChildViewById<View>(view, missingId)
                if (identificationView != null) {
                    val identification = EinvoiceIdentificationBinding.bind(identificationView)
                    missingId = EInvoiceManagementResources.id.info_note
                    val infoView = ViewBindings.findChildViewById<View>(view, missingId)
                    if (infoView != null) {
                        // The info note is bound only to confirm it exists; its binding is not
                        // kept.
                        EinvoiceInfoBinding.bind(infoView)
                        missingId = EInvoiceManagementResources.id.invoicer_details
                        val invoicerView = ViewBindings.findChildViewById<View>(view, missingId)
                        if (invoicerView != null) {
                            val invoicer = EinvoiceInvoicerBinding.bind(invoicerView)
                            // The root must be a LinearLayout, or the cast throws.
                            val root = view as LinearLayout
                            binding = EinvoiceProposalBinding(root, customer, buttons, identification, invoicer)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // After this, showProposal and onViewCreated throw IllegalStateException until a new view
        // is created.
        binding = null
        super.onDestroyView()
    }
}
