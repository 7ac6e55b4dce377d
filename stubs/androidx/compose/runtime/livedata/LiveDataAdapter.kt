/*
 * Stands in for androidx.compose.runtime:runtime-livedata (its LiveDataAdapter.kt), which the
 * registry does not serve: only observeAsState() with no initial value, the one form the app calls
 * (DisputedTransactionsSummaryFragment's card header). It does the real work: while the caller is in
 * the composition it observes the LiveData with the composition's LifecycleOwner and returns a State
 * that holds the latest value (the LiveData's current value at first, null before it has one).
 */
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Starts observing this LiveData and returns its value as a State; every value it delivers
 * recomposes the readers of the State. The observer is removed when the caller leaves the
 * composition or the LiveData or the LifecycleOwner changes. Values are delivered while the
 * owner is at least STARTED, as LiveData delivers them.
 */
@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember(this) { mutableStateOf<T?>(value) }
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }
        observe(lifecycleOwner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
