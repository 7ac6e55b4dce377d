package guidancetopics

/** The guidance tips, declared in [app.guidance.GuidanceType]. */
typealias GuidanceTopic = app.guidance.GuidanceType
