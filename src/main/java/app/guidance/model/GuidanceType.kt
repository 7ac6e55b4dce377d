package app.guidance.model

/** The guidance tips, which stand in the tree as app.guidance.GuidanceType. */
typealias GuidanceType = app.guidance.GuidanceType
