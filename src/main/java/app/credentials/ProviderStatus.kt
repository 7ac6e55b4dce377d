package app.credentials

/** The aggregation backend's model under the package these callers import: see [credentials.ProviderStatus]. */
typealias ProviderStatus = credentials.ProviderStatus
