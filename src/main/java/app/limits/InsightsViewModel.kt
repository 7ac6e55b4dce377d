/*
 * Exposes a read-only StateFlow of InsightsEvent that starts at Initial. The mutable flow is
 * private, so only this class can emit into it, and the injected launcher is only stored here.
 */
package app.limits

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import launcher.InsightsLauncher

class InsightsViewModel(
    private val insightsLauncher: InsightsLauncher
) : ViewModel() {
    
    private val mutableState = MutableStateFlow<InsightsEvent>(InsightsEvent.Initial)
    val state: StateFlow<InsightsEvent> = mutableState.asStateFlow()
}
