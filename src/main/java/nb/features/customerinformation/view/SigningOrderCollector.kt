/*
 * Forwards each signing order the view model emits to the fragment's showMessage, which starts
 * signing.
 */
package nb.features.customerinformation.view

import kotlinx.coroutines.flow.FlowCollector
import customer.SigningOrder

class SigningOrderCollector(private val fragment: EditContactInfoFragment) :
    FlowCollector<SigningOrder> {
    
    override suspend fun emit(value: SigningOrder) {
        fragment.showMessage(value)
    }
}
