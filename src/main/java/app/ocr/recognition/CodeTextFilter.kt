/*
 * Passes only non-empty scanned text on to the account code parser.
 */
package app.ocr.recognition

import io.reactivex.rxjava3.functions.Predicate

object CodeTextFilter : Predicate<String> {
    override fun test(code: String): Boolean = code.length > 0
}
