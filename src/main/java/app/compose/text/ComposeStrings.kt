package app.compose.text

import androidx.annotation.StringRes
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * String resources for compose code that hands over the [Composer] itself (code written against
 * the compiled form of stringResource).
 */
object ComposeStrings {

    /**
     * The string [id] from the resources of the composition's context. The configuration is read
     * first, like stringResource does, so the text follows configuration changes.
     */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun stringResource(@StringRes id: Int, composer: Composer): String {
        composer.consume(LocalConfiguration)
        return composer.consume(LocalContext).resources.getString(id)
    }
}
