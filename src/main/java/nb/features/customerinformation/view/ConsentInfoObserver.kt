/*
 * Collects the view model's non-null consent results into a ConsentInfoCollector until the calling
 * coroutine is cancelled.
 */
package nb.features.customerinformation.view

import kotlinx.coroutines.flow.filterNotNull

class ConsentInfoObserver(private val fragment: EditContactInfoFragment) {
    suspend fun observe() {
        fragment.viewModel.mutableConsentResult.filterNotNull().collect(ConsentInfoCollector(fragment))
    }
}
