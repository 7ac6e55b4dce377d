// Members of app.handlers.ResultHandler merged in by R8 from CameraX video internals (L.c_2 FutureCallback of the
// Recorder, X.s_2: j = onFailure, onSuccess), moved out verbatim because they compile only inside that library.
// No app code hands a ResultHandler to a CameraX future.
package app.handlers

import N5.R9_2

class ResultHandlerLibraryArms(@JvmField val kind: Int, @JvmField val target: Any) : L.c_2<Any?> {

    override fun j(error: Throwable) {
        (target as X.s_2).javaClass
        R9_2.g(false, "In-progress recording shouldn't be null")
        throw NullPointerException()
    }

    override fun onSuccess(obj: Any?) {
        val recordings = obj as List<*>?
        val pending = (target as X.s_2).u
        throw AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.")
    }
}
