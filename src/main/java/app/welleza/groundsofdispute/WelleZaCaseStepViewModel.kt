package app.welleza.groundsofdispute

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.bridge.ImageBytesLoader
import app.bridge.ProgressRequestBody
import app.welleza.ui.WelleZaViewModel
import card.dispute.api.WelleZaRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

/**
 * One step of a card dispute case: the case ([caseStore], which keeps the case id), the step's
 * state (its screen id, under which the step's items are saved) and the dispute service. The
 * step's item edits (startAttachmentUpload, onLookupItem, deleteAttachment) run on it.
 */
class WelleZaCaseStepViewModel(
    private val savedStateHandle: SavedStateHandle,
    val caseStore: WelleZaViewModel,
    val stepState: StepState,
    val welleZaService: WelleZaRepository,
    private val fileReader: ImageBytesLoader,
) : ViewModel() {

    /** The step's screen: its id keys the step's items in the saved grounds-of-dispute data. */
    class StepState(val screenId: LiveData<String?>)

    /** Sets [value] and [fileInfo] on [item]; a now valid value clears its error. */
    suspend fun applyItemValue(item: GroundsOfDisputeItem, value: String?, fileInfo: FileInfo?) {
        item.value = value
        item.fileInfo = fileInfo
        if (item.hasValidValue()) {
            item.error = null
        }
    }

    /** Saves [items] as the current screen's items, under the same key as the grounds-of-dispute step. */
    fun saveItems(items: List<GroundsOfDisputeItem>) {
        val data = savedStateHandle.get<GroundsOfDisputeData>("grounds_of_dispute_data") ?: return
        data.putItems(stepState.screenId.value, items)
        // Writing the object back makes the handle store it and notify its observers.
        savedStateHandle["grounds_of_dispute_data"] = data
    }

    /**
     * Uploads the file that [item]'s value points at as attachment [itemId] of the case's current
     * screen. A missing file removes the attachment instead. A failed upload sets the item's error.
     */
    suspend fun uploadAttachment(item: GroundsOfDisputeItem, itemId: String, fileInfo: FileInfo?) {
        val fileUri = item.value
        if (fileInfo == null || fileUri.isNullOrBlank()) {
            item.value = ""
            item.fileInfo = null
            deleteAttachment(itemId)
            return
        }
        val caseId = caseStore.getCaseId()!!
        val screenId = stepState.screenId.value!!
        val requestBody = ProgressRequestBody(fileReader.loadBytes(Uri.parse(fileUri)), fileInfo.mimeType.toMediaType()) { _, _ -> }
        val part = MultipartBody.Part.createFormData("file", fileInfo.name, requestBody)
        val response = welleZaService.uploadAttachment(caseId, screenId, itemId, part)
        if (response.isSuccessful) {
            item.fileInfo = fileInfo
            item.error = null
        } else {
            item.error = response.message()
        }
    }
}
