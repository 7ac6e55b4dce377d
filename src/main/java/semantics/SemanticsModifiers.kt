package semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Adds accessibility semantics to a modifier, for callers that name the modifier first. */
object SemanticsModifiers {

    /** [modifier] with the semantics that [properties] set; [mergeDescendants] as in Compose. */
    @JvmStatic
    fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
        modifier.semantics(mergeDescendants, properties)
}

/** The same as [SemanticsModifiers], under the name the clickable overlays use. */
object ClickableModifier {

    @JvmStatic
    fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
        SemanticsModifiers.semantics(modifier, mergeDescendants, properties)
}
