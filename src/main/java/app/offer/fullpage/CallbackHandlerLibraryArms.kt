// Arm 10 of app.offer.fullpage.CallbackHandler, merged in by R8 from kotlinx-serialization-json internals: the
// node consumer of the JSON tree encoder, which puts each encoded element (JsonElement, here model.serial.SerialValue)
// under the encoder's current tag (TreeBuilder = the tree encoder, path = its tag stack). Moved out verbatim because
// it compiles only inside that library; nothing builds CallbackHandler(10, ...).
package app.offer.fullpage

import app.serialization5.TreeBuilder
import model.serial.SerialValue

/** Arm of CallbackHandler moved out verbatim, under the hub's own parameter names. */
object CallbackHandlerLibraryArms {

    // arm 10 (was in CallbackHandler.invoke)
    fun invoke(caseId: Int, target: Any?, value: Any?): Any? {
        return when (caseId) {
            10 -> {
                val node = value as SerialValue
                val builder = target as TreeBuilder
                // Adds the node under the last path segment. An empty path makes last() throw
                // NoSuchElementException.
                builder.addNode(builder.path
                    .last() as String, node)
                Unit
            }
            else -> throw IllegalArgumentException("not a library arm: $caseId")
        }
    }
}
