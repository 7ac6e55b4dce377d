/*
 * Builds themed push buttons for Compose in two ways. Button works out colours, an optional border
 * and a loading flag from a ButtonStyle and the live pressed state, then hands them to
 * ButtonFrame. ButtonFrame turns that flag and the icon placement into size limits and padding,
 * and wraps a Material button around buttonContent. ViewBackedButton instead hosts an AnswerType
 * view through AndroidView and pushes the label, enabled state and click handler into it on every
 * update.
 */
package app.ui.button

import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button as MaterialButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.cydalia.ncc.R
import compose.color.themeColor
import compose.theme.AppColors
import compose.theme.Dimens
import compose.theme.LocalThemeConfig
import kotlin.math.min

/**
 * Draws the styled Material button. The flag named loading drops all minimum sizes and switches to
 * small uniform padding. Otherwise iconAtStart makes the button fill the width limit.
 */
@Composable
fun ButtonFrame(
    modifier: Modifier,
    eventBus: MutableInteractionSource,
    enabled: Boolean,
    label: String,
    iconAtStart: Boolean,
    iconRes: Int,
    isCompact: Boolean,
    iconSpacing: Dp,
    border: BorderStroke?,
    colors: ButtonColors,
    loading: Boolean,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // Both sides are read so the limit is the same in portrait and landscape.
    val metrics = context.resources.displayMetrics
    // Shorter screen side minus the large margin on both sides
    val adjustedScreenWidth = with(LocalDensity.current) {
        (metrics.run { min(widthPixels, heightPixels) }
                - context.resources
            .getDimensionPixelSize(R.dimen.ncc_margin_large)
                * 2)
            .toDp()
    }

    // The key includes adjustedScreenWidth, but because it uses the shorter side it only changes
    // with density, size or margin, not with rotation.
    val adjustedModifier = remember(iconAtStart, loading, adjustedScreenWidth) {
        when {
            // No size constraints here, so the button wraps its content tightly.
            loading -> Modifier
            // With sizeIn's maximum equal to width, the button always takes the full adjusted
            // width. For example, 1080 by 2340 px with a 48 px margin gives 1080 - 96 = 984 px,
            // which at density 2.625 is about 375 dp.
            iconAtStart ->
                Modifier
                    .sizeIn(
                        minHeight = Dimens.ButtonMinHeight,
                        maxWidth = adjustedScreenWidth
                    )
                    .width(adjustedScreenWidth)

            else ->
                Modifier.sizeIn(
                    minWidth = Dimens.ButtonMinWidth,
                    minHeight = Dimens.ButtonMinHeight,
                    maxWidth = adjustedScreenWidth
                )
        }
    }

    val contentPadding =
        remember(loading) {
            if (loading) PaddingValues(Dimens.SpacingSmall)
            else PaddingValues(
                horizontal = Dimens.ButtonHorizontalPadding,
                vertical = Dimens.ButtonVerticalPadding
            )
        }

    val shape = RoundedCornerShape(Dimens.ButtonCornerRadius)
    // The caller's modifier is chained after the size limits, so any size the caller asks for is
    // still bounded by them. Setting elevation to null removes the shadow.
    MaterialButton(
        onClick = onClick,
        modifier = adjustedModifier.then(modifier),
        enabled = enabled,
        interactionSource = eventBus,
        elevation = null,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = {
            buttonContent(
                enabled = enabled,
                label = label,
                iconRes = iconRes,
                iconAtStart = iconAtStart,
                iconSpacing = iconSpacing.value,
                colors = colors
            )
        }
    )
}

/**
 * Public entry point. It keeps one interaction source across recompositions so that pressing the
 * button can recolour it.
 */
@Composable
@JvmName("Button")
fun Button(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.Primary,
    text: String,
    iconAtStart: Boolean = false,
    iconRes: Int = 0,
    iconCentered: Boolean = false,
    iconSpacing: Dp = Dimens.SpacingSmall,
    onClick: Function0<Unit>,
) {
    val eventBus = remember { MutableInteractionSource() }
    // This is true only while the button is held down. Each change recomposes Button and picks new
    // colours below, so the name describes the pressed look rather than any background work.
    val loading by eventBus.collectIsPressedAsState()

    // Each branch sets its colours for the pressed and idle states as themeColor pairs. Only
    // Secondary passes a border, and only the Link and Flat group passes loading = true to
    // ButtonFrame.
    val buttonValues = when (style) {
        ButtonStyle.Primary -> ButtonValues(
            content = ButtonDefaults.buttonColors(
                contentColor = themeColor(AppColors.OnAccent, AppColors.Accent),
                backgroundColor = if (loading) {
                    themeColor(AppColors.AccentDark, AppColors.OnAccent)
                } else {
                    themeColor(AppColors.Accent, AppColors.AccentLight)
                },
                disabledBackgroundColor = themeColor(AppColors.Disabled, AppColors.DisabledDark),
                disabledContentColor = themeColor(AppColors.DisabledLight, AppColors.Disabled)
            )
        )

        ButtonStyle.Secondary -> ButtonValues(
            content = ButtonDefaults.buttonColors(
                contentColor = if (loading) {
                    themeColor(AppColors.AccentDark, AppColors.OnAccent)
                } else {
                    themeColor(AppColors.Accent, AppColors.AccentLight)
                },
                backgroundColor = if (loading) {
                    themeColor(AppColors.PressedOverlay, AppColors.PressedOverlayDark)
                } else {
                    themeColor(AppColors.OnAccent, AppColors.Background)
                },
                disabledBackgroundColor = themeColor(AppColors.DisabledLight, AppColors.Background),
                disabledContentColor = themeColor(AppColors.Disabled, AppColors.DisabledDark)
            ),
            border = BorderStroke(
                Dimens.ButtonBorderWidth,
                if (loading) {
                    // Pressed wins over disabled, which wins over the normal accent stroke.
                    themeColor(AppColors.AccentDark, AppColors.OnAccent)
                } else if (!enabled) {
                    themeColor(AppColors.Disabled, AppColors.DisabledDark)
                } else {
                    themeColor(AppColors.Accent, AppColors.AccentLight)
                }
            )
        )

        // The idle background uses the same Background colour in both slots, so only the accent
        // text stands out until the button is pressed.
        ButtonStyle.Destructive -> ButtonValues(
            content = ButtonDefaults.buttonColors(
                contentColor = if (loading) {
                    themeColor(AppColors.AccentDark, AppColors.OnAccent)
                } else {
                    themeColor(AppColors.Accent, AppColors.AccentLight)
                },
                backgroundColor = if (loading) {
                    themeColor(AppColors.PressedOverlay, AppColors.PressedOverlayDark)
                } else {
                    themeColor(AppColors.Background, AppColors.Background)
                },
                disabledBackgroundColor = themeColor(AppColors.DisabledLight, AppColors.Background),
                disabledContentColor = themeColor(AppColors.Disabled, AppColors.DisabledDark)
            )
        )

        // These three styles share one set of colours. Because they set loading, ButtonFrame gives
        // them no minimum size and only small padding.
        ButtonStyle.Link, ButtonStyle.Flat, ButtonStyle.FlatCompact -> ButtonValues(
            content = ButtonDefaults.buttonColors(
                contentColor = if (loading) {
                    themeColor(AppColors.AccentDark, AppColors.OnAccent)
                } else {
                    themeColor(AppColors.Accent, AppColors.AccentLight)
                },
                backgroundColor = if (loading) {
                    themeColor(AppColors.PressedOverlay, AppColors.PressedOverlayDark)
                } else {
                    themeColor(AppColors.Background, AppColors.Background)
                },
                disabledBackgroundColor = themeColor(AppColors.DisabledLight, AppColors.Background),
                disabledContentColor = themeColor(AppColors.Disabled, AppColors.DisabledDark)
            ),
            loading = true
        )
    }

    // iconCentered is passed on as isCompact.
    ButtonFrame(
        eventBus = eventBus,
        enabled = enabled,
        label = text,
        iconAtStart = iconAtStart,
        iconRes = iconRes,
        isCompact = iconCentered,
        iconSpacing = iconSpacing,
        colors = buttonValues.content,
        border = buttonValues.border,
        loading = buttonValues.loading,
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * Wraps a classic View button for screens that still need it.
 */
@Deprecated("Use Compose native implementation if it meets requirements")
@Composable
fun ViewBackedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.Primary,
    text: String,
    isIntroOrConclusionScreen: Boolean = false,
) {
    // Read when the view is created. The factory runs only once, so a later theme change does not
    // rebuild the view.
    val isDarkTheme = LocalThemeConfig.current.isDarkTheme

    // style and isIntroOrConclusionScreen are fixed at creation as well. Only the values set in
    // update follow recomposition.
    AndroidView(
        factory = {
            AnswerType(
                context = it,
                style = style,
                isDarkTheme = isDarkTheme,
                isIntroOrConclusionScreen = isIntroOrConclusionScreen,
            )
        },
        modifier = modifier,
        update = { view ->
            view.run {
                // The listener is replaced on every update so that it always calls the latest
                // onClick lambda, never a stale one captured earlier.
                this.clickListener = View.OnClickListener { onClick.invoke() }
                this.setButtonLabel(text)
                this.isEnabled = enabled
            }
        },
    )
}
