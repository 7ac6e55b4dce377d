/*
 * Lays out a horizontal row with up to four optional parts in order: a leading icon, a label, a
 * value and a trailing icon. Every public entry point ends in LabelRowContent. addLabelRow and the
 * lambda-based LabelRow overloads supply icons through composable slots and pass iconRes 0.
 * LabelRowPlaceholder and the drawable overload of LabelRow pass a drawable resource and a null
 * value. At each end a non-null slot lambda takes the place of the drawable.
 */
package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import compose.theme.AppColors
import compose.theme.Dimens
import compose.theme.ThemeLocals
import spacer.AppSpacer

@Composable
@JvmName("addLabelRow")
fun addLabelRow(
    modifier: Modifier = Modifier,
    label: String? = null,
    labelColor: Color = AppColors.textColor(),
    labelStyle: TextStyle = ThemeLocals.typography().labelText,
    value: String? = null,
    valueColor: Color = AppColors.textColor(),
    valueStyle: TextStyle = ThemeLocals.typography().valueText,
    maxLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
    iconLeft: (@Composable () -> Unit)? = null,
    iconRight: (@Composable () -> Unit)? = null
) {
    // Passing iconRes 0 turns off both drawable branches, so only iconLeft and iconRight can draw
    // icons, and the iconTint passed here has no visible effect.
    LabelRowContent(
        modifier = modifier,
        label = label,
        labelColor = labelColor,
        labelStyle = labelStyle,
        value = value,
        valueColor = valueColor,
        valueStyle = valueStyle,
        maxLines = maxLines,
        textAlign = textAlign,
        iconRes = 0,        // no drawable icon
        iconAtStart = false,
        iconTint = AppColors.iconColor(),
        iconLeft = iconLeft,
        iconRight = iconRight
    )
}

/**
 * The drawable appears on one side only, chosen by iconAtStart, and a non-null slot on that side
 * replaces it. For example, iconRes set, iconAtStart false and iconRight null draw the drawable at
 * the end, padded from the value by Dimens.spacing.
 */
@Composable
fun LabelRowContent(
    modifier: Modifier,
    label: String?,
    labelColor: Color,
    labelStyle: TextStyle,
    value: String?,
    valueColor: Color,
    valueStyle: TextStyle,
    maxLines: Int,
    textAlign: TextAlign,
    @DrawableRes iconRes: Int,
    iconAtStart: Boolean,
    iconTint: Color,
    iconLeft: (@Composable () -> Unit)?,
    iconRight: (@Composable () -> Unit)?
) {
    // mergeDescendants with an empty block makes accessibility read the label and value as one
    // node. The drawable icons add no text because their contentDescription is null.
    Box(
        modifier = modifier.semantics(mergeDescendants = true) {},
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier.padding(
                start = Dimens.paddingHorizontal,
                top = Dimens.paddingVertical,
                end = Dimens.paddingHorizontal,
                bottom = Dimens.paddingVertical
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            /* ---------------- Left icon ---------------- */
            if (iconLeft != null) {
                // A slot lambda is placed with no padding from this row, so any gap between it and
                // the label must come from the slot's own modifiers.
                iconLeft()
            } else if (iconRes != 0 && iconAtStart) {
                // This branch runs only when there is no left slot, iconRes is non-zero and
                // iconAtStart is true.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = Dimens.spacing)
                        .size(Dimens.iconSize),
                    tint = iconTint
                )
            }

            /* ---------------- Label ---------------- */
            label?.let {
                // The weight makes the label fill all width left after the other children are
                // measured, which pushes the value and trailing icon to the end of the row. The
                // label itself has no line limit.
                Text(
                    text = it,
                    modifier = Modifier.weight(1f, fill = true),
                    color = labelColor,
                    textAlign = textAlign,
                    style = labelStyle
                )
            }

            // The spacer is always emitted, even when the label or the value is null, so a
            // label-only row still ends with a gap of Dimens.spacing before any trailing icon.
            AppSpacer(
                modifier = Modifier.width(Dimens.spacing)
            )

            /* ---------------- Value ---------------- */
            value?.let {
                // maxLines limits only the value. wrapContentWidth sizes the value to its text
                // while the weighted label takes the rest of the row.
                Text(
                    text = it,
                    modifier = Modifier.wrapContentWidth(),
                    color = valueColor,
                    textAlign = textAlign,
                    maxLines = maxLines,
                    style = valueStyle
                )
            }

            /* ---------------- Right icon ---------------- */
            if (iconRight != null) {
                iconRight()
            } else if (iconRes != 0 && !iconAtStart) {
                // This branch draws the drawable at the end only when there is no right slot and
                // iconAtStart is false.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = Dimens.spacing)
                        .size(Dimens.iconSize),
                    tint = iconTint
                )
            }
        }
    }
}

/**
 * Always draws with a null value. iconRes has no default, and iconAtStart defaults to true, so the
 * drawable goes before the label unless the caller asks otherwise.
 */
@Composable
fun LabelRowPlaceholder(
    modifier: Modifier,
    label: String?,
    labelColor: Color = AppColors.textColor(),
    labelStyle: TextStyle = ThemeLocals.typography().labelText,
    valueColor: Color = AppColors.textColor(),
    valueStyle: TextStyle = ThemeLocals.typography().valueText,
    maxLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
    @DrawableRes iconRes: Int,
    iconAtStart: Boolean = true,
    iconTint: Color = AppColors.iconColor()) {

    LabelRowContent(
        modifier = modifier,
        label = label,
        labelColor = labelColor,
        labelStyle = labelStyle,
        value = null,
        valueColor = valueColor,
        valueStyle = valueStyle,
        maxLines = maxLines,
        textAlign = textAlign,
        iconRes = iconRes,
        iconAtStart = iconAtStart,
        iconTint = iconTint,
        iconLeft = null,
        iconRight = null
    )
}

/**
 * A row showing [label], with an optional [icon] slot at the start and a [trailing] slot at the
 * end.
 */
@Composable
fun LabelRow(
    modifier: Modifier = Modifier,
    label: String,
    icon: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null
) {
    // icon fills the leading slot and trailing fills the end slot. No value text is shown.
    addLabelRow(modifier = modifier, label = label, iconLeft = icon, iconRight = trailing)
}

/** A row showing [text] after the [icon] slot. */
@Composable
fun LabelRow(
    text: String,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    addLabelRow(modifier = modifier, label = text, iconLeft = icon)
}

/** A row showing [text] after the drawable [icon], tinted in the theme's icon colour. */
@Composable
fun LabelRow(
    text: String,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) {
    // Calls LabelRowContent directly because addLabelRow always passes iconRes 0 and could not
    // show a drawable.
    LabelRowContent(
        modifier = modifier,
        label = text,
        labelColor = AppColors.textColor(),
        labelStyle = ThemeLocals.typography().labelText,
        value = null,
        valueColor = AppColors.textColor(),
        valueStyle = ThemeLocals.typography().valueText,
        maxLines = 1,
        textAlign = TextAlign.Start,
        iconRes = icon,
        iconAtStart = true,
        iconTint = AppColors.iconColor(),
        iconLeft = null,
        iconRight = null
    )
}

/** A row showing [title] in [style]. */
@Composable
fun LabelRow(
    title: String,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    // Only the label style changes. The colour stays the theme text colour and there are no icons
    // or value.
    addLabelRow(modifier = modifier, label = title, labelStyle = style)
}
