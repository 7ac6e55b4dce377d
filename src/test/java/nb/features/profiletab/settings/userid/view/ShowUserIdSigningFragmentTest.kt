package nb.features.profiletab.settings.userid.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.compose4.ShowUserIdFragment
import app.ui.button.AnswerType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ComposeNodes

/** On the settings' "your user ID" screen, authenticating looks the user ID up at the bank and shows it. */
@RunWith(RobolectricTestRunner::class)
class ShowUserIdSigningFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    @Test
    fun authenticatingShowsTheUserId() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        testsupport.signIn(user.customerId)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(R.style.AppTheme)
            setContentView(FrameLayout(this).apply { id = R.id.navigation_content_frame })
        }
        // As the settings' "view user ID" row opens it.
        val signing = ShowUserIdSigningFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.navigation_content_frame, signing).commitNow()
        val content = activity.findViewById<View>(R.id.navigation_content_frame)
        ComposeNodes.nodes(content)
        // The authenticate button (a view-backed NccButton: its inner button holds the click listener).
        val authenticate = find(content) { it is AnswerType }!!
        find(authenticate) { it.hasOnClickListeners() }!!.performClick()

        val shown = { activity.supportFragmentManager.findFragmentById(R.id.navigation_content_frame) as? ShowUserIdFragment }
        for (i in 0 until 300) {
            ComposeNodes.idle()
            if (shown()?.bindingOrNull != null) break
            Thread.sleep(10)
        }
        assertNotNull("signing: " + signing.userIdViewModel.state.value, shown())
        assertEquals("LUID-" + user.customerId, shown()!!.binding.copyableUserId.text.toString())
        ComposeNodes.close(activity)
    }
}
