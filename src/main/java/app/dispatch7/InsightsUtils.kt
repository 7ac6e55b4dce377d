/*
 * Groups standalone helpers for the insights screens: navigation-argument checks, bit and array
 * manipulation, date conversion and formatting, Compose and View state helpers, and Koin lookups.
 * The functions share no state, and each works only on its arguments or, for the Koin helpers, on
 * a Koin container. The array helpers allocate and return new arrays and only read their input.
 */
package app.dispatch7

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import android.content.ComponentCallbacks
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgument as ArgumentInfo
import app.appbar.AppBarViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import flows.mapState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import nb.common.format.DateRangeFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

object InsightsUtils {
    fun missingKeys(params: Map<String, ArgumentInfo?>, isArgumentMissing: (String) -> Boolean): ArrayList<String> {
        val missingKeys = ArrayList<String>()
        // Only arguments that are neither nullable nor defaulted are checked. A null ArgumentInfo
        // value fails on the !! with a NullPointerException.
        val paramsWithoutDefaults = params.filter { (_, it) ->
            !it!!.isNullable && !it.isDefaultValuePresent
        }
        for (key in paramsWithoutDefaults.keys) {
            if (isArgumentMissing(key)) {
                missingKeys.add(key)
            }
        }
        return missingKeys
    }

    /**
     * Shifts first and then keeps the low 5 bits, since 31 is binary 11111. For example, mask 96
     * with offset 5 gives 3.
     */
    fun extractBits(mask: Int, offset: Int): Int = mask shr offset and 31

    fun formatPeriod(
        today: LocalDate,
        periodStartDate: LocalDate,
        periodEndDate: LocalDate,
    ): CharSequence {
        // Clamps the end to today while the period is still running. A period ending on the 31st,
        // viewed on the 15th, is formatted up to the 15th, and a period already over keeps its own
        // end.
        val actualEndDate = if (today.isBefore(periodEndDate)) {
            today
        } else {
            periodEndDate
        }
        return DateRangeFormat.formatRange(periodStartDate, actualEndDate)
    }

    /**
     * Treats the UTC hour of the instant, rounded up when the minutes are non-zero, as a zone
     * offset. Hours above 12 become +(24−h) and the rest become −h. So 22:00 UTC becomes +02:00,
     * which is midnight the next day. An instant at local midnight of a whole-hour offset from −12
     * to +11 maps back to that local date. Hour 23 with minutes becomes 24, which gives offset 0.
     */
    fun toLocalDateFromMillis(millis: Long): LocalDate {
        val instant = Instant.ofEpochMilli(millis)
        val calendar = LocalDateTime.ofInstant(instant, ZoneOffset.UTC)
        val m = calendar.minute
        var hour = calendar.hour
        if (m != 0) hour++
        var offset = hour
        val zoneOffset = if (offset == 0) {
            ZoneOffset.ofHours(0)
        } else {
            ZoneOffset.ofHours(if (offset > 12) 24 - offset else -offset)
        }
        return LocalDateTime.ofInstant(instant, zoneOffset).toLocalDate()
    }

    /**
     * The state starts at false until the flow emits. remember has no key, so the state survives a
     * new flow, while LaunchedEffect restarts collection for it.
     */
    @Composable
    fun rememberBooleanState(flow: Flow<Boolean>): MutableState<Boolean> = remember {
        mutableStateOf(false)
    }.also { state ->
        LaunchedEffect(flow) {
            flow.collect { state.value = it }
        }
    }

    fun setVisibleAndSelected(view: View, selected: Boolean, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
        view.isSelected = selected
    }

    /**
     * index must be within 0 until size, and the result is one shorter: [a, b, c] with index 1
     * gives [a, c]. An empty array throws, because the new size is negative.
     */
    fun removeAt(index: Int, array: Array<out Any?>): Array<Any?> {
        val newArr = arrayOfNulls<Any?>(array.size - 1)
        array.copyInto(newArr, 0, 0, index)
        array.copyInto(newArr, index, index + 1, array.size)
        return newArr
    }

    /**
     * Drops the elements at index and index + 1, so index + 1 must still be inside the array.
     */
    fun removePair(index: Int, array: Array<out Any?>): Array<Any?> {
        val newArr = arrayOfNulls<Any?>(array.size - 2)
        array.copyInto(newArr, 0, 0, index)
        array.copyInto(newArr, index, index + 2, array.size)
        return newArr
    }

    /**
     * [a, b] with index 1 gives [a, first, second, b]. An index equal to size appends the pair at
     * the end.
     */
    fun insertPair(array: Array<out Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
        val newArr = arrayOfNulls<Any?>(array.size + 2)
        array.copyInto(newArr, 0, 0, index)
        array.copyInto(newArr, index + 2, index, array.size)
        newArr[index] = first
        newArr[index + 1] = second
        return newArr
    }

    fun <T> createState(flow: MutableStateFlow<T>, transform: (T) -> Boolean): StateFlow<Boolean> =
        flow.mapState(transform)

    @JvmStatic
    fun getContainer(callbacks: ComponentCallbacks): Koin = koinOf(callbacks)

    @JvmStatic
    fun koinOf(callbacks: ComponentCallbacks): Koin {
        // A KoinComponent supplies its own instance. Otherwise the globally started Koin is used, and none there throws.
        if (callbacks is KoinComponent) {
            return callbacks.getKoin()
        }
        return org.koin.core.context.GlobalContext.getKoinApplicationOrNull()?.koin
            ?: throw IllegalStateException("KoinApplication has not been started")
    }

    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun lazyInject(fragment: Fragment): AppBarViewModel {
        val clazz = AppBarViewModel::class
        val owner = { fragment }
        // The lazy is read at once through .value, so the view model is resolved at call time from
        // the fragment's own store and Koin scope, not deferred.
        return lazy(LazyThreadSafetyMode.NONE) {
            resolveViewModel(clazz, owner().viewModelStore, null, fragment.defaultViewModelCreationExtras,
                null, fragment.getKoinScope(), null)
        }.value
    }

    // Bit 4 of the defaults mask selects the normal style (0), otherwise italic (1).
    fun createDefault(resId: Int, weight: FontWeight, mask: Int): Font {
        val style = if (mask and 4 != 0) 0 else 1
        return Font(resId, weight, FontStyle(style))
    }
}
