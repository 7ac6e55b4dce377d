package app.settings

import android.content.Context
import androidx.biometric.BiometricManager
import app.menu2.FragmentLauncher
import app.menu2.HeaderMenuItem
import app.menu2.MenuItem2
import faq.model.common.uitoolkit.R
import nb.features.authentication.personalcode.view.PersonalCodeOverviewFragment
import nb.features.biometric.view.BiometricSetupFragment
import app.shake.ShakeToLogoutFragment
import app.ui6.ResourceStringProvider

class SettingsMenuFactory(
    val context: Context,
) {

    /**
     * Returns entries in display order: the login-methods header, biometric setup (only when
     * offered), personal code, then the logout-methods header and shake-to-logout. Every launcher
     * is built without a pre-show callback (onSnackbar is not read).
     */
    fun buildItems(onSnackbar: Boolean, stringProvider: ResourceStringProvider): ArrayList<Any> {
        val list = arrayListOf<Any>()

        list.add(HeaderMenuItem(stringProvider.getString(R.string.LoginLogout_LoginMethods), null))

        // Biometric: offered when strong biometrics are usable or merely not enrolled yet.
        val biometricAvailable = try {
            // Not enrolled still counts, so the user can reach setup and enroll there. Any
            // exception hides the entry instead of failing the whole list.
            BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
                || BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
        } catch (e: Exception) {
            false
        }
        if (biometricAvailable) {
            list.add(MenuItem2(stringProvider.getString(R.string.Biometric_EnrollPageTitleFingerprint), FragmentLauncher(BiometricSetupFragment::class.java)))
        }

        // Personal code.
        list.add(MenuItem2(stringProvider.getString(R.string.G_Personal_Code), FragmentLauncher(PersonalCodeOverviewFragment::class.java)
        ))

        list.add(HeaderMenuItem(stringProvider.getString(R.string.LoginLogout_LogoutMethods), null))

        // Shake To Logout.
        list.add(MenuItem2(stringProvider.getString(R.string.Settings_ShakeToLogOut_Title), FragmentLauncher(ShakeToLogoutFragment::class.java)))

        return list
    }
}
