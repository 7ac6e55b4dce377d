package app.faq.model

/** The guidance tips, which stand in the tree as app.guidance.GuidanceType. */
typealias GuidanceType = app.guidance.GuidanceType
