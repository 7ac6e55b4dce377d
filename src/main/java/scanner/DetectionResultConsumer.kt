package scanner

import androidx.core.util.Consumer
import W.c_2 as MlKitAnalyzer

/**
 * Hands what the [controller]'s scanners found in one camera frame to its subjects: each barcode's
 * raw value goes to resultSubject; the recognised text goes to stateSubject as one
 * [RecognizedText] (its lines joined by newlines), and each text line that passes
 * matchesAllFilters also goes to resultSubject. A scanner's failure goes to errorSubject as its
 * message.
 */
class DetectionResultConsumer(private val controller: CameraScanController) : Consumer<MlKitAnalyzer.Result> {

    override fun accept(result: MlKitAnalyzer.Result) {
        controller.barcodeScanner?.let { scanner ->
            result.getThrowable(scanner)?.let { controller.errorSubject.onNext(it.message ?: it.toString()) }
            result.getValue(scanner)?.forEach { barcode ->
                // b is the barcode's raw value; a barcode that could not be decoded has none.
                barcode.b()?.let { controller.resultSubject.onNext(it) }
            }
        }
        controller.documentScanner?.let { scanner ->
            result.getThrowable(scanner)?.let { controller.errorSubject.onNext(it.message ?: it.toString()) }
            val lines = result.getValue(scanner)
            if (!lines.isNullOrEmpty()) {
                controller.stateSubject.onNext(RecognizedText(lines.joinToString("\n") { it.text }))
                lines.map { it.text }
                    .filter { controller.matchesAllFilters(it) }
                    .forEach { controller.resultSubject.onNext(it) }
            }
        }
    }
}
