package app.feature

/** The user's authorisation permissions, which stand in the tree as permissions.UserAuthorisationPermissions. */
typealias UserAuthorisationPermission = permissions.UserAuthorisationPermissions
