/*
 * Routes app start-up to onboarding or straight to login, based on the "first_login_done" flag in
 * the SharedPreferences resolved from Koin under the NbApplicationPreferences key. Until that flag
 * is true, it shows the actions and the what's-new fragment. Once it is true, it opens the login
 * activity and closes itself.
 */
package nb.features.launcher

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import app.ui6.FragmentType
import nb.common.config.NbApplicationPreferences
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R as UiToolkitResources
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import android.view.View

class OnboardingActivity : NbUiToolkitActivity() {
    @OptIn(KoinInternalApi::class)
    private val preferences2: SharedPreferences =
        getKoinScope().get(NbApplicationPreferences.preferencesKey.toQualifier())

    /**
     * Returns false: this screen comes before login, which it may launch itself.
     */
    override fun requiresAuthentication(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(UiToolkitResources.style.AppTheme)
        setContentView(-1)
        baseBinding.toolbarLayout.root.visibility = View.GONE
        if (!preferences2.getBoolean("first_login_done", false)) {
            viewModel.showActions()
            // On recreation the fragment manager restores the existing fragment, so adding it only
            // on a fresh start avoids a duplicate.
            if (savedInstanceState == null) {
                FragmentTransactions.addFragmentAndCommit(
                    supportFragmentManager,
                    FragmentType.WHATS_NEW_FRAGMENT.createFragment()
                )
            }
        } else {
            val intent = Intent(
                this@OnboardingActivity,
                FragmentType.LOGIN_ACTIVITY.activityClass()
            )
            startActivity(intent)
            // Finishing removes this activity from the back stack, so pressing back from login
            // does not return here.
            finish()
        }
    }
}
