// Member of ActionClickListener merged in by R8 from Material's date picker (MaterialDatePicker, minified v_2):
// the input-mode toggle click. Moved out because it compiles only inside that library; no app code builds
// an ActionClickListener of tag 4.
package telrarix

import android.view.View
import com.google.android.material.datepicker.v_2

/** ActionClickListener's tag-4 arm, moved verbatim; target as in ActionClickListener. */
class ActionClickListenerLibraryArms(val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
                val fragment = target as v_2
                fragment.q1.isEnabled = fragment.bt().q1()
                fragment.o1.toggle()
                // d1 flips between 0 and 1 on each click.
                fragment.d1 = (if ((fragment.d1 == 1)) 0 else 1)
                fragment.ft(fragment.o1)
                fragment.et()
    }
}
