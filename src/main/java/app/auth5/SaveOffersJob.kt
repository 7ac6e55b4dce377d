/*
 * Runs the same per-offer loadResource, await and remove sequence over every given offer. It then
 * clears the whole itemsByKey map and shows the empty state instead of redrawing groups. On
 * failure the current groups are redrawn and the error is shown.
 */
package app.auth5

import app.events.AuthMethodsChangedEvent
import enrolment.EnrolmentItem
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

internal class SaveOffersJob(
    private val repository: AuthMethodsPresenter,
    private val offers: ArrayList<EnrolmentItem>
) {

    suspend fun run() {
        repository.view().showLoading()

        try {
            val responses = mutableListOf<F8.c_2>()

            // Offers are fetched one at a time on the IO dispatcher. A failure jumps to the catch,
            // and no auth method is updated.
            offers.forEach {
                val offerId = it.id

                val offerAwaiter = withContext(repository.ioDispatcher) {
                    repository.trustedApplicationsService.loadResource(offerId)
                }

                responses.add(offerAwaiter)
            }

            responses.forEach {
                it.await()
            }

            offers.forEach {
                repository.getAuthMethod(it)?.let { authMethod ->
                    repository.authUtils.removeAuthContext(authMethod, true, false, false)
                }
            }

            // The whole map is cleared, not only the groups the given offers came from. A group
            // with no offer in the list is dropped from itemsByKey too.
            repository.itemsByKey.clear()
            repository.enableRememberMeIfUnused()

            repository.view().hideLoading()
            // The empty state matches the map that was just cleared.
            repository.view().showEmpty()

            if (repository.features.isEnabled(FeatureFlag.WIDGET_SAVINGS_WATCHLIST)) {
                repository.bus.post(AuthMethodsChangedEvent())
            }
        } catch (e: Throwable) {
            e.message
            repository.showItemGroups()

            repository.view().showError(ServiceError.fromThrowable(e).error)
        }
    }
}
