package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Spacing and text sizes of the enrolment and notification screens: the shared values of
 * [compose.theme.Dimens] and the few these screens add.
 */
object Dimens {
    val bodyFontSize: TextUnit = compose.theme.Dimens.bodyFontSize
    val bodyTextSize: TextUnit = compose.theme.Dimens.bodyTextSize
    val textSizeBody: TextUnit = compose.theme.Dimens.textSizeBody
    val titleFontSize: TextUnit = compose.theme.Dimens.titleFontSize
    val borderWidth: Dp = compose.theme.Dimens.borderWidth
    val bottomSpacing: Dp = compose.theme.Dimens.bottomSpacing
    val contentPadding: Dp = compose.theme.Dimens.contentPadding
    val contentSpacing: Dp = compose.theme.Dimens.contentSpacing
    val cornerRadius: Dp = compose.theme.Dimens.cornerRadius
    val horizontalPadding: Dp = compose.theme.Dimens.horizontalPadding
    val iconPadding: Dp = compose.theme.Dimens.iconPadding
    val iconSize: Dp = compose.theme.Dimens.iconSize
    val iconSpacing: Dp = compose.theme.Dimens.iconSpacing
    val itemPadding: Dp = compose.theme.Dimens.itemPadding
    val itemSpacing: Dp = compose.theme.Dimens.itemSpacing
    val spacingMedium: Dp = compose.theme.Dimens.spacingMedium
    val textPadding: Dp = compose.theme.Dimens.textPadding
    val textSpacing: Dp = compose.theme.Dimens.textSpacing

    /** Outer margin of the notification banner and its texts. */
    val margin: Dp = compose.theme.Dimens.spacingMedium
    /** Small vertical gap between the banner's rows. */
    val smallGap: Dp = compose.theme.Dimens.spacingSmall
    /** The banner is never narrower than this. */
    val notificationMinWidth: Dp = 280.dp
    /** Touch target width of the banner's action. */
    val actionMinWidth: Dp = 48.dp
    val iconTopPadding: Dp = 4.dp
    /** Start inset and vertical padding of a card row, and start inset of its texts. */
    val spacingRowStart: Dp = compose.theme.Dimens.spacingMedium
    val spacingRowVertical: Dp = 12.dp
    val spacingTextStart: Dp = compose.theme.Dimens.spacingMedium
}
