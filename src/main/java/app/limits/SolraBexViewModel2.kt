/*
 * Publishes a nullable state that starts at null and runs RefreshLimitsAction, given this view
 * model, when upstream collection begins. Because sharing is Eagerly, that collection starts in
 * viewModelScope as soon as the view model is constructed, not on the first subscriber.
 */
package app.limits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

import solrabex.SolraBexService

class SolraBexViewModel2(
    val solraBexService: SolraBexService,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Public and mutable, so code outside the class can write values that state then republishes.
     */
    val mutableState = MutableStateFlow<Any?>(null)

    // Loading starts as soon as the shared state begins collecting
    val state: StateFlow<Any?> = mutableState
        .onStart { RefreshLimitsAction(this@SolraBexViewModel2).perform() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
