package provider

/** How a credential's provider reaches its bank, under another name: see [ProviderType]. */
typealias CredentialSource = ProviderType
