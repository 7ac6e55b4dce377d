package savings

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.cydalia.nb.R
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A savings amount is shown bold, green when not negative, red when negative, a dash when missing. */
@RunWith(RobolectricTestRunner::class)
class SavingsAmountFormatterTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun colourOf(text: CharSequence) =
        (text as android.text.Spanned).getSpans(0, text.length, ForegroundColorSpan::class.java).single().foregroundColor

    @Test
    fun signChoosesTheColour() {
        val gain = SavingsAmountFormatter.formatAmount(context, BigDecimal("0.00"), "0,00")
        val loss = SavingsAmountFormatter.formatAmount(context, BigDecimal("-12.50"), "-12,50")
        assertEquals(ContextCompat.getColor(context, R.color.theme_savings_green), colourOf(gain))
        assertEquals(ContextCompat.getColor(context, R.color.theme_savings_red), colourOf(loss))
        assertEquals(Typeface.BOLD, gain.getSpans(0, gain.length, StyleSpan::class.java).single().style)
    }

    @Test
    fun missingAmountShowsADashInTheTextColour() {
        val none = SavingsAmountFormatter.formatAmount(context, null, null)
        assertEquals("—", none.toString())
        assertEquals(ContextCompat.getColor(context, R.color.theme_ncc_primaryText), colourOf(none))
    }
}
