// Members of app.callbacks.KindedCallback merged in by R8 from library internals, moved out verbatim because they
// compile only inside their libraries: CameraX's CallbackToFutureAdapter resolvers (camera2 control's
// clearCaptureRequestOptions and the capture pipeline's waitFor3AResult), compose ui-graphics' colour-space transfer
// function (DoubleFunction over TransferParameters, internal to that library), Firebase Messaging's success listener
// and a JSON reader's parse-error thrower. KindedCallback implemented Resolver, DoubleFunction, SuccessListener and
// ParcelableItem for them; no app code builds these kinds.
package app.callbacks

import androidx.compose.ui.graphics.colorspace.DoubleFunction as DoubleOperator
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.account3.ParcelableItem
import app.camera.pipeline.CapturePipeline
import app.tasks.SuccessListener
import androidx.compose.ui.graphics.colorspace.TransferParameters
import com.google.firebase.messaging.FirebaseMessaging
import json2.JsonParseException

class KindedCallbackLibraryArms(@JvmField val kind: Int, @JvmField val target: Any) :
	CallbackToFutureAdapter.Resolver<Any?>,
	SuccessListener,
	ParcelableItem,
	DoubleOperator {

	/**
	 * Always throws. target is the message text.
	 */
	override fun throwError() = throw JsonParseException(target as String)

	override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any = when (kind) {
		0 -> {
			val c = target as CameraController
			// The clear task runs on the camera executor and owns completing the completer.
			c.executor.execute(ClearOptionsTask(0, c, completer))
			"clearCaptureRequestOptions"
		}
		else -> {
			(target as CapturePipeline.FocusTask).completer = completer
			"waitFor3AResult"
		}
	}

	override fun invoke(x: Double): Double {
		val params = target as TransferParameters
		// The curve is piecewise: (slope·x + offset)^gamma at or above threshold, linearSlope·x
		// below it. For example, slope 1, offset 0, gamma 2 and x 0.5 give 0.25.
		if (x >= params.threshold) {
			return Math.pow(params.slope * x + params.offset, params.gamma)
		}
		return params.linearSlope * x
	}

	override fun onSuccess(result: Any?) {
		FirebaseMessaging.a(target as FirebaseMessaging, result as Void?)
	}
}
