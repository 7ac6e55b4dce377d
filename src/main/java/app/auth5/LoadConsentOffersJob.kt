package app.auth5

import enrolment.EnrolmentItem
import kotlinx.coroutines.withContext

internal class LoadConsentOffersJob(private val repository: AuthMethodsPresenter) {

    suspend fun run() {
        // The service is called only when nothing is cached.
        if (repository.itemsByKey.isNotEmpty()) {
            repository.showItemGroups()
        } else {
            repository.view().showLoading()

            try {
                val awaiter = withContext(repository.ioDispatcher) {
                    repository.trustedApplicationsService.fetchCustomerConsents()
                }

                val enrolments = o9.b_2.b(awaiter)
                    .enrolments

                // No enrolments leaves the cache empty, so the next run fetches again.
                if (enrolments.isEmpty()) {
                    repository.view().refresh()
                } else {
                    enrolments.forEach {
                        // Enrolments with the same nickname share one group. For example, three
                        // enrolments with nickname "A" give one key holding three items.
                        val key = it.nickname

                        val items = repository.itemsByKey[key]
                        // A null id throws here, which ends in showLoadError.
                        val id = it.id!!
                        val nickname = it.nickname
                        val type = repository.getItemType(it)
                        if (items != null) {
                            items.add(EnrolmentItem(id = id, referenceId = nickname, type))
                        } else {
                            repository.itemsByKey[key] =
                                mutableListOf(EnrolmentItem(id = id, referenceId = nickname, type))
                        }
                    }

                    repository.showItemGroups()
                }
            } catch (e: Throwable) {
                e.message
                repository.view().showLoadError()
            }
        }
    }
}
