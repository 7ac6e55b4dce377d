package app.altetec

/** The source of the pre-booked meeting permissions: see [ChatModuleHolder.PreBookedPermissionsSource]. */
typealias PreBookedPermissionsSource = ChatModuleHolder.PreBookedPermissionsSource
