package app.accounts

import android.content.res.Configuration
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Theme state for compose code that hands over the [Composer] itself (code written against the
 * compiled form of isNightMode()).
 */
object ThemeState {

    /** True when the composition's configuration is in night mode. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun isNightMode(composer: Composer): Boolean =
        (composer.consume(LocalConfiguration).uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
}
