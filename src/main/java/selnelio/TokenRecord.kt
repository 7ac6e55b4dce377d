/*
 * A plain holder for one payment token's details: the constructor copies each argument into a
 * read-only property, and only token may be null.
 */
package selnelio

class TokenRecord(token: String?, signedTokenRef: String, tokenSuffix: String, createdDate: String, brand: String, cardType: String, appName: String)
{
    val token: String? = token
    val signedTokenRef: String = signedTokenRef
    val tokenSuffix: String = tokenSuffix
    val createdDate: String = createdDate
    val brand: String = brand
    val cardType: String = cardType
    val appName: String = appName
}
