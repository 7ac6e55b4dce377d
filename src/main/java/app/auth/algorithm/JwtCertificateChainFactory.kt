package app.auth.algorithm

/**
 * The RS256 check of a token against the token service's keys, which stands in the tree as
 * security.jwt.JwtVerifier.
 */
typealias JwtCertificateChainFactory = security.jwt.JwtVerifier
