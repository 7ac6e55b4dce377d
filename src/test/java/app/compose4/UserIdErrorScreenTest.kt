package app.compose4

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** When the user ID can't be shown the screen says so; the sign-in help link is for the Danish app (country 0) only. */
@RunWith(RobolectricTestRunner::class)
class UserIdErrorScreenTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun errorWithoutHelpLinkForTheFinnishApp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The screen's variant is the program's own (koinInject), the Finnish one.
        activity.setContent { showErrorScreen { } }
        val texts = ComposeNodes.texts(activity.window.decorView)
        ComposeNodes.close(activity)
        assertTrue(texts.toString(), activity.getString(R.string.UserIDView_Error_Title) in texts)
        assertTrue(activity.getString(R.string.UserIDView_Error_Body) in texts)
        assertFalse(activity.getString(R.string.UserIDView_LinkText) in texts)
    }
}
