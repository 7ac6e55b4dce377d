package app.mellenix.ui2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ComposeNodes

/** The Click to Pay inline icon is 34 dp at the default font scale, whatever the screen density. */
@RunWith(RobolectricTestRunner::class)
class IconContentTest {

    @Test
    @Config(qualifiers = "xhdpi")
    fun iconIs34DpOnHighDensityScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var size = IntSize.Zero
        activity.setContent {
            Box(Modifier.wrapContentSize(Alignment.TopStart).onSizeChanged { size = it }) { IconContent("[icon]") }
        }
        // Lets the content compose, then measures and lays it out.
        ComposeNodes.nodes(activity.window.decorView)
        // xhdpi: 2 px per dp, so 34 dp is 68 px.
        assertEquals(IntSize(68, 68), size)
        ComposeNodes.close(activity)
    }
}
