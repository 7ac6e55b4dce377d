package auth

/** One JSON Web Key of the token service's key set, which stands in the tree as [app.auth.jwks.Key]. */
typealias Jwk = app.auth.jwks.Key
