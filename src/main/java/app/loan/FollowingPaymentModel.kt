package app.loan

import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/** The next payment of a loan as its widget shows it: the [amount] due on [date]. */
@Parcelize
data class FollowingPaymentModel(val amount: BigDecimal, val date: LocalDate) : Parcelable {

    /** A product note that goes with the following payment of some Danish mortgage loans. */
    enum class Disclaimer {
        BoligPuls,
        AndelPrioritet
    }
}
