/*
 * Wraps a Cytezo load with a fixed forceRefresh flag as a suspend function of a coroutine scope;
 * the scope is ignored.
 */
package app.insights.panel

import app.insights.model.CytezoPanelViewData
import kotlinx.coroutines.CoroutineScope
class LoadCytezoLambda(
  private val loader: CytezoInsightsLoader,
  private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> CytezoPanelViewData? {

  override suspend fun invoke(scope: CoroutineScope): CytezoPanelViewData? = loader
    .loadCytezo(forceRefresh)
}
