/*
 * Draws the Google Pay block of a CardSettingsFragment from googlePayStateFlow while the view is
 * STARTED. For a Content state the frame is shown, and at most one of the add and verify buttons
 * becomes visible. The status line is hidden when textId is ID_NULL and shows that string
 * otherwise. Loading changes nothing, so views keep whatever the last Content set.
 */
package app.cards3

import androidx.core.content.res.ResourcesCompat.ID_NULL
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.cards4.WalletCardViewModel
import app.ui6.DebouncedClickListener
import kotlinx.coroutines.flow.FlowCollector

class GpayStatusCollector(private val fragment: CardSettingsFragment) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.googlePayStateFlow.collect(GpayStatusEmitter(fragment))
        }
    }

    private class GpayStatusEmitter(private val fragment: CardSettingsFragment) :
        FlowCollector<WalletCardViewModel.GooglePayState> {
        override suspend fun emit(value: WalletCardViewModel.GooglePayState) {
            when (value) {
                is WalletCardViewModel.GooglePayState.Content -> {
                    val isEnrolled = value.isEnrolPossible
                    val needsVerification = value.needsVerification
                    fragment.binding.gpayLayout.apply {
                        gpayContentFrame.isVisible = true
                        // The two flags trace as follows. Enrol possible with verification needed
                        // shows verify only. Enrol possible without verification shows add only.
                        // Neither flag set hides both buttons.
                        addToGpayButton.root.isVisible = isEnrolled && !needsVerification
                        verifyToGpayButton.isVisible = needsVerification
                        // Both listeners are set again on every Content emission, each replacing
                        // the one from the previous emission. The taps go to fragment methods
                        // wrapped in DebouncedClickListener.
                        addToGpayButton.root.setOnClickListener(DebouncedClickListener(fragment::launchCardWallet))
                        verifyToGpayButton.setOnClickListener(DebouncedClickListener(fragment::linkAccountPrompt))
                    }
                    when (val textId = value.textId) {
                        // ID_NULL is the resource-id value for no resource, so the whole holder is
                        // hidden instead of showing an old or empty text.
                        ID_NULL -> fragment.binding.gpayLayout.gpayCardStatusHolder.isGone = true
                        else -> {
                            // setText with an int looks up the string resource, so textId must be
                            // a valid string id.
                            fragment.binding.gpayLayout.gpayCardStatusText.setText(textId)
                            fragment.binding.gpayLayout.gpayCardStatusHolder.isVisible = true
                        }
                    }
                }
                WalletCardViewModel.GooglePayState.Loading -> Unit
            }.let {} // Ensure when is exhaustive
        }
    }
}
