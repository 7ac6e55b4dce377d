package app.filters

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The progress dialog tells its host when the user closes it. */
@RunWith(RobolectricTestRunner::class)
class ProgressDialogFragmentTest {

    @Test
    fun closingTheDialogTellsTheHost() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(faq.model.common.uitoolkit.R.style.AppTheme)
        }
        var closed = 0
        val dialog = ProgressDialogFragment().apply {
            arguments = bundleOf("EXTRA_MESSAGE_RES" to faq.model.common.uitoolkit.R.string.error_general)
            closeListener = ProgressDialogFragment.CloseListener { closed++ }
        }
        dialog.showNow(activity.supportFragmentManager, "progress")

        @Suppress("DEPRECATION")
        dialog.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, closed)
    }
}
