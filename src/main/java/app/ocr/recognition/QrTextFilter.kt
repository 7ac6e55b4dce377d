/*
 * Lets only non-empty text from the scanner's result stream reach the payment code parser.
 */
package app.ocr.recognition

import io.reactivex.rxjava3.functions.Predicate

object QrTextFilter : Predicate<String> {
    override fun test(code: String): Boolean {
        return code.length > 0
    }
}
