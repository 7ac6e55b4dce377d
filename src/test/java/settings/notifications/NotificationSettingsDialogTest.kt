package settings.notifications

import android.content.DialogInterface
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** With notifications off in Android, the dialog leads to the app's system settings; backing out reports a cancel. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsDialogTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }
    private val results = mutableListOf<String>()

    private fun show(): AlertDialog {
        activity.supportFragmentManager.setFragmentResultListener("REQUEST_ON_CANCEL", activity) { key, _ -> results += key }
        val fragment = NotificationSettingsDialog()
        fragment.show(activity.supportFragmentManager, "settings")
        activity.supportFragmentManager.executePendingTransactions()
        return fragment.dialog as AlertDialog
    }

    @Test
    fun settingsButtonOpensAppDetails() {
        show().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:${activity.packageName}", started.dataString)
    }

    @Test
    fun backReportsCancelButCancelButtonDoesNot() {
        show().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(emptyList<String>(), results)
        show().cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("REQUEST_ON_CANCEL"), results)
    }
}
