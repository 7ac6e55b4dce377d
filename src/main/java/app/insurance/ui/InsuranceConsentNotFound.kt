package app.insurance.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.ButtonLayouts
import compose.theme.Dimens
import nb.features.insurance.R

/**
 * The consent-not-found notice of the insurances screen: the failed-authentication icon with its
 * title and info text, padded at the start and end only. The Kotlin form of
 * [ConsentNotFoundKt.ConsentNotFound].
 */
@Composable
fun ConsentNotFound() {
    ButtonLayouts.IconButton(
        modifier = Modifier.padding(start = Dimens.padding, end = Dimens.padding),
        icon = R.drawable.authentification_fail,
        iconSize = Dimens.iconSize,
        title = stringResource(faq.model.common.uitoolkit.R.string.Selnovik_ConsentNotFound),
        text = stringResource(faq.model.common.uitoolkit.R.string.Selnovik_ConsentNotFoundInfo),
    )
}
