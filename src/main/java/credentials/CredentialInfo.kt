/*
 * Pairs a credential id with the ProviderType used to access it.
 */
package credentials

import provider.ProviderType

data class CredentialInfo(val credentialId: String, val accessType: ProviderType)
