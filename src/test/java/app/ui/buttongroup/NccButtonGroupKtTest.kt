package app.ui.buttongroup

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.button.ButtonAlignment
import com.cydalia.nb.R
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ComposeNodes

/** In landscape the card lays its buttons out in the order of the alignment that its caller asks for. */
@RunWith(RobolectricTestRunner::class)
class NccButtonGroupKtTest {

    /** Whether the primary button stands left of the secondary one, for a card with [alignment]. */
    private fun primaryFirst(alignment: ButtonAlignment): Boolean {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            NccCard(imageRes = R.drawable.error_circle, primaryText = "Title", description = null,
                primaryButtonText = "Pay", onPrimaryClick = {}, secondaryButtonText = "Cancel",
                onSecondaryClick = {}, buttonAlignment = alignment)
        }
        val nodes = ComposeNodes.nodes(activity.window.decorView, merged = false)
        fun left(text: String) = nodes.first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.positionInRoot.x
        val primaryFirst = left("Pay") < left("Cancel")
        ComposeNodes.close(activity)
        return primaryFirst
    }

    @Test
    @Config(qualifiers = "land")
    fun leftAlignmentOrdersTheButtonsOtherwiseThanRight() {
        assertNotEquals(primaryFirst(ButtonAlignment.Right), primaryFirst(ButtonAlignment.Left))
    }
}
