package app.compose4

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeNodes

/** Job B9: when the user ID can't be shown the screen says so, and (country 0 only) links to sign-in help. */
@RunWith(RobolectricTestRunner::class)
class UserIdErrorScreenTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val opened = mutableListOf<String>()

    private fun show(country: Int): List<String> {
        val variant = object : AppVariant() {
            override val country = country
            override val segment = 0
            override val buildEnvironment = BuildEnvironment.RELEASE
            override val productLine = ProductLine.PRODUCTION
            override val versionName = "1.0"
            override val versionNumberCode = 1
        }
        activity.setContent { showErrorScreen(variant) { opened += it } }
        return ComposeNodes.texts(activity.window.decorView)
    }

    @Test
    fun errorWithHelpLinkThatOpensTheHelpPage() {
        val texts = show(AppVariant.DK)
        assertTrue(texts.toString(), activity.getString(R.string.UserIDView_Error_Title) in texts)
        assertTrue(activity.getString(R.string.UserIDView_Error_Body) in texts)
        ComposeNodes.click(activity.window.decorView, activity.getString(R.string.UserIDView_LinkText))
        assertEquals(listOf(activity.getString(R.string.UserIDView_LinkUrl)), opened)
    }

    @Test
    fun otherCountriesGetNoLink() {
        val texts = show(AppVariant.FI)
        assertTrue(activity.getString(R.string.UserIDView_Error_Body) in texts)
        assertFalse(activity.getString(R.string.UserIDView_LinkText) in texts)
    }
}
