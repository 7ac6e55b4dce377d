package promptui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import compose.components.AppText
import compose.components.PrimaryButton
import compose.theme.AppTypography
import consent3.ConsentItem
import faq.model.common.uitoolkit.R
import nb.features.onboarding_consents.viewmodel.ConsentPromptViewModel
import promptviewmodel.ConsentPromptScreenViewModel
import promptviewmodel.ConsentPromptScreenViewModel.UiState

/**
 * The renewed consent prompt: the consent's description, its two motivational bullets and its
 * details, with buttons to allow or decline. A saved answer ends the prompt through [onDone]; the
 * close action (and a consent that could not be loaded) through [onDismiss].
 */
@Composable
fun ConsentPromptScreen(
    onDone: (ConsentPromptViewModel.ConsentDecision) -> Unit,
    onDismiss: () -> Unit,
    viewModel: ConsentPromptScreenViewModel,
) {
    val state by viewModel.uiState.collectAsState()
    val current = state
    if (current is UiState.Done) {
        LaunchedEffect(current) { onDone(current.decision) }
    }
    when (current) {
        UiState.Loading, UiState.Saving, is UiState.Done ->
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        UiState.LoadingError -> ConsentPromptMessage(stringResource(R.string.error_general, ""), onDismiss)
        UiState.SavingError -> ConsentPromptMessage(stringResource(R.string.error_general, ""), onDismiss)
        is UiState.Content -> ConsentPromptContent(current.consent, viewModel, onDismiss)
    }
}

@Composable
private fun ConsentPromptContent(consent: ConsentItem, viewModel: ConsentPromptScreenViewModel, onDismiss: () -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            TextButton(onClick = onDismiss) { AppText(text = stringResource(R.string.G_Close)) }
        }
        AppText(text = consent.promptTitle ?: consent.description, style = AppTypography.heading)
        consent.promptSubtitle?.let { AppText(text = it) }
        consent.firstMotivationalBullet?.let { AppText(text = "\u2022 $it") }
        consent.secondMotivationalBullet?.let { AppText(text = "\u2022 $it") }
        AppText(text = consent.details, style = AppTypography.caption)
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.G_Allow),
            onClick = { viewModel.decide(true) },
        )
        TextButton(modifier = Modifier.fillMaxWidth(), onClick = { viewModel.decide(false) }) {
            AppText(text = stringResource(R.string.G_Decline))
        }
    }
}

@Composable
private fun ConsentPromptMessage(message: String, onDismiss: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppText(text = message)
        PrimaryButton(text = stringResource(R.string.G_Close), onClick = onDismiss)
    }
}
