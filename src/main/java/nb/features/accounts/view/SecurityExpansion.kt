package nb.features.accounts.view

import android.view.View
import com.cydalia.nb.R

/**
 * After the signing (the security step) came back with an error code, opens the payment-limit
 * screen's editing controls again - the limit editor and the update button - and puts the focus in
 * the editor, so the signed update can be retried.
 */
fun View.expandSecurity() {
    findViewById<View>(R.id.limit_editor)?.let { editor ->
        editor.visibility = View.VISIBLE
        editor.requestFocus()
    }
    findViewById<View>(R.id.update_limit_button)?.visibility = View.VISIBLE
}
