/*
 * Shows the details of one e-invoice issuer, passed in the arguments as a parcelable Invoicer, and
 * lets the user open the issuer's website or subscription page in another app. onCreateView builds
 * the binding. onViewCreated then reads the Invoicer and fills the rows through handleInvoicer,
 * and sets up the app bar, the add button's trailing icon and the info note. If the Invoicer is
 * missing, showLoadError logs the failure, pops back and shows a snackbar. Link taps fall back to
 * showInvalidLinkError when no app can handle them, and on resume a visible processing indicator
 * finishes the activity with a result.
 */
package app.einvoice4

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.products.AccessibilityUtils
import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccLoadingScreen
import com.cydalia.ncc.SnackbarBuilder
import common.KoinScopes
import compat.getParcelableCompat
import app.ui.einvoice.EinvoiceInfoBinding
import app.ui.einvoice.SubscriptionAddBinding
import app.identity.Invoicer
import faq.model.common.uitoolkit.R
import com.cydalia.ncc.R as NccResources
import nb.features.einvoicemanagement.R as EInvoiceManagementResources
import identity.setOnClick
import util.findChildViewById
import viewmodel.resolveViewModel

class SubscriptionAddFragment : Fragment(), ScreenInfo {

    /**
     * Fixed screen path reported through ScreenInfo; no extra text or URL is supplied.
     */
    override fun getCategory(): String = "/einvoice-management/add/detail"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    // Resolved from the hosting activity's view model store
    private val viewModel: AppBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val activity = requireActivity()
        resolveViewModel(AppBarViewModel::class, activity.viewModelStore, activity.defaultViewModelCreationExtras, null, KoinScopes.scopeOf(this), null)
    }

    private var binding: SubscriptionAddBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // No arguments, or arguments without an Invoicer under einvoice_invoicer, both lead to
        // showLoadError. The rest of onViewCreated still runs afterwards.
        arguments?.let {
            val invoicer = getParcelableCompat(it, "einvoice_invoicer", Invoicer::class.java)
            if (invoicer != null) {
                handleInvoicer(invoicer)
            } else {
                showLoadError()
            }
        } ?: run { showLoadError() }

        with(viewModel) {
            clearFlagState()
            showBackButton()
            setSubtitleIds(R.string.Einvoice_subscription_create_title, 0)
        }

        // getDrawable may return null, in which case no trailing icon is set on the button.
        val drawable = requireContext().getDrawable(R.drawable.ic_open_app)
        if (drawable != null) {
            // getDimension returns a float in pixels and toInt truncates it, so 24.75 becomes 24.
            val size = resources.getDimension(NccResources.dimen.ncc_textitem_icon_size).toInt()
            // setCompoundDrawables draws with the bounds already on the drawable; with the empty
            // default bounds the icon would take no space.
            drawable.setBounds(0, 0, size, size)
            // mutate gives this drawable its own state, so the tint does not change other uses of
            // the same resource.
            drawable.mutate().setTint(requireContext().getColor(NccResources.color.ncc_light_primary_button_text))
            requireBinding().einvoiceAddButton.setCompoundDrawables(null, null, drawable, null)
        }

        with(requireBinding().infoNoteBinding) {
            with(layout) {
                // Only the top padding is replaced; left, right and bottom keep their current
                // values.
                setPadding(paddingLeft, resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_large), paddingRight, paddingBottom)
            }
            infoText.setText(resources.getString(R.string.Einvoice_External_Info))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(EInvoiceManagementResources.layout.einvoice_subscription_add_external_fragment, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = EInvoiceManagementResources.id.einvoice_add_button
        // The first missing view stops the chain with id still set to it, so the exception names
        // that view. The info note is an included layout wrapped with EinvoiceInfoBinding.bind.
        val einvoiceAddButton = findChildViewById(view, id) as AppCompatButton?
        if (einvoiceAddButton != null) {
            id = EInvoiceManagementResources.id.einvoice_invoice_type
            val einvoiceInvoiceType = findChildViewById(view, id) as NccDoubleTextItem?
            if (einvoiceInvoiceType != null) {
                id = EInvoiceManagementResources.id.einvoice_invoicer_address
                val einvoiceInvoicerAddress = findChildViewById(view, id) as NccDoubleTextItem?
                if (einvoiceInvoicerAddress != null) {
                    id = EInvoiceManagementResources.id.einvoice_invoicer_details
                    val einvoiceInvoicerDetails = findChildViewById(view, id) as LinearLayout?
                    if (einvoiceInvoicerDetails != null) {
                        id = EInvoiceManagementResources.id.einvoice_invoicer_name
                        val einvoiceInvoicerName = findChildViewById(view, id) as NccDoubleTextItem?
                        if (einvoiceInvoicerName != null) {
                            id = EInvoiceManagementResources.id.einvoice_invoicer_processing
                            val einvoiceInvoicerProcessing = findChildViewById(view, id) as NccLoadingScreen?
                            if (einvoiceInvoicerProcessing != null) {
                                id = EInvoiceManagementResources.id.einvoice_invoicer_website
                                val einvoiceInvoicerWebsite = findChildViewById(view, id) as NccDoubleTextItem?
                                if (einvoiceInvoicerWebsite != null) {
                                    id = EInvoiceManagementResources.id.info_note
                                    val infoNote = findChildViewById(view, id) as View?
                                    if (infoNote != null) {
                                        val infoNoteBinding = EinvoiceInfoBinding.bind(infoNote)
                                        // The root is cast to FrameLayout, so a layout with
                                        // another root type throws ClassCastException here.
                                        binding = SubscriptionAddBinding(
                                            view as FrameLayout,
                                            einvoiceAddButton,
                                            einvoiceInvoiceType,
                                            einvoiceInvoicerAddress,
                                            einvoiceInvoicerDetails,
                                            einvoiceInvoicerName,
                                            einvoiceInvoicerProcessing,
                                            einvoiceInvoicerWebsite,
                                            infoNoteBinding
                                        )
                                        // Reads back the binding just stored, so requireBinding
                                        // cannot throw at this point.
                                        return requireBinding().root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // After this, requireBinding throws until onCreateView runs again, so no views of the
        // destroyed hierarchy are kept.
        binding = null
        super.onDestroyView()
    }

    /**
     * Throws before onCreateView has built the binding or after onDestroyView has cleared it.
     */
    fun requireBinding(): SubscriptionAddBinding = binding ?: throw IllegalStateException()

    /**
     * Rows are only ever made visible, never hidden, so a null optional field leaves its row as
     * the layout defines it.
     */
    private fun SubscriptionAddFragment.handleInvoicer(invoicer: Invoicer) {
        // Always shown
        requireBinding().einvoiceInvoicerName.apply {
            setPrimaryText(invoicer.userId)
            visibility = View.VISIBLE
        }

        // Invoicer address
        invoicer.streetAddress?.let { address ->
            requireBinding().einvoiceInvoicerAddress.apply {
                setPrimaryText(address)
                visibility = View.VISIBLE
            }
        }

        // Invoice type
        invoicer.authToken?.let { token ->
            requireBinding().einvoiceInvoiceType.apply {
                setPrimaryText(token)
                visibility = View.VISIBLE
            }
        }

        // Invoicer website
        invoicer.webAddress?.let { webAddress ->
            val uri = Uri.parse(webAddress)
            // Only the host is displayed, while a tap opens the full parsed Uri. A web address
            // that parses without a host, such as a bare path with no scheme, leaves the website
            // row untouched.
            uri.host?.let { host ->
                requireBinding().einvoiceInvoicerWebsite.apply {
                    setPrimaryText(host)
                    // The open-link accessibility description is added only when the row has a
                    // bottom text item.
                    bottomTextItem?.let { item ->
                        AccessibilityUtils.appendOpenLinkDescription(item, host)
                    }
                    visibility = View.VISIBLE
                    setOnClick {
                        try {
                            // ActivityNotFoundException is thrown when no installed app handles
                            // the view intent. It becomes an error snackbar instead of a crash.
                            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            showInvalidLinkError()
                        }
                    }
                }
            }
        }

        // Link opened by the add button
        invoicer.subscriptionAddress?.let { paymentAddress ->
            Uri.parse(paymentAddress).takeIf { it.host != null }?.also { uri ->
                requireBinding().einvoiceAddButton.apply {
                    // Reached only when the subscription address parses to a Uri with a host;
                    // otherwise the button keeps its layout state.
                    visibility = View.VISIBLE
                    isEnabled = true
                    setOnClick {
                        try {
                            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            showInvalidLinkError()
                        }
                    }
                }
            }
        }
    }

    fun showLoadError() {
        // Logged with the reason internal, which separates it from the invalid_link case. Both
        // cases share the same message text.
        Analytics.logError(null, "einvoicemanagement_error", "failed to start subscription edit view", "internal")
        // The snackbar is shown in both cases; popBackStack after the state is saved would throw,
        // so the pop is skipped then.
        if (!isStateSaved) {
            parentFragmentManager.popBackStack()
        }
        SnackbarBuilder(view, 0).apply {
            setErrorStyle()
            setTitle(R.string.error_general)
            show()
        }
    }

    fun showInvalidLinkError() {
        Analytics.logError(null, "einvoicemanagement_error", "failed to start subscription edit view", "invalid_link")
        SnackbarBuilder(view, 0).apply {
            setErrorStyle()
            setTitle(R.string.error_general)
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        // requireBinding throws if the view is gone. When the processing indicator is visible, the
        // activity finishes with result code 8711 and RESPONSE_KEY set to 0; otherwise resuming
        // changes nothing.
        if (requireBinding().einvoiceInvoicerProcessing.visibility == View.VISIBLE) {
            val resultIntent = Intent().apply {
                putExtra(RESPONSE_KEY, 0)
            }
            activity?.apply {
                setResult(8711, resultIntent)
                finish()
            }
        }
    }

    companion object {
        /**
         * Extra key under which onResume puts its response value in the result intent.
         */
        const val RESPONSE_KEY = "einvoice_add_response"
    }
}
