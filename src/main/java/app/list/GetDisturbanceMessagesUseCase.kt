/*
 * Turns the manager's callback-based disturbance-message fetch into a flow that runs on the IO
 * dispatcher. When the customer-communications flag is off, the flow emits one success with an
 * empty list and never contacts the manager. Otherwise the manager receives a DataProcessor built
 * from the parameters and the producer scope, and that processor delivers results into the flow.
 */
package app.list

import app.common.features.CustomerCommunicationManager
import app.common.features.ExpandableState
import app.common.features.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import nb.common.config.FeatureFlag
import usecase.FlowUseCase
import usecase.Result2
import java.util.Objects

class GetDisturbanceMessagesUseCase(
    private val customerCommunicationManager: CustomerCommunicationManager,
    private val features: FeatureFlags,
) : FlowUseCase<GetDisturbanceMessagesUseCaseParameters, List<ExpandableState>>(Dispatchers.IO) {
    override fun createFlow(parameters: GetDisturbanceMessagesUseCaseParameters): Flow<Result2<List<ExpandableState>>> {
        if (!features.isEnabled(FeatureFlag.CUSTOMER_COMMUNICATIONS)) {
            return flowOf(Result2.Success(emptyList()))
        }
        Objects.toString(parameters.messageTags)
        return callbackFlow {
            // returnError is not passed to the manager. Only DataProcessor sees it, through the
            // parameters object.
            customerCommunicationManager.fetchDisturbanceMessages(
                screenPath = parameters.screenPath,
                messageTags = parameters.messageTags,
                forceRefresh = parameters.forceRefresh,
                delay = parameters.delay,
                includeOsiaMessages = parameters.includeOsiaMessages,
                returnSeenMessages = parameters.returnSeenMessages,
                trackDisturbances = parameters.trackDisturbances,
                dataProcessor = DataProcessor(parameters, this),
            )
            // Keep the producer open until the collector goes away
            awaitClose { customerCommunicationManager.removeDisturbanceMessagesCallback(parameters.screenPath) }
        }
    }
}
