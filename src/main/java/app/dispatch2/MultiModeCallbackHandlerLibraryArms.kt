// Members of app.dispatch2.MultiModeCallbackHandler merged in by R8 from CameraX's Quirks (contains, get, getAll and
// the " | "-joined toString over a list of quirks, here under the minified quirk type search.BeneficiarySearchFragment),
// moved out verbatim because they compile only inside that library. No app code calls them. Also toMatrixEntry, from ML
// Kit text recognition (an element record to its shape with the image matrix; ML Kit is not on the classpath).
package app.dispatch2

import search.BeneficiarySearchFragment
import shapes.ValueMapper
import shapes.ShapeInput
import android.graphics.Matrix

class MultiModeCallbackHandlerLibraryArms(val kind: Int, val payload: Any?) : ValueMapper<Any?, Any?> {

    override fun toMatrixEntry(o1: Any?): Any {
        val m9 = o1 as ShapeInput
        val a1 = m9.name
        val matrix = payload as Matrix
        val b1 = m9.bounds
        val c1 = m9.children

        // The payload must be a Matrix.
        return ShapeCollection.ShapeVariantC(a1, b1, c1, "", matrix)
    }

    fun containsInstanceOf(c1: Class<*>): Boolean {
        val arrayList = payload as ArrayList<BeneficiarySearchFragment>
        for (f in arrayList) {
            // Subclasses of c1 also count as a match.
            if (c1.isAssignableFrom(f.javaClass)) {
                return true
            }
        }
        return false
    }

    fun findInstanceOf(c1: Class<*>): BeneficiarySearchFragment? {
        val arrayList = payload as ArrayList<BeneficiarySearchFragment>
        for (f in arrayList) {
            // Only the exact class matches, not subclasses. The first match in list order is
            // returned.
            if (f.javaClass == c1) {
                return f
            }
        }
        return null
    }

    /**
     * The result keeps the order of the payload list and includes subclasses of c1.
     */
    fun filterInstancesOf(c1: Class<*>): ArrayList<BeneficiarySearchFragment> {
        val list = ArrayList<BeneficiarySearchFragment>()
        
        val arrayList = payload as ArrayList<BeneficiarySearchFragment>
        for (f in arrayList) {
            if (c1.isAssignableFrom(f.javaClass)) {
                list.add(f)
            }
        }
        
        return list
    }

    companion object {
        fun logItemTypeNames(e: MultiModeCallbackHandler) {
            run {
                val list = ArrayList<String>()
                val arrayList = e.payload as ArrayList<BeneficiarySearchFragment>
                for (f in arrayList) {
                    list.add(f.javaClass.simpleName)
                }
                
                list.joinToString(" | ")
            }
        }
    }
}
