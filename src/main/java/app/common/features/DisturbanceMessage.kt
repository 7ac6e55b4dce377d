package app.common.features

/** A disturbance message as the banners and the notification centre name it: [ExpandableState]. */
typealias DisturbanceMessage = ExpandableState
