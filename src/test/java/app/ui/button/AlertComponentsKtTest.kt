package app.ui.button

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ComposeNodes

/** The collapsed alert text shows the message it is given. */
@RunWith(RobolectricTestRunner::class)
class AlertComponentsKtTest {

    @Test
    fun collapsedTextShowsANewMessage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val message = mutableStateOf(AnnotatedString("Your card is blocked"))
        activity.setContent { CollapsedAlertText(message.value, emptyMap(), Color.Black) {} }
        ComposeNodes.nodes(activity.window.decorView)
        message.value = AnnotatedString("Your card is active")

        val shown = ComposeNodes.texts(activity.window.decorView)
        ComposeNodes.close(activity)
        assertEquals(listOf("Your card is active"), shown)
    }
}
