package model

import provider.CredentialSource

/**
 * A connected bank as the household disconnect screen lists it: its name, its icon and the
 * credentials the user has with it.
 */
data class Bank(
    val bankName: String,
    val bankImageModel: Int,
    val credentials: List<Credential>,
) {
    /** One credential of the bank, with how it reaches the bank. */
    data class Credential(val id: String, val source: CredentialSource)
}
