/*
 * Draws a dismissable alert banner: a rounded row with an optional status icon, a text column and
 * an optional close button. AlertBanner holds the visible and expanded state and passes callbacks
 * down to AlertContent. AlertContent shows an optional title, then either two lines of text ending
 * in a read-more link or the full text, then an optional action row. Tapping collapsed text
 * expands it; tapping expanded text collapses it unless alwaysExpanded is set; the close button
 * hides the banner with a shrink-and-fade animation. AlertBanner writes the file-level alertStyle
 * during composition, and AlertStatusIcon reads it to pick its default icon.
 */
@file:JvmName("AlertComponentsKt")

package app.ui.button

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.AppTypography
import compose.theme.Dimens
import compose.theme.themedColor

// Style of the most recently composed alert; 1 selects the warning icon in AlertStatusIcon.
private var alertStyle: Int = 0

/**
 * Draws a transparent, icon-sized close button at the top end of the banner, tinted with the
 * status icon colour; the click calls onClose, which AlertBanner uses to hide itself before
 * notifying the caller.
 */
@Composable
fun AlertCloseButton(onClose: () -> Unit) {
    AppColors.current()
    val iconColor = AppColors.statusIcon()
    // fillMaxHeight resolves against the IntrinsicSize.Min height of the Row in AlertBanner, so
    // this column spans the banner while the button stays at the top.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(end = Dimens.spacingSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Button(
            onClick = onClose,
            modifier = Modifier
                .width(Dimens.iconSize)
                .height(Dimens.iconSize),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = AppColors.buttonContent
            )
        ) {
            // The button has no text, so the string resource is its only accessibility label.
            Image(
                painter = painterResource(R.drawable.ncc_close),
                contentDescription = stringResource(R.string.ncc_close_alert),
                colorFilter = ColorFilter.tint(iconColor)
            )
        }
    }
}

/**
 * Shows at most two lines; on overflow it swaps in a shortened copy that ends in a styled
 * read-more suffix. Any tap on the text calls onReadMore, even when nothing was cut.
 */
@Composable
@JvmName("readMoreText")
fun CollapsedAlertText(
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    color: Color,
    onReadMore: () -> Unit
) {
    // Starts as the full text and is replaced only when the layout overflows its two lines; a new
    // text starts again from the full text.
    var displayedText by remember(text) { mutableStateOf(text) }
    // Resolved here because stringResource is composable and cannot be called inside the
    // onTextLayout callback.
    val readMore = stringResource(R.string.ncc_read_more)
    // Captured for the same reason: the layout callback builds the link span outside composition.
    val linkColor = themedColor(AppColors.readMoreLink, AppColors.readMoreLinkVariant)
    themedColor(AppColors.readMoreLink, AppColors.readMoreLinkVariant)
    Text(
        text = displayedText,
        modifier = Modifier
            .fillMaxWidth()
            .composed {
                // A null indication means a tap draws no ripple; the remembered source is kept for
                // each composed element.
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onReadMore() }
                )
            },
        maxLines = 2,
        inlineContent = inlineContent,
        onTextLayout = { layout ->
            // Shortens the text so the "read more" link fits in the visible lines.
            if (layout.hasVisualOverflow) {
                // Example: if the resource is 9 characters, the suffix is 10; if the second line's
                // last visible character ends at offset 120, the cut is 110, so characters 0 to
                // 109 plus the suffix are shown.
                val suffix = " $readMore"
                // With maxLines = 2, lineCount - 1 is the last shown line, and visibleEnd = true
                // gives the offset of its last visible character rather than the line's full end.
                val lastVisible = layout.getLineEnd(layout.lineCount - 1, visibleEnd = true)
                // If fewer characters are visible than the suffix length, the cut clamps to 0 and
                // only the suffix is shown.
                val cut = (lastVisible - suffix.length).coerceAtLeast(0)
                // Setting the state lays the text out again; if the shortened copy still
                // overflows, the callback cuts again from the original text using the new layout.
                displayedText = buildAnnotatedString {
                    // subSequence keeps the original spans and inline placeholders that fall
                    // before the cut.
                    append(text.subSequence(0, cut))
                    withStyle(SpanStyle(color = linkColor)) {
                        append(suffix)
                    }
                }
            }
        },
        style = TextStyle(
            color = color,
            fontSize = Dimens.bodyFontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.family
        )
    )
}

/**
 * Shows the whole text with no line limit; a tap calls onCollapse unless alwaysExpanded disables
 * the click.
 */
@Composable
@JvmName("clickableText")
fun ExpandedAlertText(
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    color: Color,
    onCollapse: () -> Unit,
    alwaysExpanded: Boolean
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .composed {
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !alwaysExpanded,
                    onClick = { onCollapse() }
                )
            },
        maxLines = Int.MAX_VALUE,
        inlineContent = inlineContent,
        style = TextStyle(
            color = color,
            fontSize = Dimens.bodyFontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.family
        )
    )
}

/**
 * Animated alert banner. visible and expanded are remembered at the call site and start as shown
 * and collapsed. Expand and collapse set expanded before calling the caller's callbacks. Closing
 * sets visible to false, so the exit animation shrinks the banner towards the top and fades it
 * out; onClose is called at once, not after the animation ends. animateContentSize uses linear
 * easing to animate height changes between the collapsed and expanded text. The caller's modifier
 * is clipped to rounded corners and applied to the Row.
 */
@Composable
@JvmName("animatedAlert")
fun AlertBanner(
    modifier: Modifier = Modifier,
    style: Int,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    title: String? = null,
    backgroundColor: Color,
    icon: Int,
    alwaysExpanded: Boolean = false,
    closeable: Boolean,
    hideStatusIcon: Boolean,
    actionText: String? = null,
    onActionClick: () -> Unit = {},
    onReadMore: () -> Unit = {},
    onCollapse: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    var visible by remember { mutableStateOf(true) }
    var expanded by remember { mutableStateOf(false) }
    val shapedModifier = modifier.clip(RoundedCornerShape(Dimens.cornerRadius))
    // Set before AlertStatusIcon is composed below, so the icon sees this banner's style in the
    // same composition pass.
    alertStyle = style
    // Identity easing gives linear timing; remember keeps the same instance across recompositions.
    val easing = remember { Easing { fraction -> fraction } }
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.animateContentSize(tween(easing = easing)),
        exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut()
    ) {
        // IntrinsicSize.Min lets the full-height icon and close-button columns match the height of
        // the text column.
        Row(
            modifier = shapedModifier
                .background(backgroundColor)
                .height(IntrinsicSize.Min)
        ) {
            if (!hideStatusIcon) {
                AlertStatusIcon(icon)
            }
            // weight(1f) gives the text column the width left over by the icon and the close
            // button.
            AlertContent(
                modifier = Modifier.weight(1f),
                title = title,
                text = text,
                inlineContent = inlineContent,
                actionText = actionText,
                expanded = expanded,
                alwaysExpanded = alwaysExpanded,
                onActionClick = onActionClick,
                onExpand = {
                    expanded = true
                    onReadMore()
                },
                onCollapse = {
                    expanded = false
                    onCollapse()
                }
            )
            if (closeable) {
                // visible is cleared before the caller is notified, so the exit animation starts
                // whatever onClose does.
                AlertCloseButton(onClose = {
                    visible = false
                    onClose()
                })
            }
        }
    }
}

/**
 * Wraps a plain string as an AnnotatedString with no inline content. By default it uses the themed
 * alert background, the icon that matches the style (icon 0), and a close button.
 */
@Composable
fun PlainAlertBanner(
    modifier: Modifier = Modifier,
    style: Int,
    text: String,
    title: String? = null,
    backgroundColor: Color = themedColor(AppColors.alertBackground, AppColors.alertBackgroundVariant),
    icon: Int = 0,
    alwaysExpanded: Boolean = false,
    closeable: Boolean = true,
    hideStatusIcon: Boolean = false,
    actionText: String? = null,
    onActionClick: () -> Unit = {},
    onReadMore: () -> Unit = {},
    onCollapse: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    AlertBanner(
        modifier = modifier,
        style = style,
        text = AnnotatedString(text),
        title = title,
        backgroundColor = backgroundColor,
        icon = icon,
        alwaysExpanded = alwaysExpanded,
        closeable = closeable,
        hideStatusIcon = hideStatusIcon,
        actionText = actionText,
        onActionClick = onActionClick,
        onReadMore = onReadMore,
        onCollapse = onCollapse,
        onClose = onClose
    )
}

/**
 * Draws a fixed-size, top-aligned icon in a full-height column at the start of the banner.
 */
@Composable
@JvmName("statusIcon")
fun AlertStatusIcon(icon: Int, enabled: Boolean = true) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(start = Dimens.iconStartPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val tint: Color
        val iconRes: Int
        // A custom icon uses the text colour; otherwise the icon follows the alert style.
        if (icon != 0) {
            tint = AppColors.textPrimary()
            iconRes = icon
        } else if (alertStyle == 1) {
            iconRes = R.drawable.ncc_status_warning
            AppColors.current()
            tint = AppColors.statusIcon()
        } else {
            iconRes = R.drawable.ncc_status_info
            AppColors.current()
            tint = AppColors.statusIcon()
        }
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .width(Dimens.iconSize)
                .height(Dimens.iconSize)
                .padding(top = Dimens.spacingSmall, end = Dimens.spacingSmall, bottom = Dimens.spacingSmall),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(tint)
        )
    }
}

/**
 * A blank title, whether empty or whitespace only, is replaced by the information string. Titles
 * are bold and are cut with an ellipsis after two lines.
 */
@Composable
@JvmName("infoTitle")
fun AlertTitle(title: String, color: Color) {
    val text = if (title.isBlank()) stringResource(R.string.ncc_information) else title
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.titleBottomPadding),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle(
            color = color,
            fontSize = Dimens.bodyFontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.family
        )
    )
}

/**
 * Stacks the optional title, the collapsed or expanded text and the optional action row. expanded
 * is decided by AlertBanner and only read here.
 */
@Composable
@JvmName("messageBlock")
fun AlertContent(
    modifier: Modifier,
    title: String?,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    actionText: String?,
    expanded: Boolean,
    alwaysExpanded: Boolean,
    onActionClick: () -> Unit,
    onExpand: () -> Unit,
    onCollapse: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .padding(
                top = Dimens.contentVerticalPadding,
                end = Dimens.spacingSmall,
                bottom = Dimens.contentVerticalPadding
            )
    ) {
        val textColor = AppColors.textPrimary()
        AppColors.textPrimary()
        if (title != null) {
            AlertTitle(title, textColor)
        }
        // alwaysExpanded overrides expanded, so the read-more text never appears and collapsing is
        // turned off.
        if (!expanded && !alwaysExpanded) {
            CollapsedAlertText(text, inlineContent, textColor, onExpand)
        } else {
            ExpandedAlertText(text, inlineContent, textColor, onCollapse, alwaysExpanded)
        }
        if (actionText != null) {
            // heightIn keeps the action row at least the minimum touch size tall, even when the
            // link text is shorter.
            Row(
                modifier = Modifier
                    .padding(top = Dimens.actionTopPadding)
                    .heightIn(min = Dimens.minTouchSize)
                    .clickable { onActionClick() },
                horizontalArrangement = Arrangement.spacedBy(Dimens.actionSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = actionText,
                    color = AppColors.actionText(),
                    style = AppTypography.link
                )
            }
        }
    }
}
