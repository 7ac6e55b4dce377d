// Member of app.dispatch2.ModeCallbackHandler merged in by R8 from ML Kit text recognition (the mapper that turns a
// recognised line record into its shape with the image matrix, mapping the child elements through
// MultiModeCallbackHandler kind 0), moved out verbatim because ML Kit is not on the classpath. No app code hands a
// ModeCallbackHandler to it.
package app.dispatch2

import app.functions.mapList
import shapes.ShapeRecord
import shapes.ValueMapper
import android.graphics.Matrix
import android.graphics.Rect
import java.util.ArrayList

class ModeCallbackHandlerLibraryArms(val mode: Int, var payload: Any?) : ValueMapper<Any?, Any?> {

    override fun toMatrixEntry(o1: Any?): Any {
        val record = o1 as ShapeRecord
        val matrix = payload as Matrix
        val name = record.name
        val children = record.children
        val tag = record.tag
        val bounds: Rect? = record.bounds

        val variant = ShapeCollection.ShapeVariantA(name, bounds, children, tag, matrix)
        // When a record has no items, an empty list is used.
        val items = record.items ?: ArrayList()

        // Child items go through a mode-0 handler that shares this record's matrix.
        mapList(items, MultiModeCallbackHandler(0, matrix))

        return variant
    }
}
