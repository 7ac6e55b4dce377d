/*
 * Draws the bottom action row for the FTD steps, reading the step State so that the footer
 * recomposes when the step changes. Step 0 gets one full-width continue button. Any other step
 * gets a full-width button group whose contents come from ButtonGroupBuilder.
 */
package app.fixedterm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.actions.ActionInvoker
import compose.theme.Dimens
import app.ftd.FtdViewModel
import app.ui.button.Button
import app.ui.button.ButtonAlignment
import app.ui.button.NccButtonGroup
import faq.model.common.uitoolkit.R

/** Step footer: a continue button on the first step, confirm and back buttons afterwards */
@Composable
internal fun StepFooter(viewModel: FtdViewModel, step: State<Int>) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(top = Dimens.footerPadding, bottom = Dimens.footerPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (step.value == 0) {
            val continueLabel = stringResource(R.string.G_Continue)
            // Keyed on viewModel, so the same ActionInvoker instance survives recomposition and
            // the click target stays stable.
            val onClickHandler = remember(viewModel) {
                ActionInvoker(7, viewModel)
            }
            Button(
                modifier = Modifier.fillMaxWidth(),
                text = continueLabel,
                onClick = onClickHandler::invoke
            )
        } else {
            // Labels are resolved from resources at composition time, so they follow the current
            // configuration's locale.
            val primaryLabel = stringResource(R.string.G_Confirm)
            val secondaryLabel = stringResource(R.string.G_Back)
            // The builder is keyed on both labels and the view model, so a change to any of them
            // rebuilds the button contents.
            val builder = remember(primaryLabel, viewModel, secondaryLabel) {
                ButtonGroupBuilder(primaryLabel, secondaryLabel, viewModel)
            }
            // In landscape the buttons are aligned to the left.
            NccButtonGroup(
                modifier = Modifier.padding(top = Dimens.buttonGroupSpacing),
                isFullWidth = true,
                landscapeButtonAlignment = ButtonAlignment.Left,
                content = builder
            )
        }
    }
}
