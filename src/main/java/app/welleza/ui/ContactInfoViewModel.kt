package app.welleza.ui

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.bridge.StringProvider
import app.contact.ContactInformation
import app.contact.ContactValidationError
import app.ui.callbacks3.ContactInfoField
import app.welleza.summary.BaseFragment
import app.welleza.events.ContactInfoEvents
import card.dispute.api.WelleZaRepository
import faq.model.common.uitoolkit.R as ToolkitR
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import nb.common.config.AppVariant
import nb.features.welleza.R
import retrofit2.Response

/**
 * The contact information step of the dispute flow: a summary of the customer's contact details,
 * an edit form for them, and the submit of the whole dispute (SubmitDisputeAction) once the
 * customer confirms. Which of the two screens is shown, the edited fields and the open country
 * code pickers live in [savedState], so the step survives process recreation.
 */
class ContactInfoViewModel(
    val savedState: SavedStateHandle,
    val variant: AppVariant,
    welleZaViewModel: WelleZaViewModel,
    val apiGateway: WelleZaRepository,
    val strings: StringProvider,
) : DisputeBaseViewModel(welleZaViewModel) {

    /** IDLE, or UPDATE_DISPUTE while the dispute is being created and submitted. */
    enum class PageState { IDLE, UPDATE_DISPUTE }

    sealed class TitleEvent {
        data class SetupView(val text: String) : TitleEvent()
    }

    /** One row of the summary: the field's label and its value, shown in [sortIndex] order. */
    data class SummaryListItem(val sortIndex: Int, @StringRes val fieldName: Int, val value: String)

    sealed class ListEvent {
        data class SetupList(val listItems: List<SummaryListItem>) : ListEvent()
    }

    sealed class EditEvent {
        data class SetupView(val text: String, val snackbarModel: SnackbarModel?) : EditEvent()
        object Close : EditEvent()
    }

    data class SnackbarModel(val message: String, val type: Int)

    override val stage: WelleZaViewModel.DisputeGrounds = WelleZaViewModel.DisputeGrounds.CONTACT_INFORMATION

    /** The flow's shared state (card, transactions, grounds of dispute) the submit reads. */
    val sharedViewModel: WelleZaViewModel
        get() = welleZaViewModel

    val pageState: LiveData<PageState> = savedState.getLiveData(KEY_PAGE_STATE, PageState.IDLE)

    /** The destination (summary or edit screen) of the step's own navigation graph. */
    val destinations: LiveData<Int> =
        savedState.getLiveData(KEY_DESTINATION, R.id.contactInformationSummaryFragment)

    /** The destination the step's graph starts on. */
    val stepId: Int
        get() = destinations.value ?: R.id.contactInformationSummaryFragment

    /** The edit form goes back to the summary; the summary closes the flow. */
    val stateLiveData: LiveData<BaseFragment.UiState> = destinations.map { destination ->
        if (destination == R.id.contactInformationEditFragment) BaseFragment.UiState.BACK
        else BaseFragment.UiState.CLOSE
    }

    /** The contact details shown in the summary, as last confirmed or as fetched. */
    val contactInformation: LiveData<ContactInformation?> = savedState.getLiveData(
        KEY_CONTACT_INFO_SUMMARY,
        welleZaViewModel.savedState.get<ContactInformation>(KEY_SHARED_CONTACT_INFO)
    )

    /** The edit form's fields, one item per field. */
    val fieldsLiveData: LiveData<List<ContactInfoItem>> =
        savedState.getLiveData(KEY_CONTACT_INFO_EDIT, itemsOf(contactInformation.value))

    /** The first invalid field of the last confirm, for the form to focus. */
    val countryLiveData = MutableLiveData<ContactValidationError?>(null)

    /** Whether the primary and the secondary phone's country code pickers are open. */
    val phoneLiveData: LiveData<Boolean> = savedState.getLiveData(KEY_PRIMARY_CC_SHEET_OPEN, false)
    val errorLiveData: LiveData<Boolean> = savedState.getLiveData(KEY_SECONDARY_CC_SHEET_OPEN, false)

    val titleEvents: LiveData<TitleEvent> = MutableLiveData(
        TitleEvent.SetupView(strings.getString(ToolkitR.string.Cards_Household_Dispute_IsEverythingCorrect))
    )

    val listEvents: LiveData<ListEvent> = contactInformation.map { info ->
        ListEvent.SetupList(summaryItemsOf(info))
    }

    private val editEventsMutable = MutableLiveData<EditEvent>()
    val editEvents: LiveData<EditEvent> = editEventsMutable

    /** The error text to show, or null. */
    val errorMessage = MutableLiveData<String?>()

    /** Analytics of this step. */
    val tracker = ContactInfoEvents()

    fun navigateTo(destination: Int) {
        if (destinations.value != destination) {
            savedState[KEY_DESTINATION] = destination
        }
    }

    fun findItem(field: ContactInfoField): ContactInfoItem? =
        fieldsLiveData.value?.find { it.field == field }

    /** The contact details as the edit form holds them now. */
    fun currentContactInfo(): ContactInformation {
        fun content(field: ContactInfoField) = findItem(field)?.content
        return ContactInformation(
            personId = contactInformation.value?.personId,
            fullName = content(ContactInfoField.FULL_NAME),
            streetAddress = content(ContactInfoField.STREET_ADDRESS),
            city = content(ContactInfoField.CITY),
            postalCode = content(ContactInfoField.POSTAL_CODE),
            countryCode = contactInformation.value?.countryCode,
            emailAddress = content(ContactInfoField.EMAIL_ADDRESS),
            phoneNumber = content(ContactInfoField.PHONE_NUMBER),
            secondaryPhoneNumber = content(ContactInfoField.SECONDARY_PHONE_NUMBER),
            phoneNumberCountryCode = content(ContactInfoField.PHONE_NUMBER_CC),
            secondaryPhoneNumberCountryCode = content(ContactInfoField.SECONDARY_PHONE_NUMBER_CC),
        )
    }

    /**
     * Creates the dispute. Gives its id and the response, or a null id (and the response, if one
     * came) when creating failed.
     */
    suspend fun loadDisputeData(): Pair<String?, Response<*>?> {
        val response = runCatching { apiGateway.createDispute() }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull() ?: return null to null
        val disputeId = response.body()?.welleZaId?.takeIf { response.isSuccessful }
        return disputeId to response
    }

    /** The customer confirmed the contact details: creates and submits the dispute. */
    fun submitDispute() {
        if (pageState.value == PageState.UPDATE_DISPUTE) return
        savedState[KEY_PAGE_STATE] = PageState.UPDATE_DISPUTE
        // SubmitDisputeAction reads the confirmed details from the flow's shared state.
        contactInformation.value?.let { welleZaViewModel.savedState[KEY_SHARED_CONTACT_INFO] = it }
        viewModelScope.launch { SubmitDisputeAction(this@ContactInfoViewModel)() }
    }

    private fun itemsOf(info: ContactInformation?): List<ContactInfoItem> = listOf(
        ContactInfoItem(ContactInfoField.FULL_NAME, info?.fullName, null),
        ContactInfoItem(ContactInfoField.STREET_ADDRESS, info?.streetAddress, null),
        ContactInfoItem(ContactInfoField.POSTAL_CODE, info?.postalCode, null),
        ContactInfoItem(ContactInfoField.CITY, info?.city, null),
        ContactInfoItem(ContactInfoField.PHONE_NUMBER_CC, info?.phoneNumberCountryCode, null),
        ContactInfoItem(ContactInfoField.PHONE_NUMBER, info?.phoneNumber, null),
        ContactInfoItem(ContactInfoField.SECONDARY_PHONE_NUMBER_CC, info?.secondaryPhoneNumberCountryCode, null),
        ContactInfoItem(ContactInfoField.SECONDARY_PHONE_NUMBER, info?.secondaryPhoneNumber, null),
        ContactInfoItem(ContactInfoField.EMAIL_ADDRESS, info?.emailAddress, null),
    )

    private fun summaryItemsOf(info: ContactInformation?): List<SummaryListItem> {
        if (info == null) return emptyList()
        fun phone(code: String?, number: String?) =
            number?.takeIf { it.isNotBlank() }?.let { listOfNotNull(code?.takeIf { c -> c.isNotBlank() }, it).joinToString(" ") }
        return listOfNotNull(
            info.fullName?.let { SummaryListItem(0, ToolkitR.string.G_Name, it) },
            listOfNotNull(info.streetAddress, listOfNotNull(info.postalCode, info.city).joinToString(" ").ifBlank { null })
                .joinToString(", ").ifBlank { null }
                ?.let { SummaryListItem(1, ToolkitR.string.G_Address, it) },
            phone(info.phoneNumberCountryCode, info.phoneNumber)?.let { SummaryListItem(2, ToolkitR.string.G_PhoneNumber, it) },
            phone(info.secondaryPhoneNumberCountryCode, info.secondaryPhoneNumber)
                ?.let { SummaryListItem(3, ToolkitR.string.Cards_Household_Dispute_Secondary_PhoneNumber, it) },
            info.emailAddress?.let { SummaryListItem(4, ToolkitR.string.G_Email, it) },
        )
    }

    companion object {
        const val KEY_PAGE_STATE = "key_page_state"
        const val KEY_DESTINATION = "key_destination"
        const val KEY_CONTACT_INFO_SUMMARY = "key_contact_info_summary"
        const val KEY_CONTACT_INFO_EDIT = "key_contact_info_edit"
        const val KEY_PRIMARY_CC_SHEET_OPEN = "key_primary_phone_cc_sheet_open"
        const val KEY_SECONDARY_CC_SHEET_OPEN = "key_secondary_phone_cc_sheet_open"
        const val KEY_SHARED_CONTACT_INFO = "contact_info"
    }
}
