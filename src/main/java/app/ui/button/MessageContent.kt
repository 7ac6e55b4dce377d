/*
 * Lays out a status message row: a fixed-size icon on the left, a spacer, then a column holding
 * the message text. Every text line shares the caller's style.
 */
package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import compose.theme.Dimens

/**
 * Either text argument may be null. If both are null, only the icon shows. If both are given, the
 * annotated text is stacked above the plain text.
 */
@Composable
fun MessageContent(
    iconResId: Int,
    annotatedStringDesc: AnnotatedString?,
    text: String?,
    textStyle: TextStyle
) {
    // Top alignment keeps the icon level with the first text line when the message wraps onto
    // several lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the text.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize)
        )

        // Fixed gap between the icon and the text column.
        Spacer(modifier = Modifier.width(Dimens.iconSpacing))

        Column {
            // The annotated text comes first, so spans and styling set by the caller are kept.
            annotatedStringDesc?.let {
                Text(
                    text = it,
                    style = textStyle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { }
                )
            }

            // Plain text goes below any annotated text.
            text?.let {
                Text(
                    text = it,
                    style = textStyle,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
