/*
 * Backs the grounds-of-dispute form. It keeps each reason's answers in SavedStateHandle, and a
 * MediatorLiveData picks out the list for the current reason. Edits arrive through updateItem,
 * which changes the item in place and then saves the list back. Attachment answers take a longer
 * path: a dispute id is made sure of first, which may create the dispute, then the file is checked
 * and uploaded with progress reporting. Form-wide failures are published as string resource ids
 * through errorSource. Only one upload runs at a time, because starting a new one cancels the
 * previous one.
 */
package app.welleza.groundsofdispute

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.bridge.ImageBytesLoader
import app.bridge.ProgressRequestBody
import app.bridge.StringProvider
import app.welleza.WelleZaCreateResponse
import app.ui.util.ErrorMessages
import card.dispute.api.WelleZaRepository
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import retrofit2.Response

internal class GroundsOfDisputeViewModel(
    internal val savedStateHandle: SavedStateHandle,
    groundsOfDisputeDataTemplate: GroundsOfDisputeData,
    private val fileReader: ImageBytesLoader,
    internal val stringProvider: StringProvider,
    private val welleZaService: WelleZaRepository,
    val stepViewModel: GroundsOfDisputeStepViewModel
) : ViewModel() {

    internal val stepStatus = stepViewModel.visibleLive
    /**
     * Seeded with the template only when the handle has no entry under this key yet, so restored
     * answers win over the template.
     */
    internal val savedGroundsData = savedStateHandle.getLiveData("grounds_of_dispute_data", groundsOfDisputeDataTemplate)
    private val disputeStore = stepViewModel.welleZaViewModel
    init {
        // Writes the step's current items under the current reason before the mediator below is
        // built. A null list leaves the saved data untouched.
        saveItems(stepViewModel.itemsState.value)
    }
    /**
     * Either source re-derives the list using the other source's current value, so a reason switch
     * and a data save both refresh the form. A MediatorLiveData only listens to its sources while
     * it has an active observer, so uiItems must be observed for items.value to be set.
     */
    private val items = MediatorLiveData<List<GroundsOfDisputeItem>>().apply {
        addSource(stepViewModel.reasonIdState) { reasonId ->
            value = savedGroundsData.value?.getItems(reasonId)
        }
        addSource(savedGroundsData) { data ->
            value = data?.getItems(stepViewModel.reasonIdState.value)
        }
    }

    /** The current reason's items, as the form renders them (see [items]). */
    internal val uiItems: LiveData<List<GroundsOfDisputeItem>> get() = items

    /**
     * Null hides progress. progressVisibleLive is true for any non-null value, including an index
     * written by firstErrorIndex.
     */
    internal val uploadStatus = MutableLiveData<Int?>(null)

    /** Publishes the index of the form's first invalid question (-1: none) into [uploadStatus]. */
    internal val firstErrorIndex = ErrorIndexPublisher()

    internal inner class ErrorIndexPublisher {
        fun publish(index: Int) {
            uploadStatus.value = index
        }
    }
    val progressVisibleLive = uploadStatus.map { progress -> progress != null }

    /**
     * -1 means no upload is running; otherwise the value is a percentage from 0 to 100.
     */
    private val uploadProgressSource = MutableLiveData(-1)
    val uploadProgressLive: LiveData<Int> = uploadProgressSource

    internal val errorSource = MutableLiveData<Int?>(null)

    val errorMessage = errorSource.map { message -> message }

    companion object {
        /**
         * 15 × 1024 × 1024 = 15,728,640 bytes.
         */
        private const val MAX_UPLOAD_SIZE_IN_BYTES = 15 * 1024 * 1024
        internal val ALLOWED_MIME_TYPES = arrayOf(
            "image/jpeg", "application/pdf", "image/png"
        )
    }


    /** The attachment upload running, if any; the upload progress dialog cancels it. */
    internal var uploadJob: Deferred<*>? = null

    fun saveItems(itemList: List<GroundsOfDisputeItem>?) {
        itemList?.let {
            // putItems changes the saved object in place. Assigning it back to the handle is what
            // persists it and makes savedGroundsData emit. If the saved data is null, null is
            // written.
            savedGroundsData.value?.apply {
                putItems(stepViewModel.reasonIdState.value, itemList)
            }.also {
                savedStateHandle["grounds_of_dispute_data"] = it
            }
        }
    }

    fun updateItem(itemId: String, newValue: String, fileInfo: FileInfo? = null, notify: Boolean = false) {
        // Throws if the mediator has not produced a list yet. The list is captured before the
        // coroutine starts, so the item that gets edited belongs to the reason that was current at
        // call time.
        val itemList = items.value!!
        viewModelScope.launch {
            itemList.firstOrNull { it.id == itemId }?.let { item ->
                item.validateAndUpdate(newValue, fileInfo)
                // With notify set, the item is still changed in place, but the list is not saved
                // and no emission follows.
                if (!notify) saveItems(itemList)
            }
        }
    }

    fun clearItemError(itemId: String, fromUserClick: Boolean) {
        val itemList = items.value!!
        itemList.firstOrNull { it.id == itemId }?.also {
            it.error = null
            errorSource.value = null
        }?.takeIf { !fromUserClick }?.also {
            saveItems(itemList)
        }
    }

    fun clearActivityRequest() {
        savedStateHandle.remove<Any>("activity_request")
    }

    suspend fun GroundsOfDisputeItem.validateAndUpdate(newValue: String, fileInfo: FileInfo?) {
        when {
            // The previous upload is cancelled before the new one is stored. Its waiting caller
            // then gets a CancellationException, which uploadAttachment catches. await keeps
            // updateItem's coroutine suspended until this upload ends, so the save happens
            // afterwards.
            type == DisputeItemType.ATTACHMENT -> viewModelScope.async {
                uploadAttachment(
                    newValue,
                    fileInfo
                )
            }.also {
                uploadJob?.cancel()
                uploadJob = it
            }.await()

            else -> applyItemValue(newValue)
        }
    }

    /**
     * Any attached file is dropped. An existing error is cleared only when the new value is valid,
     * so an invalid edit keeps the old message.
     */
    private fun GroundsOfDisputeItem.applyItemValue(newValue: String) {
        value = newValue
        this.fileInfo = null
        if (hasValidValue()) {
            this.error = null
        }
    }

    private suspend fun GroundsOfDisputeItem.uploadAttachment(newValue: String, fileInfo: FileInfo?) {
        // Runs before any check, even for a blank value, so clearing an attachment may still
        // create a dispute.
        val (disputeId, disputeResponse) = ensureDisputeId()

        when {
            // The local value is cleared at once. The remote delete runs in its own coroutine and
            // is skipped when there is no dispute id.
            newValue.isBlank() -> {
                value = ""
                this.fileInfo = null
                val itemId = id
                viewModelScope.launch {
                    welleZaService.deleteAttachment(
                        disputeId ?: return@launch, stepViewModel.reasonIdState.value!!, itemId
                    )
                }
            }
            // The dispute id is null only after a create call whose body had no id, so a response
            // is always there to parse.
            disputeId == null -> {
                val errorMessage = disputeResponse?.let { response ->
                    ServiceError.parseResponse<Any>(
                        response.code(), response.errorBody(), response.message()
                    ).error
                }
                errorSource.value = ErrorMessages.getErrorResId(R.string.error_general, stringProvider.context, errorMessage)
            }
            fileInfo == null ->
                errorSource.value = R.string.error_general
            fileInfo.size > MAX_UPLOAD_SIZE_IN_BYTES -> {
                errorSource.value = R.string.MyMessages_Attachment_FileSizeTooLarge
                Analytics.tracker.trackInteraction(
                    "card-dispute-attachment-exceeded-max-size",
                    InteractionEvent.ComponentType.OTHER,
                    value = String.format(Locale.ROOT, "%d", (fileInfo.size / 1_000_000f).roundToInt())
                )
            }
            fileInfo.mimeType !in ALLOWED_MIME_TYPES ->
                errorSource.value = R.string.Cards_Household_Dispute_AttachmentFileTypeError
            else -> try {
                uploadProgressSource.value = 0

                val response = uploadFile(id, newValue, fileInfo) { current, total ->
                    if (total > 0) {
                        // For example, 3,000 of 12,000 bytes sent gives 25. A total of 0 is
                        // skipped to avoid dividing by zero.
                        uploadProgressSource.postValue((current * 100 / total).toInt())
                    }
                }
                uploadProgressSource.value = -1
                // Only a successful upload stores the new uri and file. On failure the previous
                // attachment stays.
                if (response.isSuccessful) {
                    value = newValue
                    this.fileInfo = fileInfo
                } else {
                    val errorMessage = ServiceError.parseResponse<Any>(
                        response.code(), response.errorBody(), response.message()
                    ).error
                    errorSource.value = ErrorMessages.getErrorResId(R.string.error_general, stringProvider.context, errorMessage)
                }

            } catch (ioe: IOException) {
                uploadProgressSource.value = -1
                errorSource.value = R.string.error_general
            } catch (ce: CancellationException) {
                uploadProgressSource.value = -1
                Analytics.tracker.trackEvent(null,
                    "card-dispute-error-upload-attachment", "upload_cancelled", null)
            }
        }
        // Runs after every branch, even those that set errorSource, so attachment problems appear
        // only as the form-wide message and never on the item.
        error = null
    }

    /**
     * Returns the stored id with no response, or creates a dispute and returns its id together
     * with the response. The id from the new dispute is stored even when it is null, so the next
     * call tries to create one again.
     */
    suspend fun ensureDisputeId(): Pair<String?, Response<WelleZaCreateResponse>?> {
        val id = disputeStore.savedState.get<String>("card_dispute_id")
        return id?.let { it to null } ?: welleZaService.createDispute().let { response ->
            disputeStore.savedState["card_dispute_id"] = response.body()?.welleZaId
            (response.body()?.welleZaId to response)
        }
    }

    /**
     * Uploads the file as the attachment of the given item of the current dispute and reason.
     */
    private suspend fun uploadFile(itemId: String, fileUri: String, fileInfo: FileInfo, progressListener: (current: Long, total: Long) -> Unit): Response<*> {
        // The whole file is read into memory. The 15 MB size limit is checked before this function
        // is called.
        val file = fileReader.loadBytes(Uri.parse(fileUri))
        val requestBody = ProgressRequestBody(file, fileInfo.mimeType.toMediaType(), progressListener)
        val part = MultipartBody.Part.createFormData("file", fileInfo.name, requestBody)
        // Relies on ensureDisputeId having stored a non-null id, which the caller's branch order
        // guarantees, and on a reason being selected.
        return welleZaService.uploadAttachment(
            disputeStore.savedState.get<String>("card_dispute_id")!!, stepViewModel.reasonIdState.value!!, itemId, part
        )
    }

}
