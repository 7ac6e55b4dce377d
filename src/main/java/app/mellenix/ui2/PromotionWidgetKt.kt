/*
 * Builds the intro description with an inline icon and provides two PromotionWidget entry points.
 * The Boolean overload draws nothing while showWidget is false and otherwise delegates to the
 * PromoInfo overload. That overload wraps EnrolIntroContent in AppTheme, mapping Activate to
 * navigateToNext and Not now to navigateBack. The JvmName gives the top-level functions the JVM
 * class PromotionWidgetKt instead of the default PromotionWidgetKtKt for this file name.
 */
@file:JvmName("PromotionWidgetKt")

package app.mellenix.ui2

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.enrolment.PromoInfo
import app.enrolment.PromoStatus
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R as UiToolkitR

@Composable
fun DescriptionText() {
    val part1 = stringResource(UiToolkitR.string.Cards_MelleNix_Enrol_Intro_Description_Part1)
    val part2 = stringResource(UiToolkitR.string.Cards_MelleNix_Enrol_Intro_Description_Part2)

    // The id "inlineContent" must match the key in iconContents. "[icon]" is the alternate text
    // used in place of the icon, for example by accessibility services.
    val descriptionText: AnnotatedString = buildAnnotatedString {
        append(part1)
        appendInlineContent("inlineContent", "[icon]")
        append(part2)
    }

    // The map is remembered with no keys, so it is built once and the placeholder size stays fixed
    // while this call stays in the composition.
    val iconContents = remember {
        // The placeholder has a fixed width in sp and a height of Dimens.IconFontSize, centred
        // vertically on the text line. IconContent is drawn inside it.
        mapOf(
            "inlineContent" to InlineTextContent(
                Placeholder(
                    width = 34.sp,
                    height = Dimens.IconFontSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                ),
                IconContent,
            ))
    }

    Text(
        text = descriptionText,
        textAlign = TextAlign.Center,
        inlineContent = iconContents,
        style = AppTypography.Body,
    )
}

@Composable
fun PromotionWidget(
    promotionWidgetState: PromoInfo,
    navigateToNext: () -> Unit,
    navigateBack: () -> Unit,
) {
    val status = PromoStatus.SHOW_PROMO
    AppTheme(false) {
        EnrolIntroContent(
            onActivate = navigateToNext,
            onNotNow = navigateBack,
        )
    }
}

/**
 * The promotion as a widget on another screen: drawn only while [showWidget] is true. Activate
 * runs [navigateFunction] and Not now runs [disableFunction].
 */
@Composable
fun PromotionWidget(
    showWidget: Boolean,
    entryPointInfo: PromoInfo,
    navigateFunction: () -> Unit,
    disableFunction: () -> Unit,
) {
    // When showWidget is false nothing is composed, so neither callback can run.
    if (showWidget) {
        PromotionWidget(entryPointInfo, navigateFunction, disableFunction)
    }
}
