package scanner

import android.content.Context
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.TorchState
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.actions.CallbackDispatcher
import io.reactivex.rxjava3.core.Observable

/**
 * Runs the camera for a scanner screen: shows the preview in [previewView], feeds the frames to
 * the [detectionAnalyzer] while [lifecycleOwner] is started, and switches the torch and zoom.
 * [release] stops the analysis and lets the camera go.
 */
class CameraPreviewController(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView,
) {

    private val cameraController = LifecycleCameraController(context)

    /** Scans the frames and emits what it finds; zoom requests of the barcode scanner come back here. */
    val detectionAnalyzer = CameraScanController(context, previewView, CallbackDispatcher(8, this))

    /** Zooms the bound camera; null while no camera is bound. */
    val zoomController: CameraControl?
        get() = cameraController.cameraControl

    init {
        cameraController.setImageAnalysisAnalyzer(
            context.mainExecutor,
            detectionAnalyzer.controller as ImageAnalysis.Analyzer,
        )
        cameraController.bindToLifecycle(lifecycleOwner)
        previewView.controller = cameraController
    }

    /** The codes the scanner reads. */
    fun getResultStream(): Observable<String> = detectionAnalyzer.resultSubject

    /** Whether the torch is on now. */
    fun isTorchOn(): Boolean = cameraController.torchState.value == TorchState.ON

    /** Switches the torch on or off; does nothing on a camera without a torch. */
    fun enableTorch(enabled: Boolean) {
        if (cameraController.cameraInfo?.hasFlashUnit() == true) {
            cameraController.enableTorch(enabled)
        }
    }

    /** Stops the analysis, unbinds the camera and detaches it from the preview. */
    fun release() {
        cameraController.clearImageAnalysisAnalyzer()
        cameraController.unbind()
        if (previewView.controller === cameraController) {
            previewView.controller = null
        }
    }
}
