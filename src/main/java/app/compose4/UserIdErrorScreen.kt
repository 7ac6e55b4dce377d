/*
 * Shows the generic error icon above ErrorContent in the base view, taking the app variant from
 * Koin unless one is passed.
 */
@file:JvmName("UserIdErrorScreen")

package app.compose4

import androidx.compose.runtime.Composable
import nb.common.config.AppVariant
import nb.features.profiletab.R as ProfileTabResources
import org.koin.compose.koinInject

@Composable
fun showErrorScreen(
    config: AppVariant = koinInject(),
    onExternalLinkClick: (url: String) -> Unit) {

    // No footer is passed, so nothing follows the content column.
    ShowUserIdBaseView(
        icon = ProfileTabResources.drawable.show_user_id_generic_error,
        content = { ErrorContent(config, onExternalLinkClick)(this) }
    )
}
