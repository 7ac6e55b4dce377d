/*
 * Shows an account's green-deposit ESG impact as one padded IconButton inside AppTheme, with a
 * fixed label and a caption built from the impact value and its unit name.
 */
package accounts.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.deposit.EsgImpact
import app.ui.button.IconButton
import designsystem.AppTheme
import compose.theme.Dimens
import nb.features.accounts.R
import faq.model.common.uitoolkit.R as UiToolkitR

@Composable
internal fun EsgImpact(
    esgImpact: EsgImpact,
) = AppTheme(false) {
    // The caption fills the subtitle string with impactValue first and unitName second. The test
    // tag is the resource id's integer written as text.
    IconButton(
        modifier = Modifier
            .padding(
                start = Dimens.defaultPadding,
                end = Dimens.defaultPadding,
                bottom = Dimens.defaultPadding,
            )
            .testTag(R.id.compose_ui_test_green_deposit_widget.toString()),
        label = stringResource(UiToolkitR.string.Account_Green_Contribution),
        caption = stringResource(
            UiToolkitR.string.Account_Green_Contribution_Subtitle,
            esgImpact.impactValue,
            esgImpact.unitName,
        ),
        iconResId = R.drawable.green_deposit_widget_icon,
    )
}
