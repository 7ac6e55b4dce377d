package app.status

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The status [StatusFragment] shows: the "status_title" and "status_text" it was handed (its
 * arguments, through [savedState]). [clear] removes the shown status, [reload] reads it again.
 */
class StatusViewModel(private val savedState: SavedStateHandle) : ViewModel() {

    data class Status(val title: String?, val text: String)

    private val mutableStatus = MutableStateFlow<Status?>(null)
    val status: StateFlow<Status?> = mutableStatus.asStateFlow()

    fun clear() {
        mutableStatus.value = null
    }

    fun reload() {
        mutableStatus.value = savedState.get<String>(ARG_TEXT)?.let { text ->
            Status(savedState.get<String>(ARG_TITLE), text)
        }
    }

    companion object {
        const val ARG_TITLE = "status_title"
        const val ARG_TEXT = "status_text"
    }
}
