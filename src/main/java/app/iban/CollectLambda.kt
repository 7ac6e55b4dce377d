/*
 * While the owner fragment is at least started, collects the view model's header state and calls
 * the action invoker on each emission. The outer invoke suspends until the owner's lifecycle is
 * destroyed. Collection is cancelled on stop and starts again from scratch on each start.
 */
package app.iban

import app.actions.ActionInvoker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.appbar.AppBarViewModel
import app.appbar.FullScreenLoadingState
import app.form.input.AbstractPaymentFormFragment
import app.navigation5.ChainedFlow
import kotlinx.coroutines.flow.FlowCollector

class CollectLambda(private val owner: AbstractPaymentFormFragment, private val flow: AppBarViewModel, private val collector: ActionInvoker) {
    class CollectFlowLambda(private val viewModel: AppBarViewModel, private val collector: ActionInvoker) {
        suspend fun invoke() {
            val headerFlow = viewModel.headerState
            class EmitCollector(private val collector: ActionInvoker): FlowCollector<FullScreenLoadingState> {
                override suspend fun emit(value: FullScreenLoadingState) {
                    // The emitted value is ignored; each emission only triggers the invoker.
                    collector.invoke()
                }
            }
            headerFlow.collect(EmitCollector(collector))
        }
    }

    suspend fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { CollectFlowLambda(flow, collector).invoke() }
    }
}
