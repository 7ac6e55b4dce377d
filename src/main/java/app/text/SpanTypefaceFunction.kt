/*
 * Resolves a font request to a Typeface and applies it as a span from start to end of the
 * spannable. A missing weight, style or synthesis becomes Weight.NORMAL, 0 or 65535 before the
 * parent's font resolver is asked.
 */
package app.text

import android.graphics.Typeface
import android.text.Spannable
import app.font.ResolveResult
import app.font.Weight
import app.paragraph.TypefaceHolder
import ui.controls.TypefaceSpan
import app.textstyle.FontRequest

class SpanTypefaceFunction(val spannable: Spannable, val parent: StartCallback) : Function3<FontRequest, Int, Int, Unit> {
    override fun invoke(request: FontRequest, start: Int, end: Int) {
        val family = request.family
        val weight = request.weight ?: Weight.NORMAL
        val widthVal = request.style
        val widthInt = if (widthVal != null) widthVal.value else 0
        val slantVal = request.synthesis
        val slantInt = if (slantVal != null) slantVal.value else 65535
        // state of the object that owns the enclosing resolving lambda
        val resolver = parent.`this$0`
        val result = resolver.fontResolver.resolve(family, weight, widthInt, slantInt)
        // A Fixed result supplies its typeface directly. Any other result is wrapped in a
        // TypefaceHolder built with the previous resolvedTypefaces, and that holder then replaces
        // resolvedTypefaces.
        val typeface = result.let { r ->
            if (r !is ResolveResult.Fixed) {
                val old = resolver.resolvedTypefaces
                val modified = TypefaceHolder(r, old)
                resolver.resolvedTypefaces = modified
                modified.typeface as Typeface
            } else {
                r.value as Typeface
            }
        }
        // 33 = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        spannable.setSpan(TypefaceSpan(typeface), start, end, 33)
    }
}
