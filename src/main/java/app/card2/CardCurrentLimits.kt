package app.card2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The limits now set on a card ("current_limits"): the daily and the weekly ones. The limit
 * patches of [CardLayoutModel] write to the same paths.
 */
@Parcelize
class CardCurrentLimits(
    @SerializedName("daily")
    val daily: CardDailyLimits?,

    @SerializedName("weekly")
    val weekly: WeeklyLimits?,
) : Parcelable
