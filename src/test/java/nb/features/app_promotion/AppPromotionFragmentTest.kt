package nb.features.app_promotion

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job P3: without the companion app, the banner shows the Play badge and a tap on the card opens the app's store page. */
@RunWith(RobolectricTestRunner::class)
class AppPromotionFragmentTest {

    @Test
    fun cardOpensTheStorePageWhenTheAppIsMissing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        // A store app on the device handles the companion app's market: link.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cydalia.mobiletoken"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "com.android.vending.Details" }
        })
        val fragment = AppPromotionFragment().apply { arguments = bundleOf("app_installed" to false) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertTrue(fragment.binding.googlePlayBadge.isShown)
        assertFalse(fragment.binding.openAppButton.isShown)
        fragment.binding.card.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals(store.data, started?.data)
    }
}
