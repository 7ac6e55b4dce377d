package prompts

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import compose.components.PrimaryButton
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * Full-screen consent prompt: an illustration, the [headline] and [subtitle], the caller's
 * [helperText] below them, and the accept and decline buttons at the bottom. With [showGoBackBtn]
 * a back arrow at the top hands the press to the screen's back dispatcher.
 */
@Composable
fun ConsentPromptTemplate(
    imageId: Int,
    subtitle: String,
    headline: String,
    helperText: @Composable () -> Unit,
    primaryButtonText: String,
    primaryButtonClick: () -> Unit,
    secondaryButtonText: String,
    secondaryButtonClick: () -> Unit,
    showGoBackBtn: Boolean = false,
) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showGoBackBtn) {
            IconButton(
                onClick = { backDispatcher?.onBackPressed() },
                modifier = Modifier.align(Alignment.Start),
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = stringResource(UiToolkitR.string.G_Back),
                    tint = AppColors.primary,
                )
            }
        }
        Image(
            painter = painterResource(imageId),
            contentDescription = null,
            modifier = Modifier.padding(top = Dimens.verticalPadding),
        )
        Text(
            text = headline,
            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
            color = AppColors.textPrimary,
            style = AppTypography.headline,
            textAlign = TextAlign.Center,
        )
        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
            color = AppColors.textPrimary,
            style = AppTypography.body,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(Dimens.verticalPadding))
        Column(modifier = Modifier.fillMaxWidth()) {
            helperText()
        }
        Spacer(Modifier.height(Dimens.verticalPadding))
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding),
            text = primaryButtonText,
            onClick = primaryButtonClick,
        )
        TextButton(
            onClick = secondaryButtonClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding, vertical = 8.dp),
        ) {
            Text(text = secondaryButtonText, color = AppColors.primary, style = AppTypography.button)
        }
    }
}
