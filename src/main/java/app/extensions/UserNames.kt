package app.extensions

import customer.User

/** The names of a customer as the app shows them. */
object UserNames {

    /**
     * The customer's full legal name: given and family name with a space between them, or the
     * single name field when the parts are missing; null when the customer has no legal name.
     */
    @JvmStatic
    fun fullName(user: User): String? {
        val legalName = user.legalName ?: return null
        val parts = listOfNotNull(legalName.givenName, legalName.familyName).filter { it.isNotBlank() }
        return if (parts.isNotEmpty()) parts.joinToString(" ") else legalName.name
    }
}
