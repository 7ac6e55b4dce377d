package insights.torladex

import app.torladex.TorlaDexStatus
import java.time.LocalDateTime
import faq.model.common.uitoolkit.R as UiToolkitResources

/**
 * Sealed, so a when over these states must cover every variant.
 */
sealed class InsightsTorlaDexState {
    data class InsightsTorlaDexLoading(
        val loadingStringId: Int = UiToolkitResources.string.PFM_HH_Loading_Text1
    ) : InsightsTorlaDexState()

    data class InsightsTorlaDexAllCompleted(val updatedDate: LocalDateTime) : InsightsTorlaDexState()

    data class InsightsTorlaDexAllNotRelevant(val updatedDate: LocalDateTime) : InsightsTorlaDexState()

    /**
     * total is the count shown alongside the improvements or on-track result.
     */
    data class InsightsTorlaDexImprovements(val updatedDate: LocalDateTime, val total: Int) : InsightsTorlaDexState()

    data class InsightsTorlaDexOnTrack(val updatedDate: LocalDateTime, val total: Int) : InsightsTorlaDexState()

    data class InsightsTorlaDexOnTrackAndCompleted(val updatedDate: LocalDateTime) : InsightsTorlaDexState()

    data class InsightsTorlaDexOnTrackAndNotRelevant(
        val updatedDate: LocalDateTime,
        val onTrack: Int
    ) : InsightsTorlaDexState()

    data class InsightsTorlaDexOnTrackWithCompletedAndNotRelevant(
        val updatedDate: LocalDateTime,
        val onTrack: Int
    ) : InsightsTorlaDexState()

    /**
     * The object states carry no update date.
     */
    data object InsightsTorlaDexEmpty : InsightsTorlaDexState()

    data class InsightsTorlaDexNotRelevantAndCompleted(val updatedDate: LocalDateTime) : InsightsTorlaDexState()

    data object InsightsTorlaDexInProgress : InsightsTorlaDexState()

    data object InsightsTorlaDexOutdated : InsightsTorlaDexState()

    data object InsightsTorlaDexBlocked : InsightsTorlaDexState()

    data object InsightsTorlaDexError : InsightsTorlaDexState()

    /**
     * Not a data class, so two Checked states compare by identity even when they hold the same
     * status.
     */
    class Checked(val torlaDexCheck: TorlaDexStatus) : InsightsTorlaDexState()
}
