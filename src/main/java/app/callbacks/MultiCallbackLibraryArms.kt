// Members of app.callbacks.MultiCallback merged in by R8 from library internals, moved out verbatim because they
// compile only inside their libraries: CameraX's CallbackToFutureAdapter resolvers (kind 0: camera2 control's
// addCaptureRequestOptions; other kinds: camera-view's TextureViewImplementation waitForNextFrame, which builds kind 9),
// compose ui-graphics' colour-space transfer function (DoubleFunction, internal to that library) and a JSON reader's
// parse-error thrower. MultiCallback implemented Resolver, DoubleFunction and ParcelableItem for them; no app code
// builds these kinds.
package app.callbacks

import androidx.compose.ui.graphics.colorspace.DoubleFunction as DoubleOperator
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.account3.ParcelableItem
import app.camera.preview.TextureViewImplementation
import androidx.compose.ui.graphics.colorspace.TransferParameters
import curves.TransferFunctions
import json2.JsonParseException

class MultiCallbackLibraryArms constructor(
	@JvmField val kind: Int, @JvmField val target: Any
) :
	CallbackToFutureAdapter.Resolver<Any?>,
	ParcelableItem,
	DoubleOperator {

	/**
	 * Always throws. target is the message text.
	 */
	override fun throwError() = throw JsonParseException(target as String)

	/**
	 * The returned string is only a label for the future, used in its toString. The completer must
	 * be completed by whoever receives it here.
	 */
	override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any = when (kind) {
		0 -> {
			val c = target as CameraController
			// The options task runs on the camera executor and owns completing the completer.
			c.executor.execute(AddOptionsTask(0, c, completer))
			"addCaptureRequestOptions"
		}
		else -> {
			val t = target as TextureViewImplementation
			// The completer is stored on the surface future, to be completed later from there.
			t.surfaceFuture.set(completer)
			"textureViewImpl_waitForNextFrame"
		}
	}

	override fun invoke(x: Double): Double {
		// reads the transfer function table
		TransferFunctions.defaultValues
		return TransferFunctions.evaluate(target as TransferParameters, x)
	}
}
