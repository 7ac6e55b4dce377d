/*
 * Passes only non-empty scanned text on to the barcode line parser.
 */
package app.ocr.recognition

import io.reactivex.rxjava3.functions.Predicate

object BarcodeTextFilter : Predicate<String> {
    override fun test(code: String): Boolean = code.length > 0
}
