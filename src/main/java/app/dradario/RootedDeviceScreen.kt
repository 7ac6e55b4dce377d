/*
 * Shows a blocking dialog warning that the device is rooted, built from title, subtitle and action
 * slots. The fragment must be created with an integer under "priority-key" in its arguments;
 * onCreate checks for it, and goToSettings reads it to throw DismissBlockedException for the
 * only-priority value instead of running the base behaviour.
 */
package app.dradario

import android.os.Bundle
import androidx.compose.ui.res.stringResource
import dismissal.DismissBlockedException
import faq.model.common.uitoolkit.R
import security.DetectionConfig

/**
 * Dialog screen that warns users when their device is detected as rooted.
 */
class RootedDeviceScreen : BlockingDialogFragment() {

    private val dialogContent: ContentSlots.() -> Unit = {
        setTitleContent { stringResource(R.string.error_rooted_device_warning_header) }
        setSubtitleContent { stringResource(R.string.error_rooted_device_warning_body) + "\n\n" + stringResource(R.string.error_rooted_device_warning_body_android) }
        setActionContent { stringResource(R.string.G_Got_It) }
    }

    override fun getContent() = dialogContent

    override fun goToSettings() {
        val priority = requireArguments().getInt("priority-key")
        if (priority == DetectionConfig.PRIORITY_ONLY) {
            // Dismissing is not allowed for this priority
            throw DismissBlockedException()
        } else {
            super.goToSettings()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val requestBundle = requireArguments()
        // The value -1 doubles as the missing-key default, so an argument explicitly stored as -1
        // is rejected as well.
        require(requestBundle.getInt("priority-key", -1) != -1) { "result key && priority is not provided" }
    }
}
