/*
 * Exception whose message joins the text and code, for example "Failed, resultCode: 2".
 */
package app.payment.tokens

class TokenException(resultCode: Int, errorMessage: String): Exception("$errorMessage, resultCode: $resultCode")
