package scanner

import E7.k
import E7.l_2
import N5.R9_2
import P5.R8_2
import android.content.Context
import androidx.camera.view.PreviewView
import app.actions.CallbackDispatcher
import app.callbacks.MultiCallback
import java.util.concurrent.Executor
import nb.common.config.AppVariant
import app.settings.mapping.h_2
import z7.e_2
import org.koin.java.KoinJavaComponent

/**
 * CameraScanController is a controller class that manages the camera scanning functionality using the CameraX library.
 *
 * @param context The context in which the [CameraScanController] is used.
 * @property previewView The PreviewView for displaying the camera preview.
 */
class CameraScanController(
    context: Context,
    val previewView: PreviewView,
    zoomCallback: CallbackDispatcher,
) {

    val config: AppVariant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java)
    /**
     * Only the first set is read by matchesAllFilters; while this list is empty, every value fails
     * except the variant-3 '>' case.
     */
    val filterSets: ArrayList<HashSet<String>> = arrayListOf()

    /**
     * Emits scan results.
     */
    val resultSubject = d9.c_2<String>()

    /**
     * Emits error messages.
     */
    val errorSubject = d9.c_2<String>()

    /**
     * Emits the current [RecognizedText] state.
     */
    val stateSubject = d9.c_2<RecognizedText>()

    /** CameraX's MlKitAnalyzer over the scanners; the preview controller hands it the frames. */
    val controller: W.c_2

    var barcodeScanner: e_2? = null
    var documentScanner: k? = null

    /**
     * Scanners depend on the variant id: 1 gets barcode only, 0 and 2 document only, and 3 gets
     * both. Any other id gets neither.
     */
    init {
        // Barcode format flags for the current variant; 0 disables barcode scanning.
        val barcodeFormat =
            if (config.id() == 1) {
                257
            } else if (config.id() == 3) {
                256
            } else {
                0
            }
        if (barcodeFormat != 0) {
            val options =
                w7.b_2(
                    barcodeFormat,
                    w7.c_2(
                        MultiCallback(8, zoomCallback),
                    ),
                )
            val barcodeComponent = h_2.c().a(z7.d_2::class.java)
            barcodeScanner =
                e_2(
                    options,
                    barcodeComponent.a.g(options) as z7.h_2,
                    barcodeComponent.b.a.get() as Executor,
                    R9_2.o(if (!z7.a_2.c()) "play-services-mlkit-barcode-scanning" else "barcode-scanning"),
                    barcodeComponent.c,
                )
        }
        if (config.id() == 3 || config.id() == 0 || config.id() == 2) {
            val options =
                F7.a_2.c
            val documentComponent = h_2.c().a(l_2::class.java)
            documentScanner =
                k(
                    documentComponent.a.g(options) as E7.c_2,
                    documentComponent.b.a.get() as Executor,
                    R8_2.l(options.a()),
                    options,
                )
        }
        // Built after both scanners so the list sees them; null scanners are dropped, leaving the
        // list empty for variants without either.
        controller =
            W.c_2(
                listOfNotNull(barcodeScanner, documentScanner),
                context.getMainExecutor(),
                DetectionResultConsumer(this),
            )
    }

    /**
     * For variant 3, a value containing '>' passes with no check at all. Otherwise only
     * filterSets[0] is consulted.
     */
    fun matchesAllFilters(value: String?): Boolean {
        val sizeCheck =
            if (config.id() == 3 && value != null && value.contains(">")) {
                0
            } else {
                1
            }
        val size = filterSets.size
        if (size >= sizeCheck) {
            for (i in 0 until sizeCheck) {
                if (!filterSets[i].contains(value)) {
                    return false
                }
            }
            return true
        }
        return false
    }
}
