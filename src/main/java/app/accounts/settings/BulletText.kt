/*
 * Builds a bulleted AnnotatedString in which each input string becomes its own paragraph. Each
 * paragraph starts with a bullet and two tabs, and its wrapped lines are indented to start under
 * the text rather than under the bullet.
 */
package app.accounts.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import compose.theme.AppTypography

@Composable
fun bulletText(strings: List<String>): AnnotatedString {
    val textMeasurer = rememberTextMeasurer()
    val defaultStyle = AppTypography.body
    // Width of the bullet prefix, used to indent wrapped lines under the text.
    val bulletWidth = remember(defaultStyle, textMeasurer) {
        textMeasurer.measure(AnnotatedString("\u2022\t\t"), defaultStyle).size.width
    }
    // Converted to sp through the current density, because TextIndent takes text units, not
    // pixels.
    val restLine = with(LocalDensity.current) { bulletWidth.toSp() }
    val paragraphStyle = ParagraphStyle(textIndent = TextIndent(restLine = restLine))
    return buildAnnotatedString {
        strings.forEach { line ->
            withStyle(paragraphStyle) {
                append("\u2022\t\t")
                append(line)
            }
        }
    }
}
