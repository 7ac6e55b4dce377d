package app.text2

import Z1.c_2
import Z1.m_2
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import m1.f_2
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * A [LeadingMarginSpan] whose leading margin is derived from the given offsets.
 */
class HangingIndentSpan(
  val firstMargin: Float,
  val restMargin: Float,
  spaceBefore: Float,
  val textStyle: c_2,
  spaceAfter: Float
) : LeadingMarginSpan {
  /** [firstMargin] plus the space before it, rounded. */
  private val marginStart = (firstMargin + spaceBefore).roundToInt()

  /** The rounded space after, measured from [marginStart]. */
  private val marginWidth = spaceAfter.roundToInt() - marginStart

  override fun drawLeadingMargin(
    c: Canvas?,
    p: Paint?,
    x: Int,
    dir: Int,
    top: Int,
    baseline: Int,
    bottom: Int,
    text: CharSequence?,
    start: Int,
    end: Int,
    first: Boolean,
    layout: Layout?
  ) {
    if (c != null) {
      val previousTop = (top + bottom) / 2f
      // When x is less than marginStart the offset is clamped to 0 rather than going negative.
      val xValue = (x - marginStart).coerceAtLeast(0)
      // Only the line where this span starts enters this block.
      if ((text as Spanned).getSpanStart(this) == start && p != null) {
        val previousStyle = p.style
        if (null == f_2.g) {
          p.style = Paint.Style.FILL
        }
        // Packs firstMargin's float bits into the high 32 bits and restMargin's into the low 32.
        val size = (firstMargin.toRawBits().toLong() shl 32) or (restMargin.toRawBits().toLong() and 0xffffffffL)
        // Drawing the margin of the span's first line always ends in a NullPointerException.
        val drawMargin: () -> Unit = {
          val direction = dir
          val layoutDirection = m_2.Ltr
          throw NullPointerException()
        }
        if (!0f.isNaN()) {
          val previousAlpha = p.alpha
          p.alpha = round(0f).toInt()
        }
        drawMargin()
        throw NullPointerException()
      }
    }
  }

  /**
   * Zero or positive marginWidth gives no margin. For example, firstMargin 10, spaceBefore 4.6 and
   * spaceAfter 5 give marginStart 15, marginWidth -10 and a margin of 10.
   */
  override fun getLeadingMargin(first: Boolean): Int {
    return if (marginWidth >= 0) {
      0
    } else {
      abs(marginWidth)
    }
  }
}
