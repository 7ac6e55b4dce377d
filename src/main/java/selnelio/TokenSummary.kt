/*
 * Read-only token details without a card type; only token may be null.
 */
package selnelio

class TokenSummary(val token: String?, val signedTokenRef: String, val tokenSuffix: String, val createdDate: String,
                   val brand: String, val appName: String)
{
}
