/*
 * Models the savings screen states: loading, an error holding a string resource id, or content
 * with localized terms, saver flag, optional agreement and saved flag.
 */
package app.savings

import agreement3.Agreement
import app.content.LocalizedContentResponse

sealed class SavingsUiState {
    data class Content(
        val localizedContent: LocalizedContentResponse,
        val saver: Boolean,
        val agreement: Agreement? = null,
        val classificationSaved: Boolean = false
    ) : SavingsUiState()
    data object Loading : SavingsUiState()
    data class Error (
        val errorMessage: Int
    ) : SavingsUiState()

}
