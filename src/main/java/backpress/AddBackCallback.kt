package backpress

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [onBack] instead of the default back handling while [owner] is at least started; the
 * callback is removed when [owner] is destroyed.
 */
fun OnBackPressedDispatcher.addBackCallback(
    owner: LifecycleOwner,
    onBack: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback = addCallback(owner) { onBack() }
