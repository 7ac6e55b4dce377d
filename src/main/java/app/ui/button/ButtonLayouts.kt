package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton as MaterialIconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * Cards led by an icon, as banners, empty states and offers show them. A click hands `true` (the
 * card's primary action) to the (Boolean) callbacks. Colours left [Color.Unspecified] take the
 * theme's: surface for the card, text colours for the texts; an unspecified icon tint keeps the
 * drawable's own colours.
 */
object ButtonLayouts {

    /** Shape of the cards: rounded corners of [Dimens.cornerRadius]. */
    @JvmStatic
    fun defaultShape(): RoundedCornerShape = RoundedCornerShape(Dimens.cornerRadius)

    /** Shape of surfaces that hold icon rows; the same rounded card shape. */
    @JvmStatic
    fun defaultIconPadding(): RoundedCornerShape = defaultShape()

    /**
     * A card with [icon] (at [iconSize], default [Dimens.iconSize]) beside a [title], a [text] and
     * the call to action [actionText] in link colour, followed by [trailingIcon]. With [onClick]
     * the whole card is tappable; while [isLoading] a progress indicator stands in for the action.
     */
    @JvmStatic
    @JvmName("iconButton")
    @Composable
    fun iconButton(
        modifier: Modifier? = null,
        @DrawableRes icon: Int? = null,
        iconSize: Dp? = null,
        iconTint: Color = Color.Unspecified,
        onClick: ((Boolean) -> Unit)? = null,
        titleColor: Color = Color.Unspecified,
        title: String? = null,
        text: String? = null,
        actionText: String? = null,
        isLoading: Boolean = false,
        @DrawableRes trailingIcon: Int? = null,
        textColor: Color = Color.Unspecified,
        backgroundColor: Color = Color.Unspecified,
    ) {
        Surface(
            modifier = (modifier ?: Modifier).fillMaxWidth(),
            shape = defaultShape(),
            color = backgroundColor.takeOrElse { AppColors.surface },
        ) {
            val clickModifier = if (onClick != null) {
                Modifier.clickable(role = Role.Button) { onClick(true) }
            } else {
                Modifier
            }
            Row(
                modifier = clickModifier.padding(Dimens.spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                icon?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize ?: Dimens.iconSize),
                        tint = iconTint,
                    )
                }
                Column(modifier = Modifier.padding(start = Dimens.spacing).weight(1f)) {
                    title?.let {
                        Text(text = it, color = titleColor.takeOrElse { AppColors.textColor() }, style = AppTypography.heading)
                    }
                    text?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(top = Dimens.textSpacing),
                            color = textColor.takeOrElse { AppColors.secondaryText() },
                            style = AppTypography.body,
                        )
                    }
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(top = Dimens.textSpacing).size(Dimens.iconSize),
                        )
                    } else if (actionText != null) {
                        Row(
                            modifier = Modifier.padding(top = Dimens.textSpacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(text = actionText, color = AppColors.link, style = AppTypography.body)
                            trailingIcon?.let {
                                Icon(
                                    painter = painterResource(it),
                                    contentDescription = null,
                                    modifier = Modifier.padding(start = Dimens.textSpacing).size(Dimens.iconSize),
                                    tint = AppColors.link,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /** The same card as [iconButton], under the name some screens call it. */
    @JvmStatic
    @JvmName("IconButton")
    @Composable
    fun IconButton(
        modifier: Modifier? = null,
        @DrawableRes icon: Int? = null,
        iconSize: Dp? = null,
        iconTint: Color = Color.Unspecified,
        onClick: ((Boolean) -> Unit)? = null,
        titleColor: Color = Color.Unspecified,
        title: String? = null,
        text: String? = null,
        actionText: String? = null,
        isLoading: Boolean = false,
        @DrawableRes trailingIcon: Int? = null,
        textColor: Color = Color.Unspecified,
        backgroundColor: Color = Color.Unspecified,
    ) = iconButton(
        modifier, icon, iconSize, iconTint, onClick, titleColor, title, text, actionText,
        isLoading, trailingIcon, textColor, backgroundColor
    )

    /**
     * A card of [shape] (default [defaultShape]) in [containerColor] with a [title], a [text] and
     * then [content]; tapping it calls [onClick]. With [onIconClick] a top-end icon button ([icon],
     * default the close cross, tinted [iconTint]) is shown, and while [isLoading] a progress
     * indicator follows the texts.
     */
    @JvmStatic
    @JvmName("iconButtonContent")
    @Composable
    fun iconButtonContent(
        modifier: Modifier? = null,
        shape: Shape? = null,
        onClick: ((Boolean) -> Unit)? = null,
        onIconClick: ((Boolean) -> Unit)? = null,
        iconTint: Color = Color.Unspecified,
        @DrawableRes icon: Int? = null,
        text: String? = null,
        title: String? = null,
        isLoading: Boolean = false,
        @DrawableRes trailingIcon: Int? = null,
        textColor: Color = Color.Unspecified,
        containerColor: Color = Color.Unspecified,
        content: @Composable () -> Unit = {},
    ) {
        Surface(
            modifier = (modifier ?: Modifier).fillMaxWidth(),
            shape = shape ?: defaultShape(),
            color = containerColor.takeOrElse { AppColors.surface },
        ) {
            val clickModifier = if (onClick != null) {
                Modifier.clickable(role = Role.Button) { onClick(true) }
            } else {
                Modifier
            }
            Box(modifier = clickModifier.padding(Dimens.spacing)) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    title?.let {
                        Text(text = it, color = AppColors.textColor(), style = AppTypography.heading)
                    }
                    text?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(top = Dimens.textSpacing),
                            color = textColor.takeOrElse { AppColors.secondaryText() },
                            style = AppTypography.body,
                        )
                    }
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(top = Dimens.textSpacing).size(Dimens.iconSize),
                        )
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        content()
                        trailingIcon?.let {
                            Icon(
                                painter = painterResource(it),
                                contentDescription = null,
                                modifier = Modifier.padding(start = Dimens.textSpacing).size(Dimens.iconSize),
                                tint = AppColors.link,
                            )
                        }
                    }
                }
                onIconClick?.let { onIcon ->
                    MaterialIconButton(onClick = { onIcon(false) }, modifier = Modifier.align(Alignment.TopEnd)) {
                        Icon(
                            painter = painterResource(icon ?: R.drawable.ncc_close),
                            contentDescription = null,
                            tint = iconTint,
                        )
                    }
                }
            }
        }
    }
}
