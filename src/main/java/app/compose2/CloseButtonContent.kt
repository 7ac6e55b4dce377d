package app.compose2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.AppButton
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * The bottom bar of the payment confirmation: a full-width Close button that runs [onClose].
 */
class CloseButtonContent(val onClose: () -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.horizontalPadding, Dimens.verticalPadding, Dimens.horizontalPadding, Dimens.verticalPadding),
            text = stringResource(R.string.G_Close),
            onClick = onClose,
        )
    }
}
