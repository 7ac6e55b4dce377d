/*
 * Shows the session timeout dialog from an activity whose base context is first wrapped with the
 * locale of the app variant.
 */
package nb.features.authentication.session

import B0.q0_2
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.session.SessionTimeoutDialog
import app.ui.util.LocaleContextUtils
import nb.common.config.AppVariant

class BrowserCheckActivity : FragmentActivity() {
    override fun attachBaseContext(newBase: Context) {
        // The variant is resolved before super.attachBaseContext, so the wrapped context reaches
        // the activity with the variant locale already applied.
        val scope = q0_2.b(this)
        val variant = scope.b(AppVariant::class, null, null) as AppVariant
        super.attachBaseContext(LocaleContextUtils.applyVariantLocale(newBase, variant))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the dialog from the saved state, so a second
        // dialog is not added.
        if (savedInstanceState == null) {
            SessionTimeoutDialog().show(supportFragmentManager, null)
        }
    }
}
