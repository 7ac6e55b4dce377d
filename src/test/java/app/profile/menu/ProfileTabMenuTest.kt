package app.profile.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchFragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.notification.view.NotificationsSettingsFragment
import nb.features.search.view.SearchActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import testsupport.loadPermissions
import testsupport.signIn

/** The search finds the profile menu's pages (ProfileTabMenu, the search's navigation options); its notification settings entry opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class ProfileTabMenuTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val user = BankApiServer.reset().let { TestUser.create() }

    @After
    fun stop() = stopKoin()

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ProgramHost.rethrowUncaught()
    }

    @Test
    fun searchOpensNotificationSettings() {
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        fragment.requireBinding().inputFieldSearch.input.setText("notif")
        val label = activity.getString(faq.model.common.uitoolkit.R.string.Search_Notification_Settings)
        val option = { texts(fragment.requireView()).firstOrNull { it.text.toString() == label } }
        waitFor { option() != null }
        assertTrue(texts(fragment.requireView()).map { it.text }.toString(), option() != null)

        var row: View = option()!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is NotificationsSettingsFragment } }
        assertTrue(activity.supportFragmentManager.fragments.toString(),
            activity.supportFragmentManager.fragments.any { it is NotificationsSettingsFragment })
    }
}
