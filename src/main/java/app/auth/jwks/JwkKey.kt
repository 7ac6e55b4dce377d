package app.auth.jwks

/** One JSON Web Key of the token service's key set, which stands in the tree as [Key]. */
typealias JwkKey = Key
