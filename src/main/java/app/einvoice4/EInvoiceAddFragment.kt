/*
 * Shows an invoicer passed in the fragment arguments together with the current customer, lets the
 * user fill in identification values, and sets a result on the host activity once the presenter
 * reports success. onCreateView binds every required child view or throws. onViewCreated then
 * loads the invoicer account, the latest customer and the customer id as one zipped request
 * through the presenter's services, and feeds the result to showDetails on the main thread. The
 * EInvoiceAddView methods the presenter calls switch the LceContainerLayout between loading, error
 * and content. The binding and the banner exist only between onCreateView and onDestroyView, where
 * the pending request is disposed.
 */
package app.einvoice4

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.analytics2.ScreenInfo
import app.compose.core.ComposeUtils
import app.compose.core.KoinScopes
import app.einvoice.subscription.InvoicerPresenter
import app.fragment.BaseMvpFragment
import app.mellenix.ui.DispatchLambda2
import app.identity.Customer
import app.identity.IdentificationRules
import app.identity.InvoiceRequest
import app.identity.Invoicer
import app.mvp.Presenter
import app.products.AccessibilityUtils
import io.reactivex.rxjava3.core.Single as RxSingle
import app.rx.operators2.MaybeObserveOn as ObserveOnOperator
import app.ui.actions.DeferredAction
import app.ui.einvoice.EInvoiceAddBinding
import app.ui.einvoice.EinvoiceCustomerBinding
import app.ui.einvoice.EinvoiceInfoBinding
import app.ui.einvoice.EinvoiceInvoicerBinding
import app.ui6.SimpleTextWatcher
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccHeader
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.einvoicemanagement.R as EinvoiceR
import scheduler.UiSchedulers

internal class EInvoiceAddFragment : BaseMvpFragment<EInvoiceAddView, InvoicerPresenter>(), EInvoiceAddView, ScreenInfo {
    /**
     * Set in onCreateView and cleared in onDestroyView. It is read through getBinding, which
     * throws IllegalStateException while it is null, so every view method must run only while the
     * view exists.
     */
    private var binding: EInvoiceAddBinding? = null

    /**
     * Kept so onDestroyView can dismiss a banner that is still on screen; each showErrorBanner
     * call replaces the previous reference.
     */
    private var errorBanner: SnackbarBuilder? = null

    private val category = "/einvoice-management/add/detail"

    /**
     * Both this and text2 are always null, so getUrl and getText2 report no value.
     */
    private val url: String? = null

    private val text2: CharSequence? = null

    internal fun getBinding(): EInvoiceAddBinding {
        return checkNotNull(binding)
    }

    /**
     * Every presenter-driven state change goes through this one setter, so the container holds a
     * single viewState at a time.
     */
    internal fun setLceState(state: LceContainerLayout.ViewState) {
        getBinding().stateLayout.viewState = state
    }

    override fun showError() {
        setLceState(LceContainerLayout.ViewState.ERROR)
    }

    override fun showLoading() {
        setLceState(LceContainerLayout.ViewState.LOADING)
    }

    override fun showErrorBanner() {
        // The form is put back to content before the banner appears, so the banner shows over the
        // entered data instead of the loading or error state.
        setLceState(LceContainerLayout.ViewState.CONTENT)
        // The banner is built on the fragment's root view, and prepare runs before the message is
        // set.
        val banner = SnackbarBuilder(view, 0).also { it.prepare() }
        banner.setMessage(R.string.error_general)
        errorBanner = banner
        banner.show()
    }

    override fun finishWithSuccess() {
        // The created-subscription text travels back to the caller under the key
        // einvoice_add_response.
        val finishIntent =
            Intent().apply {
                putExtra("einvoice_add_response", resources.getString(R.string.Einvoice_subscription_created))
            }
        // With no attached activity, no result is set and nothing finishes.
        activity?.let {
            it.setResult(6523, finishIntent)
            it.finish()
        }
    }

    override fun showDetails(
        invoicer: Invoicer,
        customer: Customer,
    ) {
        // Each optional row container is only ever made visible, never hidden here. Rows whose
        // value is null keep the visibility the layout gave them, so a second call cannot hide
        // rows shown by an earlier one.
        setLceState(LceContainerLayout.ViewState.CONTENT)
        with(getBinding().invoicerDetails) {
            // Unlike the rows below, the name row has no null check and uses userId as the
            // displayed name.
            invoicer.userId
                .also { invoicerName ->
                    invoicerNameContainer.isVisible = true
                    this.invoicerName.setPrimaryText(invoicerName)
                }

            invoicer.officialName
                ?.also { invoicerOfficialName ->
                    invoicerNameSpecifierContainer.isVisible = true
                    invoicerNameSpecifier.setPrimaryText(invoicerOfficialName)
                }

            invoicer.authToken
                ?.also { type ->
                    invoiceTypeContainer.isVisible = true
                    invoiceType.setPrimaryText(type)
                }

            // When joinAddress returns null for street, post box, postal code and town, the
            // address row is left untouched.
            EinvoiceUtils
                .joinAddress(
                    invoicer.streetAddress,
                    invoicer.postBox,
                    invoicer.postalCode,
                    invoicer.townAddress,
                )?.also { address ->
                    invoicerAddressContainer.isVisible = true
                    invoicerAddress.setPrimaryText(address)
                }
            // The link row appears only when the address matches Patterns.WEB_URL and Uri.parse
            // also yields a host. For example, example.com without a scheme can match the pattern,
            // but it parses with a null host, so the row stays hidden.
            invoicer.webAddress
                ?.also { rawWebsite ->
                    if (Patterns.WEB_URL.matcher(invoicer.webAddress).matches()) {
                        with(invoicerWebsite) {
                            val uri = Uri.parse(rawWebsite)
                            uri.host?.also { host ->
                                invoicerWebsiteContainer.isVisible = true
                                // Only the host is displayed. The click is bound to a
                                // DeferredAction that receives the full parsed URI, the raw string
                                // and this fragment.
                                setPrimaryText(host)
                                // When a bottom text item exists, it gets an accessibility
                                // description announcing the host as a link to open.
                                bottomTextItem?.let {
                                    AccessibilityUtils.appendOpenLinkDescription(
                                        it,
                                        host,
                                    )
                                }
                                ViewClickBinder.bind(this, DeferredAction(uri, rawWebsite, this@EInvoiceAddFragment))
                            }
                        }
                    }
                }
        }

        with(getBinding()) {
            invoicer.identificationInstructions
                ?.also { instructions ->
                    einvoiceFreeText.apply {
                        setPrimaryText(instructions)
                        isVisible = true
                    }
                }

            // An identification field whose key is null is hidden. Otherwise the key becomes the
            // field's name, and the field keeps the visibility the layout gave it.
            invoicer.identificationKey1
                .also { key1 ->
                    einvoiceIdentificationValue1.apply {
                        if (key1 != null) {
                            setFieldName(invoicer.identificationKey1)
                        } else {
                            isVisible = false
                        }
                    }
                }

            // The second identification field follows the same rule with identificationKey2.
            invoicer.identificationKey2
                .also { key2 ->
                    einvoiceIdentificationValue2.apply {
                        if (key2 != null) {
                            setFieldName(invoicer.identificationKey2)
                        } else {
                            isVisible = false
                        }
                    }
                }
        }

        getBinding().run {
            return@run with(customerDetails) {
                customer.name
                    .also { customerName ->
                        customerNameContainer.isVisible = true
                        this.customerName.setPrimaryText(customerName)
                    }

                // Customer addresses have no post box, so null fills that slot and the joined text
                // uses street, postal code and city only.
                EinvoiceUtils
                    .joinAddress(
                        customer.streetAddress,
                        null,
                        customer.postalCode,
                        customer.city,
                    )?.also { address ->
                        customerAddressContainer.isVisible = true
                        customerAddress.setPrimaryText(address)
                    }

                customer.countryName
                    ?.also { country ->
                        customerCountryContainer.isVisible = true
                        customerCountry.setPrimaryText(country)
                    }

                customer.language
                    ?.also { lang ->
                        customerLanguageContainer.isVisible = true
                        customerLanguage.setPrimaryText(lang)
                    }

                // Like the customer name, the reception address row is shown without a null check.
                customer.receptionAddress
                    .also { address ->
                        customerAccountContainer.isVisible = true
                        customerAccount.setPrimaryText(address)
                    }
            }
        }

        // The info note text is fixed and is written again on every showDetails call.
        getBinding().infoNote.infoText
            .text = getString(R.string.Einvoice_details_info_note)

        view?.requestFocus()
    }

    override fun showIdentificationValue1Error(
        label: String,
        rules: IdentificationRules?,
    ) {
        // Switching to content first keeps the field visible while its error is set. The message
        // is built from the label and the optional rules.
        setLceState(LceContainerLayout.ViewState.CONTENT)
        getBinding()
            .run {
                einvoiceIdentificationValue1.setError(EinvoiceUtils.getEinvoiceErrorMessage(requireContext(), label, rules))
            }
    }

    override fun showIdentificationValue2Error(
        label: String,
        rules: IdentificationRules?,
    ) {
        // This is the same flow as the first field, applied to the second identification field.
        setLceState(LceContainerLayout.ViewState.CONTENT)
        getBinding()
            .run {
                einvoiceIdentificationValue2.setError(EinvoiceUtils.getEinvoiceErrorMessage(requireContext(), label, rules))
            }
    }

    /**
     * Besides any presenter call, the text watcher on the first identification field in
     * onViewCreated drives this.
     */
    override fun setAddButtonEnabled(addButtonEnabled: Boolean) {
        getBinding()
            .run {
                einvoiceAddButton.isEnabled = addButtonEnabled
            }
    }

    /**
     * Each of the three dependencies is looked up separately from this fragment's Koin scope, and
     * each type is inferred from the constructor parameter it fills.
     */
    override fun createPresenter(): InvoicerPresenter =
        InvoicerPresenter(
            einvoiceService =
                KoinScopes
                    .getKoinScope(this)
                    .get(),
            userService =
                KoinScopes
                    .getKoinScope(this)
                    .get(),
            rxBus =
                KoinScopes
                    .getKoinScope(this)
                    .get(),
        )

    override fun getCategory(): String = category

    override fun getUrl(): String? = url

    override fun getText2(): CharSequence? = text2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A back press finishes the whole host activity instead of only this fragment.
        ComposeUtils.addBackCallback(requireActivity().onBackPressedDispatcher, this) {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(EinvoiceR.layout.einvoice_subscription_add_fragment, container, false)
        // Every required child must be present; otherwise the missing id is reported
        var id = EinvoiceR.id.customer_details
        // id is reassigned before each lookup. When a lookup returns null, the nesting falls
        // through and id still names the missing view for the exception below.
        val customerDetailsView = ViewBindings.findChildViewById<View>(view, id)
        if (customerDetailsView != null) {
            val customerDetails = EinvoiceCustomerBinding.bind(customerDetailsView)
            id = EinvoiceR.id.einvoice_add_button
            val addButton = ViewBindings.findChildViewById<NccButton>(view, id)
            if (addButton != null) {
                // The inflated root itself is the LceContainerLayout, and it is passed both as the
                // binding root and as stateLayout.
                val stateLayout = view as LceContainerLayout
                id = EinvoiceR.id.einvoice_free_text
                val freeText = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id)
                if (freeText != null) {
                    id = EinvoiceR.id.einvoice_identification_header
                    // The header is only checked for presence and is not kept in the binding.
                    if (ViewBindings.findChildViewById<NccHeader>(view, id) != null) {
                        id = EinvoiceR.id.einvoice_identification_value_1
                        val identificationValue1 = ViewBindings.findChildViewById<NccInputField>(view, id)
                        if (identificationValue1 != null) {
                            id = EinvoiceR.id.einvoice_identification_value_2
                            val identificationValue2 = ViewBindings.findChildViewById<NccInputField>(view, id)
                            if (identificationValue2 != null) {
                                id = EinvoiceR.id.info_note
                                val infoNoteView = ViewBindings.findChildViewById<View>(view, id)
                                if (infoNoteView != null) {
                                    val infoNote = EinvoiceInfoBinding.bind(infoNoteView)
                                    id = EinvoiceR.id.invoicer_details
                                    val invoicerDetailsView = ViewBindings.findChildViewById<View>(view, id)
                                    if (invoicerDetailsView != null) {
                                        val invoicerDetails = EinvoiceInvoicerBinding.bind(invoicerDetailsView)
                                        binding =
                                            EInvoiceAddBinding(
                                                stateLayout,
                                                customerDetails,
                                                addButton,
                                                stateLayout,
                                                freeText,
                                                identificationValue1,
                                                identificationValue2,
                                                infoNote,
                                                invoicerDetails,
                                            )
                                        // This is the only exit from onCreateView that does not
                                        // throw.
                                        return getBinding().root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; getResourceName turns its id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // When there are no arguments or the bundle holds no invoicer, showError is called and
        // nothing loads.
        arguments
            ?.run { BundleCompat.getParcelable(this, "einvoice_invoicer", Invoicer::class.java) }
            ?.also { invoicer ->
                with(presenter as InvoicerPresenter) {
                    // The invoicer is stored on the presenter first because its invoicerId picks
                    // which account to observe just below.
                    this.invoicer = invoicer

                    this.view().showLoading()
                    val userIdSource = userService.observeCustomerId()
                    val invoicerSource = einvoiceService.observeAccount(this.invoicer.invoicerId)
                    val customerSource = einvoiceService.observeLatest()
                    // Any earlier request is disposed before the new one is assigned, so only one
                    // load is active at a time.
                    subscriptionRequest?.dispose()
                    subscriptionRequest = null
                    // Invoicer, customer and user id are loaded together and delivered on the main thread,
                    // and kept as the request that the add button sends
                    subscriptionRequest =
                        ObserveOnOperator(
                            RxSingle.zip(invoicerSource, customerSource, userIdSource) { loadedInvoicer: Invoicer, loadedCustomer: Customer, userId: String ->
                                InvoiceRequest(loadedInvoicer, loadedCustomer, userId)
                            },
                            UiSchedulers.main(),
                        ).subscribe(
                            { request ->
                                invoiceRequest = request
                                // The details come from the freshly loaded invoicer rather than
                                // the argument. A failure in any of the three sources shows the
                                // error state instead.
                                this.view().showDetails(request.invoicer, request.customer)
                            },
                            { this.view().showError() },
                        )
                }
            }
            ?: showError()

        // The button and the watcher are bound even when the argument was missing and the error
        // state is showing.
        getBinding().run {
            ViewClickBinder.bind(einvoiceAddButton) {
                DispatchLambda2(3, this@EInvoiceAddFragment, this).invoke()
            }

            einvoiceIdentificationValue1.addTextWatcher(
                object : SimpleTextWatcher() {
                    // Only the first identification field controls the button: empty text disables
                    // it and any text enables it, while the second field never affects it.
                    override fun afterTextChanged(s: Editable) {
                        with(presenter as InvoicerPresenter) {
                            this.view().setAddButtonEnabled(
                                this@run.einvoiceIdentificationValue1.textString.isNotEmpty(),
                            )
                        }
                    }
                },
            )
        }
        // The app bar shows a back button and the create-subscription subtitle, with 0 passed as
        // the second subtitle id.
        with(appBarViewModel) {
            showBackButton()
            setSubtitleIds(R.string.Einvoice_subscription_create_title, 0)
        }
    }

    override fun onDestroyView() {
        // The request is disposed before the binding is cleared, so a result that arrives late
        // cannot reach showDetails with a null binding.
        with(presenter as InvoicerPresenter) {
            subscriptionRequest?.dispose()
            subscriptionRequest = null
        }
        errorBanner?.dismiss()
        errorBanner = null
        binding = null
        super.onDestroyView()
    }
}
