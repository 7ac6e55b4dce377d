/*
 * Collects the view model's events channel as a flow and shows an error snackbar with the result's
 * message for each ErrorResult; any other result does nothing.
 */
package nb.features.savings.views.investorclassification

import com.cydalia.ncc.SnackbarBuilder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import app.savings.Result2

class ObserveClassificationStateLambda(
    private val fragment: InvestorClassificationV2Fragment,
) {
    suspend fun invoke() {
        // Suspends for as long as collection runs. receiveAsFlow hands each event to only one
        // collector, so each event is handled once.
        fragment.viewModel.events.receiveAsFlow().collect(ClassificationStateCollector(fragment))
    }

    private class ClassificationStateCollector(
        private val fragment: InvestorClassificationV2Fragment,
    ) : FlowCollector<Result2> {
        override suspend fun emit(value: Result2) {
            when (value) {
                is Result2.ErrorResult -> {
                    SnackbarBuilder(
                        fragment.view,
                        0,
                    ).apply {
                        error()
                        setMessage(value.errorMessage)
                        show()
                    }
                }
            }
        }
    }
}
