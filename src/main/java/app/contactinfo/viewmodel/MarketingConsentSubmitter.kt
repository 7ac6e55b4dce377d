/*
 * Sends a signing verification for the held request and channel through the owner's user service,
 * using the signing order id from the owner's current signing info. Any exception returns the
 * owner's UI to the editing state with the default error message.
 */
package app.contactinfo.viewmodel

import customer.VerificationInfo
import faq.model.common.uitoolkit.R as UiToolkitResources

internal class MarketingConsentSubmitter(
        private val owner: ContactInfoViewModel,
        private val request: VerificationInfo,
        private val channel: String
) {

    suspend fun run() {
        // Falls back to an empty id when no signing info is held.
        val signingOrderId = owner.mutableSigningInfo.value?.signingOrderId ?: ""
        try {
            owner.userService.verifySigning(this.request, signingOrderId, this.channel)
        } catch (e: Exception) {
            // On failure, go back to editing and show the default error
            owner.mutableUiState.value = ContactInfoViewModel.UiState.EditingState
            owner.mutableErrorMessage.value = UiToolkitResources.string.error_default
        }
    }
}
