package clicklisteners

import android.view.MenuItem
import app.payment.ui.PaymentFormFragment

/** The payment form's scan-invoice toolbar item (kind 2): opens the scanner. */
class ScanMenuClickListener(val fragment: PaymentFormFragment, val kind: Int) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.openScanner()
        return true
    }
}
