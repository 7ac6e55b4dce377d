package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/** A spinner in the middle of the available space. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.adaptive(AppColors.Accent, AppColors.AccentLight))
    }
}

/** A spinner with the optional [message] below it, in the middle of the available space. */
@Composable
fun CenteredLoading(modifier: Modifier = Modifier, message: String? = null) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = AppColors.adaptive(AppColors.Accent, AppColors.AccentLight))
        if (message != null) {
            Text(
                text = message,
                modifier = Modifier.padding(top = Dimens.contentPadding),
                color = AppColors.textSecondary(),
                style = AppTypography.body
            )
        }
    }
}
