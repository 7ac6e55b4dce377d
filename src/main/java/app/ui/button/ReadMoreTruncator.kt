/*
 * Serves as an onTextLayout callback that shortens overflowing text to two lines. The result ends
 * in an ellipsis and a coloured suffix and is published through textState.
 */
package app.ui.button

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

class ReadMoreTruncator(
    val text: AnnotatedString,
    val suffix: String,
    val color: Color,
    val textState: MutableState<AnnotatedString>
) : (TextLayoutResult) -> Unit {
    override fun invoke(textResult: TextLayoutResult) {
        if (textResult.hasVisualOverflow) {
            // Line index 1 is the second line, so the cut falls at its end.
            val cutOffIndex = textResult.getLineEnd(lineIndex = 1)
            val textContent = text.text.substring(0, cutOffIndex)
            // Example: the suffix "more" drops 7 characters before trimming, leaving room for " …
            // more".
            val truncated = buildAnnotatedString {
                // Makes room for the " … " separator and the suffix
                val shortText = textContent.dropLast(suffix.length + 3)
                // Strips trailing spaces and dots so that no period runs into the ellipsis.
                val trimmed = shortText.trimEnd { it == ' ' || it == '.' }
                append(trimmed + " \u2026 ")
                withStyle(SpanStyle(color = color)) {
                    append(suffix)
                }
                toAnnotatedString()
            }
            textState.value = truncated
        }
    }
}
