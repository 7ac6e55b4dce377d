package app.flow

/** The use case of every disturbance message, which stands in the tree as [DisturbancesMessagesUseCase]. */
typealias DisturbanceMessagesUseCase = DisturbancesMessagesUseCase
