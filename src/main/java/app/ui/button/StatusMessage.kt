/*
 * Draws a full-width, rounded, colored status banner around MessageContent. The two warning
 * wrappers each fill exactly one of its two text slots and default to the warning icon and warning
 * color.
 */
package app.ui.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens

/**
 * fillMaxWidth is added after the caller's modifier, so the banner stretches across the width
 * whatever modifier is passed.
 */
@Composable
@JvmName("StatusMessage")
fun StatusMessage(
    modifier: Modifier,
    text: String?,
    iconResId: Int,
    color: Color,
    annotatedStringDesc: AnnotatedString?
) {
    // No color is set, so Text falls back to the content color that the Surface provides for its
    // background.
    val textStyle = TextStyle(
        fontSize = Dimens.buttonFontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = ButtonTypography.label
    )
    // The Surface supplies the background color and rounded corners, and MessageContent supplies
    // the padding inside them.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.radius),
        color = color
    ) {
        MessageContent(
            iconResId = iconResId,
            annotatedStringDesc = annotatedStringDesc,
            text = text,
            textStyle = textStyle
        )
    }
}

/**
 * Passes text as null, so only the annotated description is shown.
 */
@Composable
@JvmName("AnnotatedStatusWarning")
fun AnnotatedStatusWarning(
    annotatedStringDesc: AnnotatedString,
    modifier: Modifier = Modifier,
    iconResId: Int = R.drawable.ncc_status_warning_no_space,
    color: Color = AppColors.warning
) {
    // The caller's modifier goes through unchanged; StatusMessage then adds full width.
    StatusMessage(
        text = null,
        iconResId = iconResId,
        color = color,
        annotatedStringDesc = annotatedStringDesc,
        modifier = modifier
    )
}

/**
 * Passes the annotated description as null, so only the plain text is shown.
 */
@Composable
@JvmName("TextStatusWarning")
fun TextStatusWarning(
    modifier: Modifier = Modifier,
    descText: String,
    iconResId: Int = R.drawable.ncc_status_warning_no_space,
    color: Color = AppColors.warning
) {
    // Uses the same default icon and color as AnnotatedStatusWarning.
    StatusMessage(
        text = descText,
        iconResId = iconResId,
        color = color,
        annotatedStringDesc = null,
        modifier = modifier
    )
}
