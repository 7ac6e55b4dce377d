/*
 * Reacts to a looked-up savings status. For REGULAR or NORMAL it calls o() on the completable it
 * was built with and stops. For every other status it shows a snackbar with a status-specific
 * message on the given view.
 */
package app.di6

import android.view.View
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import savings.unsupported.DeeplinkNavigator

class CustomerTypeCallback(private val completable: F8.a_2,
                           private val view: View) : I8.e_2<DeeplinkNavigator.SavingsStatus> {
    override fun accept(customerType: DeeplinkNavigator.SavingsStatus) {
        // Regular customers continue to the page; all others only get a prompt.
        val messageId = when (customerType) {
            DeeplinkNavigator.SavingsStatus.REGULAR, DeeplinkNavigator.SavingsStatus.NORMAL -> null
            DeeplinkNavigator.SavingsStatus.YOUNGSTER, DeeplinkNavigator.SavingsStatus.MINOR -> R.string.Savings_Widget_MoneyTab_Youngster_Title
            DeeplinkNavigator.SavingsStatus.US_RESIDENT -> R.string.Savings_Widget_MoneyTab_US_Resident_Prompt
            DeeplinkNavigator.SavingsStatus.UK_RESIDENT -> R.string.Savings_Widget_MoneyTab_UK_Resident_Prompt
        }
        if (messageId == null) {
            completable.o()
            return
        }
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.applyDefaults()
        snackbarBuilder.setText(messageId)
        snackbarBuilder.show()
    }
}
