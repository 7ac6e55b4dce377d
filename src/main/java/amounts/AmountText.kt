package amounts

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.cydalia.ncc.R
import java.math.BigDecimal

/**
 * [text] (the formatted [amount], e.g. a profit or loss) coloured by the amount's sign: the
 * positive text colour above zero, the negative one below. Zero keeps the plain text.
 */
fun Context.formatAmount(amount: BigDecimal, text: String): CharSequence {
    val signum = amount.signum()
    if (signum == 0) {
        return text
    }
    val color = getColor(if (signum > 0) R.color.ncc_positive_text else R.color.ncc_negative_text)
    val spannable = SpannableString(text)
    spannable.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
