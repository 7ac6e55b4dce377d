/*
 * Builds a themed card with an image, a centred title, an optional description and optional custom
 * content in a scrolling column, with a button group below it. NccCard and NccCardWithLevel are
 * the public entry points. Both wrap NccCardLayout in AppTheme(false) and differ in what they pass
 * for content, primary button level and fill. NccCardLayout turns the button labels and handlers
 * into a ButtonGroupContent, which NccButtonGroup then runs against its scope.
 */
package app.ui.buttongroup

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.ButtonAlignment
import app.ui.button.NccButtonGroup
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * Lets the primary button carry a level number, but never shows extra content and always passes
 * fill false, so the text block keeps its natural height at the top.
 */
@Composable
fun NccCardWithLevel(
    @DrawableRes imageRes: Int,
    primaryText: String,
    modifier: Modifier = Modifier,
    description: String?,
    primaryButtonText: String?,
    primaryButtonLevel: Int,
    onPrimaryClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryClick: () -> Unit,
    buttonAlignment: ButtonAlignment = ButtonAlignment.Right
) {
    AppTheme(false) {
        NccCardLayout(
            modifier,
            imageRes,
            primaryText,
            description,
            null,
            primaryButtonText,
            primaryButtonLevel,
            onPrimaryClick,
            secondaryButtonText,
            onSecondaryClick,
            buttonAlignment,
            false
        )
    }
}

/**
 * The outer column pushes the text block and the button group apart. With fill true, the text
 * block takes all remaining height and centres its children. With fill false, the weight only caps
 * its height, and it wraps its content at the top.
 */
@Composable
fun NccCardLayout(
    modifier: Modifier,
    @DrawableRes imageRes: Int,
    primaryText: String,
    description: String?,
    content: (@Composable () -> Unit)?,
    primaryButtonText: String?,
    primaryButtonLevel: Int,
    onPrimaryClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryClick: () -> Unit,
    buttonAlignment: ButtonAlignment,
    fill: Boolean
) {
    Column(verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally) {
        // The caller's modifier is chained after the scroll, padding and weight set here.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.contentSpacing)
                .weight(1f, fill)
                .then(modifier),
            verticalArrangement = if (fill) Arrangement.Center else Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.size(Dimens.imageSize)
            )
            Spacer(Modifier.height(Dimens.contentSpacing))
            Text(
                text = primaryText,
                color = AppColors.contentColor(),
                textAlign = TextAlign.Center,
                style = AppTypography.title
            )
            if (description != null) {
                Spacer(Modifier.height(Dimens.descriptionSpacing))
                Text(
                    text = description,
                    color = AppColors.contentColor(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.body
                )
            }
            if (content != null) {
                Spacer(Modifier.height(Dimens.contentSpacing))
                content()
            }
        }
        // Buttons are only shown when at least one of them has a label
        if (!primaryButtonText.isNullOrEmpty() || !secondaryButtonText.isNullOrEmpty()) {
            // Keyed on the labels, the level and both lambdas, so one ButtonGroupContent is reused
            // across recompositions until any of them changes; a caller passing new lambda
            // instances on each call causes a rebuild.
            val buttons = remember(primaryButtonText, primaryButtonLevel, secondaryButtonText, onPrimaryClick, onSecondaryClick) {
                ButtonGroupContent(primaryButtonText, primaryButtonLevel, secondaryButtonText, onPrimaryClick, onSecondaryClick)
            }
            NccButtonGroup(
                modifier = Modifier,
                isFullWidth = true,
                landscapeButtonAlignment = buttonAlignment,
                content = buttons
            )
        }
    }
}

/**
 * The primary button always gets level 0, and a missing secondary handler becomes a no-op lambda.
 */
@Composable
fun NccCard(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
    primaryText: String,
    description: String?,
    content: (@Composable () -> Unit)? = null,
    primaryButtonText: String?,
    onPrimaryClick: () -> Unit,
    secondaryButtonText: String? = null,
    onSecondaryClick: (() -> Unit)? = null,
    buttonAlignment: ButtonAlignment = ButtonAlignment.Right,
    fill: Boolean = false
) {
    // In portrait the layout always fills, so the text block is centred in the available height;
    // in landscape, fill comes from the caller.
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    AppTheme(false) {
        NccCardLayout(
            modifier,
            imageRes,
            primaryText,
            description,
            content,
            primaryButtonText,
            0,
            onPrimaryClick,
            secondaryButtonText,
            onSecondaryClick ?: {},
            buttonAlignment,
            fill || isPortrait
        )
    }
}
