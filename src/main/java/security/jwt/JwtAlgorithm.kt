package security.jwt

/**
 * The RS256 check of a token against the token service's keys, which stands in the tree as
 * [JwtVerifier]: [JwtVerifier.valid] holds the outcome of the last check.
 */
typealias JwtAlgorithm = JwtVerifier
