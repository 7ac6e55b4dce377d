package credentials

/** The credential states are the ones of [ProviderStatus]. */
typealias CredentialStatus = ProviderStatus
