/*
 * Shows a fixed enrollment promo: a column of two rows, each an icon beside a title and a body
 * text, with spacing between and after them. BiometricEnrollScreen passes fixed drawable and
 * string resource ids to BiometricPromoItem, which resolves them through painterResource and
 * stringResource. Neither composable holds state or takes input.
 */
package app.biometric.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import components.VerticalSpacer
import compose.theme.AppTypography
import compose.theme.Dimens
import compose.theme.iconPrimary
import compose.theme.textPrimary
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.biometric.R

@Composable
fun BiometricEnrollScreen() {
    Column {
        BiometricPromoItem(
            iconRes = R.drawable.star,
            titleRes = UiToolkitR.string.Biometric_EnrollBodyPromo1Title,
            descRes = UiToolkitR.string.Biometric_EnrollBodyPromo1Text
        )
        // The gap between the two promo rows is Dimens.s5, and the trailing gap after the last row
        // is the smaller Dimens.s4.
        VerticalSpacer(Modifier.height(Dimens.s5))
        BiometricPromoItem(
            iconRes = R.drawable.advice,
            titleRes = UiToolkitR.string.Biometric_EnrollBodyPromo2Title,
            descRes = UiToolkitR.string.Biometric_EnrollBodyPromo2Text
        )
        VerticalSpacer(Modifier.height(Dimens.s4))
    }
}

/**
 * Takes resource ids rather than resolved text, so each call resolves strings in the current
 * configuration.
 */
@Composable
fun BiometricPromoItem(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descRes: Int
) {
    Row {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(start = Dimens.s4, top = Dimens.s4, end = Dimens.s6),
            tint = iconPrimary()
        )
        Column {
            Text(
                stringResource(titleRes),
                modifier = Modifier.padding(top = Dimens.s4, end = Dimens.s5),
                color = textPrimary(),
                style = AppTypography.title
            )
            Text(
                stringResource(descRes),
                modifier = Modifier.padding(end = Dimens.s5),
                color = textPrimary(),
                style = AppTypography.body
            )
        }
    }
}
