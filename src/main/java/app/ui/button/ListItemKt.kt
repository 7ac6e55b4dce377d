/*
 * Composable list rows built on WithColRow, which stacks up to three optional text lines in a
 * Column and skips any that are null. Each row applies the Dimens horizontal and vertical padding
 * and merges descendant semantics, so accessibility services read the row as one item.
 * ListItemWithWeights places an optional icon, a text block and a trailing end-aligned block in a
 * Row. The two ListItemWithInfo overloads lay out differently: one stacks all text in a single
 * column, and the other puts a text column beside an optional trailing amount.
 */
package app.ui.button

import compose.theme.AppColors
import compose.theme.ThemeLocals
import compose.theme.Dimens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text

/**
 * Shows secondaryText above primaryText, because isRevert is false and text2 comes first, then
 * infoText in caption style. primaryText uses the theme's bold body style when bodyHighlighted is
 * true. Arrangement.Bottom pushes the lines down when the column is taller than its content.
 */
@Composable
fun ListItemWithInfo(modifier: Modifier, secondaryText: String, primaryText: String, bodyHighlighted: Boolean, infoText: String) {
    WithColRow(modifier = modifier
        .padding(start = Dimens.horizontalPadding, top = Dimens.verticalPadding, end = Dimens.horizontalPadding, bottom = Dimens.verticalPadding)
        .semantics(mergeDescendants = true) { },
        text1 = primaryText, textColor1 = AppColors.textPrimary, style1 = if (bodyHighlighted) ThemeLocals.currentTheme().bodyBold else ThemeLocals.currentTheme().body,
        text2 = secondaryText, textColor2 = AppColors.textSecondary, style2 = ThemeLocals.currentTheme().caption,
        isRevert = false,
        text3 = infoText, style3 = ThemeLocals.currentTheme().caption, textColor3 = AppColors.textPrimary,
        verticalArrangement = Arrangement.Bottom)
}

/**
 * isText1Bold only sets the line order in the text columns: true puts text1 above text2. It does
 * not change font weight. An iconRes of 0 means no icon; otherwise iconFirst1st picks the start or
 * the end side.
 */
@Composable
fun ListItemWithWeights(modifier: Modifier = Modifier, text1: String? = null, textColor1: Color = AppColors.textSecondary, text2: String, textColor2: Color = AppColors.textPrimary, text3: String? = null, textColor3: Color = AppColors.textSecondary,
                        style3: TextStyle = ThemeLocals.currentTheme().heading, textColor4: Color = AppColors.textPrimary,
                        isText1Bold: Boolean = true, iconDescription: String? = null, iconRes: Int = 0, iconFirst1st: Boolean = true, iconTint: Color = AppColors.icon, iconSize: Dp = Dimens.iconSize,
                        backgroundColor: Color? = AppColors.background) {
    var finalModifier = modifier
    // A null backgroundColor leaves the row without a background. The background is applied before
    // the padding, so it also fills the padded area.
    if (backgroundColor != null) {
        finalModifier = finalModifier.background(backgroundColor)
    }
    Row(modifier = finalModifier
        .padding(start = Dimens.horizontalPadding, top = Dimens.verticalPadding, end = Dimens.horizontalPadding, bottom = Dimens.verticalPadding)
        .semantics(mergeDescendants = true, properties = remember { {} }),
        verticalAlignment = Alignment.CenterVertically) {
        if (iconRes != 0 && iconFirst1st) {
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.padding(end = Dimens.iconPadding).size(iconSize), tint = iconTint)
        }
        WithColRow(text1 = "", textColor1 = textColor1, text2 = "", textColor2 = textColor2, isRevert = isText1Bold)
        // iconDescription is shown as a visible third line in caption style, while the Icon itself
        // gets no content description.
        WithColRow(text1 = text1, textColor1 = textColor1, text2 = text2, textColor2 = textColor2, isRevert = isText1Bold, text3 = iconDescription)
        // The weighted Spacer takes all leftover width, which pushes the trailing column and any
        // end icon against the end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The trailing column shows only text3, in style3 and textColor3, aligned to the end.
        WithColRow(text1 = text3, textColor1 = textColor3, style1 = style3, text2 = null, textColor2 = textColor4, isRevert = isText1Bold, text3 = null, alignment = Alignment.End)
        if (iconRes != 0 && !iconFirst1st) {
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.padding(start = Dimens.iconPadding).size(iconSize), tint = iconTint)
        }
    }
}

// isRevert shows text1 before text2; otherwise text1 follows text2.
@Composable
fun WithColRow(modifier: Modifier = Modifier, text1: String?, textColor1: Color, style1: TextStyle = ThemeLocals.currentTheme().heading, text2: String?, textColor2: Color, style2: TextStyle = ThemeLocals.currentTheme().body, isRevert: Boolean, text3: String? = null, style3: TextStyle = ThemeLocals.currentTheme().caption, textColor3: Color = textColor2, alignment: Alignment.Horizontal = Alignment.Start, verticalArrangement: Arrangement.Vertical = Arrangement.Top) {
    // Null texts are skipped, so the column shows zero to three lines, and text3 always comes
    // last. For example, text1 = "A", text2 = "B" and isRevert = false render B, then A.
    Column(modifier = modifier, horizontalAlignment = alignment, verticalArrangement = verticalArrangement) {
        if (isRevert) {
            text1?.let { Text(text = it, color = textColor1, style = style1) }
        }
        text2?.let { Text(text = it, color = textColor2, style = style2) }
        if (!isRevert) {
            text1?.let { Text(text = it, color = textColor1, style = style1) }
        }
        text3?.let { Text(text = it, color = textColor3, style = style3) }
    }
}

/**
 * A list row with [title] above [subtitle] at the start and, when given, [amount] at the end; the
 * title and amount use [textStyle]. Without a subtitle, [messages] fill its place, one per line. Merged semantics read the row as one item.
 */
@Composable
fun ListItemWithInfo(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color = AppColors.textPrimary,
    subtitle: String? = null,
    subtitleColor: Color = AppColors.textSecondary,
    amount: String? = null,
    amountColor: Color = AppColors.textPrimary,
    textStyle: TextStyle = ThemeLocals.currentTheme().body,
    messages: List<String>? = null,
) {
    Row(
        modifier = modifier
            .padding(start = Dimens.horizontalPadding, top = Dimens.verticalPadding, end = Dimens.horizontalPadding, bottom = Dimens.verticalPadding)
            .semantics(mergeDescendants = true) { },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column the width the amount leaves, so the amount sits at the
        // end. A non-null subtitle wins over messages. Otherwise the messages are joined with
        // newlines into one Text in the subtitle slot, so ["Paid", "Due"] shows as two lines.
        WithColRow(
            modifier = Modifier.weight(1f),
            text1 = title, textColor1 = titleColor, style1 = textStyle,
            text2 = subtitle ?: messages?.joinToString("\n"), textColor2 = subtitleColor,
            isRevert = true,
        )
        // When amount is null nothing is drawn here, and the text column takes the full width.
        amount?.let { Text(text = it, color = amountColor, style = textStyle) }
    }
}
