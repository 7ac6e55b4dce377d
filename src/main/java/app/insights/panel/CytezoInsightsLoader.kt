/*
 * Turns a forced refresh into a Cytezo panel view state. The token source's refresh and fetch
 * results are not used; the panel becomes content if both calls succeed and error if either
 * throws. Without a forced refresh no work is done and null is returned.
 */
package app.insights.panel

import app.analytics2.Analytics
import app.insights.model.InsightsPanelState
import app.insights.model.CytezoPanelViewData
import fintech.bridge.TokenSource

class CytezoInsightsLoader(
  private val cytezoService: TokenSource
) {

  suspend fun loadCytezo(forceRefresh: Boolean): CytezoPanelViewData? {
    return if (forceRefresh) {
      try {
        // The refresh runs before the fetch, so the fetch sees the refreshed token.
        cytezoService.refreshToken(false)
        cytezoService.fetchToken()
        CytezoPanelViewData(InsightsPanelState.INSIGHTS_PANEL_CONTENT)
      } catch (throwable: Throwable) {
        // Catching Throwable also turns coroutine cancellation into a logged error and an error
        // panel.
        Analytics.tracker.logError(
          null,
          ANALYTICS_CYTEZO_ERROR,
          CYTEZO_ERROR_FORMAT.format(
            CYTEZO_ERROR_PLATFORM
          ),
          null
        )
        CytezoPanelViewData(InsightsPanelState.INSIGHTS_PANEL_ERROR)
      }
    } else {
      // Null tells the caller there is nothing new to show.
      null
    }
  }

  companion object {
    private const val CYTEZO_ERROR_FORMAT = "failed to get cytezo data, reason:%s"
    private const val CYTEZO_ERROR_PLATFORM = "CYTEZO_ERROR_PLATFORM"
    private const val ANALYTICS_CYTEZO_ERROR = "cytezo_error"
  }

}
