package credential

/** A bank login at the aggregation backend; see [credentials.Credential]. */
typealias Credential = credentials.Credential
