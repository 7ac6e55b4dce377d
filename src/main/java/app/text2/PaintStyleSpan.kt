/*
 * Sets the text paint to FILL when paintStyle is f_2.g, or to STROKE with width, miter, join and
 * cap copied from a g_2 style; a null paint or any other style leaves the paint unchanged.
 */
package app.text2

import Xr.a_2
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import m1.f_2
import m1.g_2

class PaintStyleSpan(val paintStyle: a_2) : CharacterStyle(), UpdateAppearance {
  override fun updateDrawState(tp: TextPaint?) {
    if (tp != null) {
      if (paintStyle == f_2.g) {
        tp.style = Paint.Style.FILL
      } else if (paintStyle is g_2) {
        tp.style = Paint.Style.STROKE
        val strokeStyle = paintStyle as g_2
        tp.strokeWidth = strokeStyle.g
        tp.strokeMiter = strokeStyle.h
        // Codes 0, 1 and 2 give MITER, ROUND and BEVEL; any other code falls back to MITER.
        tp.strokeJoin = when (strokeStyle.j) {
          0 -> {
            Paint.Join.MITER
          }
          1 -> {
            Paint.Join.ROUND
          }
          2 -> {
            Paint.Join.BEVEL
          }
          else -> {
            Paint.Join.MITER
          }
        }
        // Codes 0, 1 and 2 give BUTT, ROUND and SQUARE, defaulting to BUTT.
        tp.strokeCap = when (strokeStyle.i) {
          0 -> {
            Paint.Cap.BUTT
          }
          1 -> {
            Paint.Cap.ROUND
          }
          2 -> {
            Paint.Cap.SQUARE
          }
          else -> {
            Paint.Cap.BUTT
          }
        }
        // Clears any path effect, so strokes are drawn plain.
        tp.pathEffect = null
      }
    }
  }
}
