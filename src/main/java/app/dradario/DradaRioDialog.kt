/*
 * Blocking dialog whose body names the service passed under FRAUD_SERVICE_NAME. Its button opens
 * the system accessibility settings without dismissing the dialog. The dialog closes itself only
 * when the view model's flow emits true.
 */
package app.dradario

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class DradaRioDialog : BlockingDialogFragment() {

    private val contentFactory: ContentSlots.() -> Unit = {
        setTitleContent { stringResource(R.string.error_malwareblock_header) }
        setSubtitleContent {
            // The non-null assertion relies on onCreate, which has already thrown if the name is
            // missing or empty.
            stringResource(R.string.error_malwareblock_body, requireArguments().getString(FRAUD_SERVICE_NAME)!!)
        }
        setActionContent { stringResource(R.string.G_GoTo_Settings) }
    }

    private val viewModel: DradaRioViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (requireArguments().getString(FRAUD_SERVICE_NAME, "") == "") {
            throw IllegalArgumentException("Service name is not provided")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts on return.
            // Coming back from settings therefore re-reads the flow, and the dialog dismisses if
            // it emits true.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isFeatureEnabled.collect { isEnabled ->
                    if (isEnabled) {
                        dismiss()
                    }
                }
            }
        }
    }

    override fun getContent(): ContentSlots.() -> Unit {
        return contentFactory
    }

    override fun goToSettings() {
        // This overrides the base action entirely, so no event is dispatched and the dialog stays
        // open.
        startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
    }

    companion object {
        const val FRAUD_SERVICE_NAME = "fraud-service-name"
    }
}
