/*
 * Models the states of an insights screen as a closed set of variants. Most variants carry the
 * date of the last update, and some also carry a count. Data objects stand for states with no
 * data, and Checked wraps a status object.
 */
package insights.torladex

import app.torladex.TorlaDexStatus
import java.time.LocalDateTime
import faq.model.common.uitoolkit.R as UiToolkitResources

sealed class InsightsTorlaDexState {
    data class Loading(
        val loadingStringId: Int = UiToolkitResources.string.PFM_HH_Loading_Text1
    ) : InsightsTorlaDexState()

    data class AllCompleted(val updatedDate: LocalDateTime) : InsightsTorlaDexState()

    data class AllNotRelevant(val updatedDate: LocalDateTime) : InsightsTorlaDexState()

    data class Improvements(val updatedDate: LocalDateTime, val total: Int) : InsightsTorlaDexState()

    data class OnTrack(val updatedDate: LocalDateTime, val total: Int) : InsightsTorlaDexState()

    data class OnTrackAndCompleted(val updatedDate: LocalDateTime) : InsightsTorlaDexState()

    data class OnTrackAndNotRelevant(
        val updatedDate: LocalDateTime,
        val onTrack: Int
    ) : InsightsTorlaDexState()

    data class OnTrackWithCompletedAndNotRelevant(
        val updatedDate: LocalDateTime,
        val onTrack: Int
    ) : InsightsTorlaDexState()

    data object Empty : InsightsTorlaDexState()

    data class NotRelevantAndCompleted(val updatedDate: LocalDateTime) : InsightsTorlaDexState()

    data object InProgress : InsightsTorlaDexState()

    data object Outdated : InsightsTorlaDexState()

    data object Blocked : InsightsTorlaDexState()

    data object Error : InsightsTorlaDexState()

    /**
     * A plain class rather than a data class, so two Checked values holding the same status are
     * equal only if they are the same instance.
     */
    class Checked(val torlaDexCheck: TorlaDexStatus) : InsightsTorlaDexState()
}
