package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import compose.theme.ButtonTypography
import compose.theme.Dimens

/**
 * A text button with a leading icon: [icon] and [text], both in [textColor], in one row that
 * reads as a single accessibility node; a tap anywhere on it calls [onClick].
 */
@Composable
fun LabeledButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) { }
            .clickable(role = Role.Button, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No description of its own: the merged node reads the text.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = textColor,
        )
        Spacer(modifier = Modifier.width(Dimens.spacingS))
        Text(
            text = text,
            style = TextStyle(
                color = textColor,
                fontSize = Dimens.labelFontSize,
                fontFamily = ButtonTypography.labelFontFamily,
            ),
        )
    }
}
