package app.text2

import B0.B_2
import Q0.E_2
import Q0.x0_2
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import com.google.android.gms.internal.measurement.a3_2
import j1.f_2
import k1.O_2

class ShaderSpan(
    private val brush: O_2,
    private val alpha: Float,
) : CharacterStyle(), UpdateAppearance {
    // Set by the code that draws the text; 9205357640488583168L is the packed value of a size that
    // has not been set yet.
    val size: x0_2<f_2> = B_2.t(f_2(9205357640488583168L))
    /**
     * A shader is built only once the size is set and f_2.e is false; until then text draws with
     * no shader.
     */
    private val shader : E_2<Shader?> = B_2.p {
        if(size.value.a != 9205357640488583168L && !f_2.e(size.value.a)) {
            brush.x(size.value.a)
        } else {
            null
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        // Applied on every draw, whether or not a shader exists yet.
        a3_2.j(tp, alpha)
        tp.shader = shader.value
    }
}
