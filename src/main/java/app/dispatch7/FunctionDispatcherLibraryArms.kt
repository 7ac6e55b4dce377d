// Arm 9 of app.dispatch7.FunctionDispatcher, merged in by R8 from kotlinx-serialization-json internals: the
// descriptor builder of JsonElementSerializer, which adds one element per JSON kind (JsonPrimitive, JsonNull,
// JsonLiteral, JsonObject, JsonArray), each deferred to that kind's serializer descriptor. Its minified classes
// exist in the tree only under the decompiler's names (app.descriptor.SerialDescriptorBuilder, model.serial.ElementInit,
// customer2.*ElementInit, ...). Moved out verbatim because it compiles only inside that library; nothing builds
// FunctionDispatcher(9).
package app.dispatch7

import app.descriptor.SerialDescriptorBuilder
import app.payment.list.DeleteCancelAction
import communications.FragmentCallbacksProvider
import customer2.ArrayElementInit
import customer2.LiteralElementInit
import customer2.NullElementInit
import model.serial.ElementInit

/** Arm of FunctionDispatcher moved out verbatim, under the hub's own parameter names. */
object FunctionDispatcherLibraryArms {

    // arm 9 (was in FunctionDispatcher.invoke)
    fun invoke(caseIndex: Int, input: Any?): Any? {
        when (caseIndex) {
            9 -> {
                val builder = input as SerialDescriptorBuilder
                // Five elements are added, one per JSON kind, in this call order: JsonPrimitive,
                // JsonNull, JsonLiteral, JsonObject, JsonArray. Each element gets its own
                // ElementInit wrapper around a separate init object.
                builder.element(
                    elementName = "JsonPrimitive",
                    elementInit = ElementInit(
                        init = FragmentCallbacksProvider(
                            encryptedQueryParam = 3,
                        ),
                    ),
                )
                builder.element(
                    elementName = "JsonNull",
                    elementInit = ElementInit(
                        init = NullElementInit(
                            instanceId = 2,
                        ),
                    ),
                )
                builder.element(
                    elementName = "JsonLiteral",
                    elementInit = ElementInit(
                        init = LiteralElementInit(
                            instanceId = 2,
                        ),
                    ),
                )
                builder.element(
                    elementName = "JsonObject",
                    elementInit = ElementInit(
                        init = DeleteCancelAction(
                            fieldName = 3,
                        ),
                    ),
                )
                builder.element(
                    elementName = "JsonArray",
                    elementInit = ElementInit(
                        init = ArrayElementInit(
                            listName = 3,
                        ),
                    ),
                )
                return Unit
            }
        }
        return null
    }
}
