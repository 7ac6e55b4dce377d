/*
 * Holds a bank icon resource, a display name and a list of credential infos.
 */
package credentials

import java.util.ArrayList

data class TinkRemoveCredentialsItem(
    val bankIconRes: Int,
    val displayName: String,
    val credentialInfos: ArrayList<CredentialInfo>
)
