package app.common.flow

import androidx.compose.ui.input.key.Key
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import app.flow2.SearchOptionWithAction
import coroutine.frame.CallState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEmpty
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Small helpers around flows, live data, date picker millis and key events, shared by view models
 * and controllers.
 */
object FlowExtensions {

    /** A read-only view of [state]: collectors see every value, but can't set one. */
    @JvmStatic
    fun <T> readOnly(state: MutableStateFlow<T>): StateFlow<T> = state.asStateFlow()

    /** The same as [readOnly]. */
    @JvmStatic
    fun <T> asReadOnly(state: MutableStateFlow<T>): StateFlow<T> = state.asStateFlow()

    /** Emits every value of [flow] into [collector]; returns when [flow] completes. */
    @JvmStatic
    suspend fun <T> emitAllTo(flow: Flow<T>, collector: FlowCollector<T>) {
        collector.emitAll(flow)
    }

    /** Collects [flow], handing each value to [action]; suspends for as long as [flow] runs. */
    @JvmStatic
    suspend fun <T> collectValues(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }

    /** Suspends until [flow] yields its first value and returns it. */
    @JvmStatic
    suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()

    /**
     * The day of a date picker selection: the picker gives the UTC midnight of the chosen day in
     * epoch milliseconds.
     */
    @JvmStatic
    fun fromMillis(millis: Long): LocalDate = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()

    /**
     * The UTC midnight of [date] in epoch milliseconds, as a date picker selection takes it. With
     * [monthStart] the first day of the date's month is taken instead, as the calendar bounds
     * (start, end, open-at month) are months.
     */
    @JvmStatic
    fun toMillis(date: LocalDate, monthStart: Boolean): Long =
        (if (monthStart) date.withDayOfMonth(1) else date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    /** Live data that runs [block] while it is observed; [block] emits the values. */
    @JvmStatic
    fun <T> liveData(block: suspend LiveDataScope<T>.() -> Unit): LiveData<T> =
        androidx.lifecycle.liveData(block = block)

    /** The Compose key code of an Android key event, as compared with the key constants. */
    @JvmStatic
    fun keyOf(keyEvent: android.view.KeyEvent): Long = Key(keyEvent.keyCode).keyCode

    /**
     * The menu entries of four sources as one list, in slot order flow1 to flow4; emitted again
     * whenever one of them emits, once each has emitted at least once. A source that ends without
     * emitting (the other banks' entry when there is none) counts as an empty list.
     */
    @JvmStatic
    fun combine(
        flow1: Flow<List<SearchOptionWithAction>>,
        flow2: Flow<List<SearchOptionWithAction>>,
        flow3: Flow<List<SearchOptionWithAction>>,
        flow4: Flow<List<SearchOptionWithAction>>
    ): CallState = CallState(
        kotlinx.coroutines.flow.combine(listOf(flow1, flow2, flow3, flow4).map { it.onEmpty { emit(emptyList()) } }) { it.toList().flatten() }
    )
}
