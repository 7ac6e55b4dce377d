package pfm.data

/** The user's pfm profile as the profile endpoints send it: the period settings. */
typealias UserProfile = PeriodSettings
