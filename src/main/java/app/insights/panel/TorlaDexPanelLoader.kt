/*
 * Loads the TorlaDex health status and maps it to an insights panel state. Missing access gives
 * Blocked. Outdated and in-progress statuses map directly, and a completed status goes through
 * toPanelState. Any other status gives Empty.
 */
package app.insights.panel

import torladex.HealthStatus.COMPLETED
import torladex.HealthStatus.IN_PROGRESS
import torladex.HealthStatus.OUTDATED
import app.torladex.TorlaDexStatus
import torladex.data.TorlaDexSource
import insights.torladex.InsightsTorlaDexState
import insights.torladex.InsightsTorlaDexState.AllCompleted
import insights.torladex.InsightsTorlaDexState.AllNotRelevant
import insights.torladex.InsightsTorlaDexState.Checked
import insights.torladex.InsightsTorlaDexState.Improvements
import insights.torladex.InsightsTorlaDexState.NotRelevantAndCompleted
import insights.torladex.InsightsTorlaDexState.OnTrack
import insights.torladex.InsightsTorlaDexState.OnTrackAndCompleted
import insights.torladex.InsightsTorlaDexState.OnTrackAndNotRelevant
import insights.torladex.InsightsTorlaDexState.OnTrackWithCompletedAndNotRelevant
import kotlin.coroutines.cancellation.CancellationException

class TorlaDexPanelLoader(
  private val torlaDexService: TorlaDexSource
) {

  suspend fun loadPanelState(ignoreTracking: Boolean): InsightsTorlaDexState {
    return try {
      with(torlaDexService.loadStatus(ignoreTracking)) {
        when {
          !accessAllowed -> InsightsTorlaDexState.Blocked
          else -> when (status) {
            OUTDATED -> InsightsTorlaDexState.Outdated
            IN_PROGRESS -> InsightsTorlaDexState.InProgress
            COMPLETED -> toPanelState(this)
            else -> InsightsTorlaDexState.Empty
          }
        }
      }
    } catch (cancellation: CancellationException) {
      throw cancellation
    } catch (throwable: Throwable) {
      InsightsTorlaDexState.Error
    }
  }

  // Maps the item counts of a completed check to the panel state.
  fun toPanelState(status: TorlaDexStatus): InsightsTorlaDexState {
    val checkDate = status.updatedDate
    // Missing counts are treated as 0 for the sums below.
    val total = status.total ?: 0
    val totalOnTrack = status.onTrack ?: 0
    val totalCompleted = status.completed ?: 0

    return when {
      total == status.onTrack -> OnTrack(checkDate, totalOnTrack)
      total == status.improvements -> Improvements(checkDate, total = status.improvements ?: total)
      total == status.notRelevant -> AllNotRelevant(checkDate)
      total == status.completed -> AllCompleted(checkDate)
      total == totalOnTrack + totalCompleted -> OnTrackAndCompleted(checkDate)
      status.hasImprovements() && status.hasOnTrack() -> Checked(status)
      status.hasOnTrack() && status.hasCompleted() -> OnTrackWithCompletedAndNotRelevant(
        checkDate,
        totalOnTrack
      )
      status.hasOnTrack() && status.hasNotRelevant() -> OnTrackAndNotRelevant(
        checkDate,
        totalOnTrack
      )
      status.hasNotRelevant() && status.hasCompleted() -> NotRelevantAndCompleted(checkDate)
      else -> Improvements(checkDate, total = status.improvements ?: total)
    }
  }
}
