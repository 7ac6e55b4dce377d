/*
 * Shows one text with a bullet before it in an inflated layout, with text and color set from XML
 * attributes or in code. Both constructors inflate the binding before applyAttributes, because the
 * observers on text and textColor write straight into the bound text view. Each time text is
 * assigned, createBulletText wraps it in a new bullet span.
 */
package faq.model.common.uitoolkit.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding2.BulletTextViewBinding
import util.resolveThemeResourceId
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.R
import kotlin.properties.Delegates

class BulletTextView : LinearLayout {

  private val binding: BulletTextViewBinding

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    val layoutInflater = LayoutInflater.from(context)
    binding = BulletTextViewBinding.inflate(layoutInflater, this)
    applyAttributes(attributeSet)
  }

  constructor(context: Context, attributeSet: AttributeSet?, styleAttrId: Int) : super(
    context, attributeSet,
    styleAttrId
  ) {
    val layoutInflater = LayoutInflater.from(context)
    binding = BulletTextViewBinding.inflate(layoutInflater, this)
    applyAttributes(attributeSet)
  }

  /**
   * Assigning null keeps whatever is shown, since the observer acts only on non-null values; a
   * non-null value is wrapped with a fresh bullet span.
   */
  var text: CharSequence? by Delegates.observable(null) { _, _, newValue ->
    newValue?.let { binding.text.text = createBulletText(newValue) }
  }

  /**
   * A null color leaves the current text color in place.
   */
  var textColor: Int? by Delegates.observable(null) { _, _, newValue ->
    newValue?.let { binding.text.setTextColor(newValue) }
  }

  /** The inner view that shows the bulleted text (for a movement method that makes its links tappable). */
  val bulletText: TextView
    get() = binding.text

  private fun applyAttributes(attrs: AttributeSet?) {
    val typedArray = context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.BulletTextView, 0, 0
    )

    try {
      // A missing text attribute gives null and leaves the view empty; a missing color falls back
      // to the color the theme's ncc_primaryText attribute points to.
      this.text = typedArray.getString(R.styleable.BulletTextView_text)
      this.textColor = typedArray.getColor(
        R.styleable.BulletTextView_textColor,
        context.getColor(resolveThemeResourceId(context, NccR.attr.ncc_primaryText))
      )
    } finally {
      typedArray.recycle()
    }
  }

  companion object {

    /**
     * The span covers the whole text, and its bullet gap comes from the ncc_margin_small
     * dimension.
     */
    private fun BulletTextView.createBulletText(text: CharSequence): SpannableString {
      val bulletText = SpannableString(text)
      bulletText.setSpan(
        BulletSpan(resources.getDimensionPixelSize(NccR.dimen.ncc_margin_small)),
        0,
        bulletText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )

      return bulletText
    }
  }
}
