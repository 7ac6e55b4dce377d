package app.insurance.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.InfoBanner
import com.cydalia.ncc.R
import compose.theme.Dimens

/**
 * The general error banner of the insurances screen, with its animation, below
 * [Dimens.topSpacing].
 */
@Composable
fun ErrorScreen() {
    InfoBanner(
        modifier = Modifier.padding(top = Dimens.topSpacing),
        bannerId = R.raw.ncc_error,
        body = stringResource(faq.model.common.uitoolkit.R.string.error_general),
    )
}
