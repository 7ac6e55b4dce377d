/*
 * Computes the two scan windows a corner-bracket viewfinder frames. Both are centered and
 * recomputed from the view's current size on each call: a thin strip spanning almost the full
 * width for barcodes, and a square for QR codes.
 */
package nb.features.payment.scanning.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import app.scanner.CornerBracketView
import kotlin.math.min

class BarcodeQrViewFinder(context: Context, attrs: AttributeSet?) :
  CornerBracketView(context, attrs) {

  override fun getBasicRect(): Rect {
      val rect = Rect()
      rect.left = width / 60 + 8
      rect.right = width * 59 / 60 - 8
      rect.top = height / 2 - width / 8 / 2
      rect.bottom = height / 2 + width / 8 / 2

      return rect
    }

  override fun getQrRect(): Rect {
      val rect = Rect()
      val size = min(width.toDouble(), height.toDouble()).toInt()
      val margin = size / 4
      // The square's side is half the shorter view side. For 1080x1920 that gives 540, spanning x
      // 270–810 and y 690–1230.
      val cropSize = size - 2 * margin
      rect.left = width / 2 - cropSize / 2
      rect.right = width / 2 + cropSize / 2
      rect.top = height / 2 - cropSize / 2
      rect.bottom = height / 2 + cropSize / 2

      return rect
    }
}
