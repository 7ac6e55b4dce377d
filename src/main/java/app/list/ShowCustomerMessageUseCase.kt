/*
 * A suspend use case on the Default dispatcher that hands one expandable message state to the
 * manager's showCustomerMessage and returns Unit.
 */
package app.list

import app.common.features.CustomerCommunicationManager
import app.common.features.ExpandableState
import kotlinx.coroutines.Dispatchers
import usecase.SuspendUseCase
import java.util.Objects

public class ShowCustomerMessageUseCase(private val customerCommunicationManager: CustomerCommunicationManager) : SuspendUseCase<ExpandableState, Unit>(Dispatchers.Default) {
  override suspend fun execute(parameters: ExpandableState) {
    Objects.toString(parameters)
    customerCommunicationManager.showCustomerMessage(parameters)
  }
}
