package consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.insurance.service.InsuranceRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Loads the signed-in (single-sign-on) location of an insurance's details link for the Selnovik
 * insurance screen. The details need the customer's "top-dk" consent, so once it is accepted the
 * stored link is loaded again through [loadSsoLink].
 */
class InsuranceConsentViewModel(
    private val insuranceDetailsRepository: InsuranceRepository
) : ViewModel() {

    /** The load in progress; the screen cancels and drops it when another loading starts. */
    var loadJob: Job? = null

    /** The details link last asked for. It opens as it is when its SSO location cannot be loaded. */
    var ssoLink: String? = null

    val mutableState = MutableStateFlow<SsoLinkState>(SsoLinkState.None)
    val state: StateFlow<SsoLinkState> = mutableState.asStateFlow()

    /** Stores [link] and loads its SSO location in the view model's scope. */
    fun loadInsuranceDetails(link: String?) {
        ssoLink = link
        loadJob = viewModelScope.launch { loadSsoLink() }
    }

    /**
     * Loads the SSO location of the stored link: Ready with the location, or Failure when the
     * load fails or no location comes back. Without a stored link nothing is loaded.
     */
    suspend fun loadSsoLink() {
        val link = ssoLink ?: return
        if (loadJob == null) {
            loadJob = currentCoroutineContext()[Job]
        }
        mutableState.value = SsoLinkState.Loading
        val location = try {
            withContext(insuranceDetailsRepository.dispatcher) {
                insuranceDetailsRepository.insurancesService.fetchInsuranceLocation(link)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ""
        }
        mutableState.value = if (location.isEmpty()) SsoLinkState.Failure else SsoLinkState.Ready(location)
        loadJob = null
    }

    sealed class SsoLinkState {
        data object None : SsoLinkState()

        data object Loading : SsoLinkState()

        data object Failure : SsoLinkState()

        data class Ready(
            val url: String
        ) : SsoLinkState()
    }
}
