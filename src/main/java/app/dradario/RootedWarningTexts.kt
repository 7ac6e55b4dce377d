package app.dradario

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import faq.model.common.uitoolkit.R

/*
 * The rooted-device warning's texts as dialog slot contents (see ContentSlots): the same strings
 * RootedDeviceScreen shows, for the warning built with the warning icon.
 */

/** The warning's header. */
val RootedWarningHeader: @Composable () -> String = { stringResource(R.string.error_rooted_device_warning_header) }

/** The warning's body, with the Android-specific paragraph after it. */
val RootedWarningBody: @Composable () -> String = {
    stringResource(R.string.error_rooted_device_warning_body) + "\n\n" + stringResource(R.string.error_rooted_device_warning_body_android)
}

/** The label of the button that closes the warning. */
val RootedWarningGotIt: @Composable () -> String = { stringResource(R.string.G_Got_It) }
