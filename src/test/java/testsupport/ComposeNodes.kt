package testsupport

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Reads and drives the Compose content under a view through its semantics tree, as the Compose
 * ui-test library does (that library is not served to this build).
 */
object ComposeNodes {

    /**
     * Lets half a second of frames and recompositions run. Frames wait for the clock, so that an endless
     * animation (a loading spinner) cannot keep the looper busy for ever.
     */
    fun idle() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * Ends the Compose content of [activity] and runs its last frames. Compose's main-thread dispatcher outlives a
     * test, and a frame left pending when the test's looper is reset would stall it in the next test.
     */
    fun close(activity: Activity) {
        activity.setContentView(View(activity))
        idle()
    }

    private fun roots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every node under [root]; merged ones carry the texts of their children, as a screen reader reads them. */
    fun nodes(root: View, merged: Boolean = true): List<SemanticsNode> {
        idle()
        // Robolectric draws no frames, and Compose measures and lays out changed content when it draws: content composed
        // only while measuring (a SubcomposeLayout's, such as a Scaffold's slots) would never appear.
        return roots(root).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(merged) }
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** All texts shown under [root], each text element on its own. */
    fun texts(root: View): List<String> = nodes(root, merged = false).flatMap { it.texts() }

    /** Clicks the clickable node that shows [text]. */
    fun click(root: View, text: String) {
        val node = nodes(root).first { SemanticsActions.OnClick in it.config && it.texts().any { t -> text in t } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [text] into the [index]th editable field under [root] (from the end when negative). */
    fun type(root: View, text: String, index: Int = 0) {
        val fields = nodes(root).filter { SemanticsActions.SetText in it.config }
        val node = fields[if (index < 0) fields.size + index else index]
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }
}
