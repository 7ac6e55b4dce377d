/*
 * Edits the contact details used in a card dispute. createBinding checks every required view and
 * builds a FormLayoutBinding that nests a PhoneNumbersBinding for the phone section. After the
 * view is created, the fragment reports its own destination to the view model. It then renders the
 * view model's fields, country, phone and error LiveData through callbacks bound to
 * viewLifecycleOwner. Clicks on the two country code labels open a picker whose choice comes back
 * through a fragment result under "request_key". The companion helpers link each input field to
 * its ContactInfoItem and refill fields without overwriting what the user has typed.
 */
package nb.features.welleza.ui.contactinformation

import app.actions.ActionDispatcher0
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBinding
import bindingviews.ViewLookup
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.FragmentCallbackLambda
import app.ui.callbacks.MultiActionFunction0
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import app.ui.callbacks3.ContactField
import app.ui.callbacks3.ContactFormAction
import app.ui.callbacks3.CountryCodeResultListener
import app.welleza.ui.FieldFocusListener
import app.ui.callbacks3.ViewPaddingInsetsListener
import app.compose5.ContactInfoBottomSheet
import app.disputes.binding.FormLayoutBinding
import disputebinding.PhoneNumbersBinding
import app.welleza.summary.BaseFragment
import app.welleza.summary.BaseFragment.UiState as Stage
import app.welleza.summary.DisputeActionCallback
import app.welleza.summary.FragmentActionCallback
import app.welleza.ui.ContactInfoItem
import app.welleza.ui.ContactInfoViewModel
import app.ui.padding2.EdgeToEdge
import nb.features.welleza.R
import app.mellenix.ui.ViewActionLambda
import app.functions.ApkHashesLoader
import app.ui.util.setOnTextChanged
import app.bridge.WelleZaFactory
import app.bridge.DeferredAction
import faq.model.common.uitoolkit.R as ToolkitR

class ContactInformationEditFragment : BaseFragment() {
    override val screenName = "/card-dispute/contact-information-edit"

    /**
     * Same lazy pattern as the other dispute screens: the store comes from ApkHashesLoader(1,
     * this) and the factory from WelleZaFactory. Nothing is created until viewModel is first read.
     */
    private val viewModelLazy = ViewModelLazy(
        viewModelClass = ContactInfoViewModel::class,
        storeProducer = ApkHashesLoader(1, this),
        factoryProducer = WelleZaFactory(this),
        extrasProducer = { DeferredAction(0, this)() as androidx.lifecycle.viewmodel.CreationExtras }
    )

    val viewModel: ContactInfoViewModel
        get() = viewModelLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including after the view is recreated, passing this
        // fragment's own destination id.
        viewModel.navigateTo(R.id.contactInformationEditFragment)
    }

    override fun getState(): LiveData<Stage> =
        viewModel.stateLiveData

    /**
     * Some lookups are kept only as presence checks that throw with the resource name. Phone views
     * are searched inside the phone_numbers sub-layout (view2), not the whole form, and the error
     * message names the id within that sub-layout. The casts require the root to be a FrameLayout
     * and the phone section to be a ConstraintLayout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.contact_information_edit_fragment, container, false)
        val cardHolderNameField = ViewLookup.findChildViewById(view, R.id.card_holder_name) as NccInputField?
            ?: missingId(view, R.id.card_holder_name)
        val cityField = ViewLookup.findChildViewById(view, R.id.city) as NccInputField?
            ?: missingId(view, R.id.city)
        val scrollView = ViewLookup.findChildViewById(view, R.id.contact_information_edit_scroll_view) as ScrollView?
            ?: missingId(view, R.id.contact_information_edit_scroll_view)
        ViewLookup.findChildViewById(view, R.id.contact_information_form) as LinearLayout?
            ?: missingId(view, R.id.contact_information_form)
        val continueButton = ViewLookup.findChildViewById(view, R.id.edit_contact_information_continue_button) as NccButton?
            ?: missingId(view, R.id.edit_contact_information_continue_button)
        val emailField = ViewLookup.findChildViewById(view, R.id.email_address) as NccInputField?
            ?: missingId(view, R.id.email_address)
        ViewLookup.findChildViewById(view, R.id.optional_fields_info_text) as TextView?
            ?: missingId(view, R.id.optional_fields_info_text)
        val view2 = ViewLookup.findChildViewById(view, R.id.phone_numbers) ?: missingId(view, R.id.phone_numbers)
        val primaryCountryCode = ViewLookup.findChildViewById(view2, R.id.primary_phone_country_code) as TextView?
            ?: missingId(view2, R.id.primary_phone_country_code)
        ViewLookup.findChildViewById(view2, R.id.primary_phone_country_code_header) as TextView?
            ?: missingId(view2, R.id.primary_phone_country_code_header)
        val primaryNumber = ViewLookup.findChildViewById(view2, R.id.primary_phone_number) as NccInputField?
            ?: missingId(view2, R.id.primary_phone_number)
        val secondaryCountryCode = ViewLookup.findChildViewById(view2, R.id.secondary_phone_country_code) as TextView?
            ?: missingId(view2, R.id.secondary_phone_country_code)
        ViewLookup.findChildViewById(view2, R.id.secondary_phone_country_code_header) as TextView?
            ?: missingId(view2, R.id.secondary_phone_country_code_header)
        val secondaryNumber = ViewLookup.findChildViewById(view2, R.id.secondary_phone_number) as NccInputField?
            ?: missingId(view2, R.id.secondary_phone_number)
        // Despite the variable's name, this holds the whole phone section binding with both
        // country code labels and both number fields, and it is passed into FormLayoutBinding.
        val phoneFooterPrimaryCountryCodeText =
            PhoneNumbersBinding(view2 as ConstraintLayout, primaryCountryCode, primaryNumber, secondaryCountryCode, secondaryNumber)
        val postalCodeField = ViewLookup.findChildViewById(view, R.id.postal_code) as NccInputField?
            ?: missingId(view, R.id.postal_code)
        ViewLookup.findChildViewById(view, R.id.space_view) as Space?
            ?: missingId(view, R.id.space_view)
        val streetAddressField = ViewLookup.findChildViewById(view, R.id.street_address) as NccInputField?
            ?: missingId(view, R.id.street_address)

        return FormLayoutBinding(
            view as FrameLayout,
            cardHolderNameField,
            cityField,
            scrollView,
            continueButton,
            emailField,
            phoneFooterPrimaryCountryCodeText,
            postalCodeField,
            streetAddressField
        )
    }

    override fun bindListeners() {
        val binding = binding as FormLayoutBinding
        // Each country code label gets its own click handler, so the primary and secondary numbers
        // can be changed separately.
        ViewClickBinder.bind(binding.submitButton, ActionDispatcher0(1, this))
        ViewClickBinder.bind(binding.footerBinding.primaryPhoneCountryCode, MultiActionFunction0(1, this))
        ViewClickBinder.bind(binding.footerBinding.secondaryPhoneCountryCode, ActionCallback(1, this))
    }

    override fun observeViewModel() {
        // All four observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next call.
        viewModel.fieldsLiveData.observe(viewLifecycleOwner, Observer(ContactFormAction(0, this)))
        viewModel.countryLiveData.observe(viewLifecycleOwner, Observer { FragmentCallbackLambda(1, this)(it) })
        viewModel.phoneLiveData.observe(viewLifecycleOwner, Observer { ViewActionLambda(1, this)(it) })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { DisputeActionCallback(2, this)(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        EdgeToEdge.setupEdgeToEdge(
            (binding as FormLayoutBinding).formScroll,
            insetsHost,
            ViewPaddingInsetsListener(0)
        )
        return view
    }

    fun showCountryCodePicker(view: TextView, field: ContactField): ContactInfoBottomSheet {
        // FragmentManager keeps one listener per request key, so this replaces any listener left
        // by an earlier picker. The result is delivered only while this fragment is at least
        // started, and it goes to the view and field captured here.
        parentFragmentManager.setFragmentResultListener("request_key", this, CountryCodeResultListener(view, this, field))
        val header = getString(ToolkitR.string.CustomerContactInfo_Country_Code_Nordics_Header)
        val worldWidePicker = getString(ToolkitR.string.CustomerContactInfo_Country_Code_World)
        // The sheet is returned without being shown, so the caller must show it. Its two section
        // headings travel as already resolved strings under the "nordic_heading" and
        // "world_heading" argument keys.
        return ContactInfoBottomSheet().apply {
            arguments = Bundle().apply {
                putString("nordic_heading", header)
                putString("world_heading", worldWidePicker)
            }
        }
    }

    private fun missingId(view: View, @IdRes id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    companion object {
        /**
         * Connects a field to one item: each text change goes to a callback holding the item, and
         * focus changes go to a FieldFocusListener for the same field and item.
         */
        fun bindField(field: NccInputField, item: ContactInfoItem) {
            field.setOnTextChanged { FragmentActionCallback(1, item)(it) }
            field.addFocusChangeListener(FieldFocusListener(field, item))
        }

        fun find(field: ContactField, list: List<ContactInfoItem>): ContactInfoItem? {
            // Returns the first item whose field matches, or null when the list is empty or has no
            // match.
            return list.find { it.field == field }
        }

        fun NccInputField.populateField(string: ContactInfoItem?) {
            // Text is written only into an empty field, so a re-emitted list does not overwrite
            // typing. For example, if the field holds "Oslo" and the item's content is "Bergen",
            // the field keeps "Oslo" while its error is still refreshed below.
            if (getTextLength() == 0) {
                setText(string?.content)
            }
            val error = string?.error
            // A null item or a null error clears any earlier error, so a stale message never
            // outlives the data that caused it.
            if (error != null) {
                setError(error)
            } else {
                clearError()
            }
        }
    }
}
