/*
 * Wraps a stream of disturbance-message results and re-emits each one with its list converted to
 * NotificationItem entries whose source is DISTURBANCE_MESSAGE. Loading and Error keep their kind,
 * and an Error keeps its exception.
 */
package app.flow

import app.common.features.ExpandableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notifications3.NotificationItem
import usecase.Result2
import usecase.getDataOrNull

class MappedDisturbanceMessagesFlow(
    private val upstream: Flow<Result2<List<ExpandableState>>>
) : Flow<Result2<List<NotificationItem>>> {
    override suspend fun collect(collector: FlowCollector<Result2<List<NotificationItem>>>) {
        upstream.collect { result ->
            val newList = result.getDataOrNull()?.map {
                val notificationId = it.id.toInt()
                val dstText = it.description
                val tags = it.features
                val level = it.severity

                NotificationItem(
                    notificationId = notificationId,
                    source = "DISTURBANCE_MESSAGE",
                    disturbanceMessageTags = tags,
                    disturbanceMessageLevel = level,
                    offerTitle = null,
                    offerCampaignId = null,
                    descriptionText = dstText
                )
            } ?: listOf()

            // The mapped list is used only in the Success branch. Error is rebuilt around the same
            // exception, and Loading passes as is.
            val newResult = when (result) {
                is Result2.Success -> Result2.Success(newList)
                Result2.Loading -> Result2.Loading
                is Result2.Error -> Result2.Error(result.exception)
            }
            // Emits exactly one result per upstream result, in the same order.
            collector.emit(newResult)
        }
    }
}
