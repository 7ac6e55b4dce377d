/*
 * Groups independent helpers that share no state: a predicate that accepts every ModuleDefinition,
 * a positive span check, a composable that draws the period selection content inside AppTheme,
 * casts of kotlinx serialization decoders and encoders to their Json forms, lookups of a currency
 * flag drawable and a DataStore preferences file, a BigDecimal positivity test and a
 * compare-and-set loop. None of them depends on another, so they can be called in any order.
 */
package app.ui.layout

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.home.widgets.ModuleDefinition
import app.trading.SharedState
import app.ui.callbacks.PeriodSelectionContent
import compose.theme.AppTheme
import func.throwing.ThrowingPredicate
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import pfm.data.PeriodMode
import java.io.File
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ViewHelpers : ThrowingPredicate<ModuleDefinition> {

    @JvmField
    val kind: Int = 7

    // Instances are always created with kind 7, so this falls through to the default.
    override fun hashCode(): Int {
        when (kind) {
            4 -> throw NullPointerException()
            else -> return super.hashCode()
        }
    }

    /**
     * Accepts every argument, so filtering with this predicate keeps all modules.
     */
    override fun test(widgetManager: ModuleDefinition): Boolean {
        return true
    }

    companion object {

        @JvmStatic
        fun checkSpan(span: Int): Long {
            // A span of 0 or less throws IllegalArgumentException.
            require(span > 0) { "The span value should be higher than 0" }
            // Example: span 3 returns 3L.
            return span.toLong()
        }

        /**
         * All six parameters are forwarded unchanged, so the screen's state stays with the caller,
         * who receives the chosen period, the chosen income day and the continue action through
         * the callbacks.
         */
        @JvmStatic
        @Composable
        public fun SelectedModeContent(
            selectedMode: PeriodMode,
            incomeDay: Int,
            showTip: Boolean,
            onPeriodSelected: Function1<PeriodMode, Unit>,
            onIncomeDaySelected: Function1<Int, Unit>,
            onContinue: Function0<Unit>
        ) {
            AppTheme(false) {
                // PeriodSelectionContent is the content as a composable lambda: invoking it with
                // the current composer draws it.
                PeriodSelectionContent(
                    period = selectedMode,
                    onPeriodSelected = onPeriodSelected,
                    showTip = showTip,
                    incomeDay = incomeDay,
                    onIncomeDaySelected = onIncomeDaySelected,
                    onContinue = onContinue
                ).invoke(currentComposer, 0)
            }
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            // Returns the same decoder when it is a JsonDecoder; any other format fails, and the
            // message names its runtime class.
            return decoder as? JsonDecoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${decoder::class}"
            )
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): JsonEncoder {
            return encoder as? JsonEncoder ?: throw IllegalStateException(
                "This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${encoder::class}"
            )
        }

        @JvmStatic
        fun getFlagResourceId(context: Context, currencyCode: String): Int {
            // Example: code USD looks up the drawable flag_usd. Locale.ROOT keeps the lowercasing
            // the same on every device locale, and getIdentifier returns 0 when no such drawable
            // exists.
            return context.resources.getIdentifier(
                "flag_${currencyCode.lowercase(Locale.ROOT)}",
                "drawable",
                context.packageName
            )
        }


        @JvmStatic
        public fun isPositive(decimal: BigDecimal?): Boolean {
            // Null counts as not positive. compareTo ignores scale, so 0.00 is not positive while
            // 0.01 is.
            return decimal != null && decimal.compareTo(BigDecimal.ZERO) > 0
        }

        @JvmStatic
        fun getPreferencesFile(context: Context, name: String): File {
            // Example: name settings gives datastore/settings.preferences_pb inside the
            // application's files directory.
            return File(
                context.getApplicationContext().getFilesDir(),
                "datastore/$name.preferences_pb"
            )
        }

        // Retries the swap only while the field still holds the expected value.
        @JvmStatic
        fun compareAndSetOrRetry(
            updater: AtomicReferenceFieldUpdater<SharedState, Any?>,
            ref: SharedState,
            expect: Any?,
            update: Any?
        ): Boolean {
            // A failed swap is retried only if the field still holds expect by reference. If
            // another thread has changed it, false is returned and update is not written.
            while (!updater.compareAndSet(ref, expect, update)) {
                if (updater.get(ref) !== expect) {
                    return false
                }
            }
            return true
        }
    }
}
