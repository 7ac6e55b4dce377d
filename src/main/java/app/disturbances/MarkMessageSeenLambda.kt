/*
 * When invoked, passes one closed message to the view model's mark-as-seen use case.
 */
package app.disturbances

import app.common.features.ExpandableState

class MarkMessageSeenLambda(
    private val viewModel: DisturbanceMessagesViewModel,
    private val message: ExpandableState
) {

    suspend operator fun invoke() {
        viewModel.markDisturbanceMessageAsSeenUseCase.execute(message)
    }
}
