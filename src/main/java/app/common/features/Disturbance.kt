package app.common.features

/** The level of a disturbance message: ExpandableState.MessageSeverity under this name. */
typealias Disturbance = ExpandableState.MessageSeverity
