/*
 * Fetches the user's info through the view model's user service and reports it to a LiveData scope
 * as a loading, result or error resource. On success, the mapped contact information is also kept
 * in saved state under "contact_info_from_service".
 */
package app.welleza.ui

import androidx.lifecycle.LiveDataScope
import app.compose.core.PhoneContactUtils.Companion.toContactInformation
import app.contact.ContactInformation
import app.state.ErrorState
import app.state.LoadingState
import app.state.Resource
import app.state.ResultHolder
import nb.common.networking.rest.toServiceError

internal class ContactInfoCollector(private val viewModel: WelleZaViewModel) {
    suspend fun collect(collector: LiveDataScope<Resource<ContactInformation>>) {
        // Loading goes out first, so observers see it before the fetch ends.
        collector.emit(LoadingState())
        // runCatching wraps any throwable from the fetch, so collect reports failures instead of
        // throwing them.
        val result = runCatching { viewModel.userService.fetchUserInfo() }
        if (result.isSuccess) {
            val user = result.getOrThrow()
            viewModel.savedState["contact_info_from_service"] = toContactInformation(user)
            collector.emit(ResultHolder(toContactInformation(user)))
        }
        // Exactly one branch runs: failures store null in the saved state, then emit the mapped service
        // error.
        result.exceptionOrNull()?.let {
            viewModel.savedState["contact_info_from_service"] = null
            collector.emit(ErrorState(it.toServiceError().error))
        }
    }
}
