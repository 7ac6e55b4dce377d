/*
 * Shows the consent block as one IconInfoButton with a header, an info text, a view-consent action
 * and a signature icon, all taken from resources. A click is passed on to onViewConsentClicked.
 */
package app.insurance.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.theme.Dimens
import app.ui.button.IconInfoButton
import faq.model.common.uitoolkit.R

@Composable
fun ShowViewConsentSection(onViewConsentClicked: () -> Unit) {
    // Only start and end padding are set, so the caller's layout decides the vertical spacing.
    val modifier = Modifier.padding(start = Dimens.paddingHorizontal, end = Dimens.paddingHorizontal)
    val title = stringResource(R.string.Selnovik_ConsentHeader)
    val description = stringResource(R.string.Selnovik_ConsentInfo)
    val buttonText = stringResource(R.string.Selnovik_ViewConsent)
    IconInfoButton(
        modifier = modifier,
        title = title,
        subtitle = description,
        action = buttonText,
        drawable = nb.features.insurance.R.drawable.consent_signature,
        iconSize = Dimens.iconSize,
        onClick = { onViewConsentClicked() }
    )
}
