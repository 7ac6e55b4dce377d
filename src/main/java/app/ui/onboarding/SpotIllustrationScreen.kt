package app.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import compose.components.PrimaryButton

/**
 * Onboarding step with a spot illustration: title, description and a primary and an optional
 * secondary button, called in compiled form (composer, changed flags and default mask last).
 */
object SpotIllustrationScreen {

    @JvmStatic
    fun render(
        modifier: Modifier?,
        @DrawableRes illustration: Int,
        title: String,
        description: String,
        subtitle: String?,
        primaryLabel: String,
        onPrimary: () -> Unit,
        secondaryLabel: String?,
        onSecondary: (() -> Unit)?,
        footnote: String?,
        loading: Boolean,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        val content: @Composable () -> Unit = {
            Screen(
                modifier ?: Modifier, illustration, title, description, subtitle, primaryLabel, onPrimary,
                secondaryLabel, onSecondary, footnote, loading,
            )
        }
        // A composable lambda runs as a Function2 of the composer and its own changed flags; 1
        // (forced) makes it run whenever its group is composed.
        @Suppress("UNCHECKED_CAST")
        ((content as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    @Composable
    private fun Screen(
        modifier: Modifier,
        @DrawableRes illustration: Int,
        title: String,
        description: String,
        subtitle: String?,
        primaryLabel: String,
        onPrimary: () -> Unit,
        secondaryLabel: String?,
        onSecondary: (() -> Unit)?,
        footnote: String?,
        loading: Boolean,
    ) {
        Column(
            modifier = modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Image(painter = painterResource(illustration), contentDescription = null)
                if (subtitle != null) {
                    Text(subtitle, style = MaterialTheme.typography.labelLarge, textAlign = TextAlign.Center)
                }
                Text(title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
                Text(description, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
            }
            if (footnote != null) {
                Text(footnote, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
            }
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            } else {
                PrimaryButton(modifier = Modifier.fillMaxWidth(), text = primaryLabel, onClick = onPrimary)
                if (secondaryLabel != null && onSecondary != null) {
                    TextButton(onClick = onSecondary, modifier = Modifier.fillMaxWidth()) {
                        Text(secondaryLabel)
                    }
                }
            }
        }
    }
}
