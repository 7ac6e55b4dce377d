package app.ui.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

/**
 * [lines] as a bulleted list: each line its own paragraph starting with a bullet, with wrapped
 * text indented under the text rather than under the bullet.
 */
fun bulletText(lines: List<String>, bullet: String = "\u2022  "): AnnotatedString =
    buildAnnotatedString {
        lines.forEach { line ->
            withStyle(ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))) {
                append(bullet)
                append(line)
            }
        }
    }
