package app.card2

import android.os.Parcelable
import i7.b_2
import kotlinx.parcelize.Parcelize

/**
 * The limits now set on a card ("current_limits"): the daily and the weekly ones. The limit
 * patches of [CardLayoutModel] write to the same paths.
 */
@Parcelize
class CardCurrentLimits(
    @b_2("daily")
    val daily: CardDailyLimits?,

    @b_2("weekly")
    val weekly: WeeklyLimits?,
) : Parcelable
