/*
 * Removes one nickname group of enrolment items. It requests loadResource for each offer id,
 * awaits every response, drops the matching auth contexts, removes the group's key from itemsByKey
 * and redraws the groups. If any request or await fails, itemsByKey keeps the group, the current
 * groups are redrawn and the error is shown.
 */
package app.auth5

import app.events.AuthMethodsChangedEvent
import enrolment.EnrolmentItem
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

internal class RemoveOffersJob(
    private val repository: AuthMethodsPresenter,
    private val offers: List<EnrolmentItem>,
    private val key: String
) {

    suspend fun run() {
        repository.view().showLoading()

        try {
            val responses = mutableListOf<F8.c_2>()

            offers.forEach {
                val offerId = it.id

                val offerAwaiter = withContext(repository.ioDispatcher) {
                    repository.trustedApplicationsService.loadResource(offerId)
                }

                responses.add(offerAwaiter)
            }

            // Awaiting starts only after every request has been created. Any failed await skips
            // all of the local cleanup below.
            responses.forEach {
                it.await()
            }

            offers.forEach {
                repository.getAuthMethod(it)?.let { authMethod ->
                    repository.authUtils.removeAuthContext(authMethod, true, false, false)
                }
            }

            // Only the entry for this key is removed; other nickname groups stay in the map.
            repository.itemsByKey.remove(key)
            repository.enableRememberMeIfUnused()

            repository.view().hideLoading()
            repository.showItemGroups()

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
