// The default arm of ActionDispatcher, merged in by R8 from kotlinx.serialization: the "kotlin.Unit" object
// descriptor (ObjectSerializer), built over the library's minified descriptor classes (v9.*); no app code builds it.
// Moved out verbatim because it compiles only inside that library.
package app.actions

import app.common.lambdas.DescriptorBuilder

/** ActionDispatcher's default arm (kotlinx.serialization "kotlin.Unit" descriptor). */
fun ActionDispatcher.actionDispatcherArmUnitDescriptor(): Any? {
            // Any kind outside 0 to 19 lands here, so the target must then be an app.buffer.Z_2 or
            // the cast throws; it builds a descriptor named "kotlin.Unit" with no type parameters.
            val descriptorKind = v9.k.d_2.a
            val typeParameters = arrayOf<v9.e_2>()
            val serializer = target as app.buffer.Z_2
            return v9.i_2.c("kotlin.Unit", descriptorKind, typeParameters, DescriptorBuilder(10, serializer))
}
