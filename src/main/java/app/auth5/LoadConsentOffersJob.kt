/*
 * Fills the presenter's shared itemsByKey map from the trusted-applications enrolment fetch, then
 * tells the view to show the groups, an empty state or an error. If the map already has entries,
 * no network call is made and the cached groups are shown again. Enrolments are grouped by
 * nickname, so two enrolments with the same nickname end up in one list. On any failure the map is
 * cleared, so a later run fetches again.
 */
package app.auth5

import auth.trustedapps.model.Enrolments
import enrolment.EnrolmentItem
import kotlinx.coroutines.rx3.await
import nb.common.networking.rest.ServiceError
import kotlinx.coroutines.withContext

internal class LoadConsentOffersJob(private val repository: AuthMethodsPresenter) {

    suspend fun run() {
        if (repository.itemsByKey.isNotEmpty()) {
            repository.showItemGroups()
        } else {
            repository.view().showLoading()

            try {
                // Only the call that builds the awaitable runs on the IO dispatcher; the await
                // below runs on the caller's context.
                val awaiter = withContext(repository.ioDispatcher) {
                    repository.trustedApplicationsService.fetchEnrolment()
                }

                val enrolments = (awaiter.await() as Enrolments)
                    .enrolments

                if (enrolments.isEmpty()) {
                    repository.view().showEmpty()
                } else {
                    enrolments.forEach {
                        val key = it.nickname

                        val items = repository.itemsByKey[key]
                        // A null id throws here. The catch then clears every group built so far in
                        // this run.
                        val id = it.id!!
                        val nickname = it.nickname
                        val type = repository.getItemType(it)
                        if (items != null) {
                            (items as MutableList<EnrolmentItem>).add(EnrolmentItem(id = id, nickname = nickname, type))
                        } else {
                            repository.itemsByKey[key] =
                                mutableListOf(EnrolmentItem(id = id, nickname = nickname, type))
                        }
                    }

                    repository.showItemGroups()
                }
            } catch (e: Throwable) {
                e.message
                repository.itemsByKey.clear()
                repository.view().showError(ServiceError.fromThrowable(e).error)
            }
        }
    }
}
