/*
 * Fragment whose view is a Compose host showing the payment limits dialog content, built in
 * onCreateView.
 */
package app.compose.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import app.actions.ActionInvoker
import app.compose.composeView
import app.fragment.TopHeaderFragment

class ExpensesChartScreen : TopHeaderFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lambda given to composeView supplies the content, passing the current composer and a
        // 0 argument to showPaymentLimits.
        return composeView {
            PaymentLimitsDialog.showPaymentLimits(
                null,
                ActionInvoker(10, this),
                currentComposer,
                0
            )
        }
    }
}
