package app.insights.panel

import app.insights.model.CytezoPanelViewData
import app.coroutine.E_2

class LoadCytezoLambda(
  private val loader: CytezoInsightsLoader,
  private val forceRefresh: Boolean
) : suspend (E_2) -> CytezoPanelViewData? {

  /**
   * The scope argument is ignored; this only delegates to the loader.
   */
  override suspend fun invoke(scope: E_2): CytezoPanelViewData? = loader
    .loadCytezo(forceRefresh)
}
