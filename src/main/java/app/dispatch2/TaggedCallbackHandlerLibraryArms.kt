// Member of app.dispatch2.TaggedCallbackHandler merged in by R8 from ML Kit text recognition (a recognised block record
// to its shape group with the image matrix), moved out verbatim because ML Kit is not on the classpath. No app code
// hands a TaggedCallbackHandler to it.
package app.dispatch2

import shapes.RenderInput
import shapes.ValueMapper
import android.graphics.Matrix

class TaggedCallbackHandlerLibraryArms(val tag: Int, val target: Any?) : ValueMapper<Any?, Any?> {

    override fun toMatrixEntry(o: Any?): Any {
        val c = o as RenderInput
        // The target must be a Matrix. Any other target throws ClassCastException here.
        return ShapeCollection.ShapeGroup(c, target as Matrix)
    }
}
