/*
 * Holds a MessageFieldWatcher's payment type and refreshes that watcher's counter whenever the
 * type is set to a different value.
 */
package app.payment.ui2

import app.loan.invoice.PaymentType
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PaymentTypeProperty(
        initialType: PaymentType,
        private val watcher: MessageFieldWatcher) : ObservableProperty<PaymentType>(initialType) {
    override fun afterChange(property: KProperty<*>, oldValue: PaymentType, newValue: PaymentType) {
        if (oldValue != newValue) {
            watcher.updateCounter()
        }
    }
}
