/*
 * Reacts to a failure by showing a badge count of 1 on the view model's view; the collector and
 * throwable are not used.
 */
package accounts.widget

import kotlinx.coroutines.flow.FlowCollector

class ErrorHandlingLambda(private val presenter: WidgetGroupsViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Any>, throwable: Throwable) {
        presenter.view.showBadgeCount(1)
    }
}
