/*
 * Hosts the receipt fragment in a toolkit activity, passing the launching intent's extras to the
 * fragment as its arguments.
 */
package nb.features.transactions.receipt.view

import android.os.Bundle
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import app.receipt2.ReceiptFragment
import systembars.applySystemBarStylesDefault

class ReceiptPrintActivity : NbUiToolkitActivity() {
    override fun onCreate(savInstanceState: Bundle?) {
        super.onCreate(savInstanceState)
        // This runs after super.onCreate and takes featureToggles from the base activity.
        applySystemBarStylesDefault(this, featureToggles)

        setContentView(-1)

        // Set the receipt fragment if the activity is just being created
        if (savInstanceState == null) {
            // On recreation the fragment manager restores the existing fragment, so adding another
            // here would stack a duplicate.
            val fragment = ReceiptFragment()
            // The extras are forwarded as they are, so the fragment reads the keys the caller put
            // in the intent.
            fragment.arguments = intent.extras
            supportFragmentManager.addFragmentAndCommit(fragment)
        }
    }
}
