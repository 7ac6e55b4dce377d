/*
 * Shows a status card with an icon, an optional title, message text, an optional call-to-action
 * button and a close button, and lets a long message fold to two lines ending in a coloured
 * read-more label. Both constructor paths fill the fields first, from XML attributes or from
 * arguments. setupViews then inflates and binds the layout and pushes each field through the
 * setters, so binding must exist before any setter runs. The message sits in two overlapping
 * labels, the full text and a truncated copy from buildReadMoreText. Taps call animateExpansion to
 * cross-fade them, and onSizeChanged rebuilds the copy because its cut depends on the label width.
 */
package com.cydalia.ncc

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import carousel.binding.TextCardBinding
import com.cydalia.ncc.internal.NccLinearLayout
import kotlin.math.roundToInt

class NccStatus : NccLinearLayout {
  lateinit var binding: TextCardBinding
    private set
  /**
   * Nullable callbacks, invoked with the tapped view only when set; the CTA listener is read at
   * tap time, so it can be assigned after construction.
   */
  var onCloseClicked: ((View) -> Unit)? = null
  var onCtaClicked: ((View) -> Unit)? = null

  /** Sets [onCtaClicked], under the name the fragments call; kept apart from the property's setter on the JVM. */
  @JvmName("setOnCtaClickedListener")
  fun setOnCtaClicked(block: ((View) -> Unit)?) {
    onCtaClicked = block
  }
  /**
   * onExpand fires after a tap has revealed the full text, and onCollapse fires after a tap has
   * brought back the two-line copy.
   */
  var onExpand: ((View) -> Unit)? = null
  var onCollapse: ((View) -> Unit)? = null
  private var iconColor = 0
  private var ctaToExternalApp = false
  /**
   * Starts false. animateExpansion sets it to the negation of its argument, and each tap passes
   * the current value back in, so successive taps alternate.
   */
  private var collapsed = false
  /**
   * The width of fullTextLabel when cachedText was built; the cached result is reused only while
   * the measured width still equals it.
   */
  private var cachedWidth: Int? = null
  private var cachedText: SpannableStringBuilder? = null
  private var closeable = true
  /**
   * 0 left-aligns the CTA label; any other value centres it.
   */
  private var ctaLabelGravity = 1
  internal var collapsible = true
  /**
   * Styles 1 and 3 use fixed colours instead of theme attributes and pick their own background;
   * style 2 hides the title.
   */
  private var style = 0
  /**
   * Type 1 shows the warning icon, type 2 hides the icon, and any other value shows the info icon
   * when no custom icon is set.
   */
  private var type = 0
  private lateinit var text: String
  private var title: String? = null
  private var ctaText: String? = null

  @ColorRes
  private var colorRes = 0
  private var iconRes = 0
  private var roundedCorners = false

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    readAttributes(attrs)
    setupViews()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  ) {
    readAttributes(attrs)
    setupViews()
  }

  /**
   * This path skips readAttributes, so there is no CTA text, no external-link flag and the CTA is
   * centred; a null or empty title becomes the ncc_information string.
   */
  constructor(
    context: Context,
    style: Int,
    type: Int,
    text: String,
    title: String? = null,
    @ColorRes colorRes: Int = R.color.ncc_status_inline_background,
    iconRes: Int = 0,
    roundedCorners: Boolean = false,
    closeable: Boolean = true,
    collapsible: Boolean = true
  ) : super(context) {
    this.style = style
    this.type = type
    this.text = text
    this.title = if (title.isNullOrEmpty()) resources.getString(R.string.ncc_information) else title
    this.ctaText = null
    this.colorRes = colorRes
    this.iconRes = iconRes
    this.closeable = closeable
    this.roundedCorners = roundedCorners
    this.collapsible = collapsible
    setupViews()
  }

  fun setupViews() {
    LayoutInflater.from(context).inflate(R.layout.ncc_status, this)
    binding = TextCardBinding.bind(this)
    val background = GradientDrawable()
    // Styles 1 and 3 override colorRes; otherwise a colorRes of 0 falls back to the inline
    // background.
    background.setColor(
      context.getColor(
        when {
          style == 1 -> R.color.ncc_status_widget_background
          style == 3 -> R.color.ncc_status_normal_background
          colorRes == 0 -> R.color.ncc_status_inline_background
          else -> colorRes
        }
      )
    )
    // The 4dp radius is rounded to whole pixels, e.g. density 2.625 gives 10.5, which rounds to
    // 11.
    background.cornerRadius = if (style == 1 || roundedCorners) {
      (4F * context.resources.displayMetrics.density).roundToInt().toFloat()
    } else {
      0F
    }
    setBackground(background)
    val primaryTextColor = context.getColor(resolveColor(getTextColor(), R.attr.ncc_primaryText))
    binding.titleLabel.setTextColor(primaryTextColor)
    binding.fullTextLabel.setTextColor(primaryTextColor)
    binding.truncatedTextLabel.setTextColor(primaryTextColor)
    val ctaTextColor = context.getColor(resolveColor(getCtaButtonColor(), R.attr.ncc_buttonFlatText))
    binding.ctaButton.setTextColor(ctaTextColor)
    // iconColor must be set before updateIcon and the close-button tint below read it.
    iconColor = context.getColor(resolveColor(getStatusIconColor(), R.attr.ncc_textItemIconColor))
    setTitle(title)
    setText(text)
    setCtaText(ctaText)
    updateIcon(iconRes, true)
    // The same toggle is also attached to both text labels in setText, so a tap anywhere on the
    // card folds or unfolds it.
    if (collapsible) {
      setOnClickListener {
        // collapsed flips inside this call, so the check below sees the new state: the first tap
        // shows the full text and fires onExpand.
        animateExpansion(collapsed)
        if (collapsed) {
          if (onExpand != null) {
            onExpand!!.invoke(it)
          }
        } else {
          if (onCollapse != null) {
            onCollapse!!.invoke(it)
          }
        }
      }
    }
    binding.closeButton.run {
      visibility = if (closeable) View.VISIBLE else View.GONE
      setImageResource(R.drawable.ncc_close)
      drawable.setTint(iconColor)
      setOnClickListener {
        if (onCloseClicked != null) {
          onCloseClicked!!.invoke(it)
        }
      }
    }
  }

  fun readAttributes(attrs: AttributeSet?) {
    // The values are copied into fields before the finally block recycles the TypedArray.
    context.theme.obtainStyledAttributes(attrs, R.styleable.NccStatus, 0, 0).run {
      try {
        // Only a missing attribute falls back to the default title here.
        title = getString(R.styleable.NccStatus_titleLabel)
          ?: this@NccStatus.resources.getString(R.string.ncc_information)
        text = getString(R.styleable.NccStatus_textLabel) ?: ""
        ctaText = getString(R.styleable.NccStatus_ctaLabel)
        ctaToExternalApp = getBoolean(R.styleable.NccStatus_ctaToExternalApp, false)
        ctaLabelGravity = getInt(R.styleable.NccStatus_ctaLabelGravity, 1)
        type = getInt(R.styleable.NccStatus_type, 0)
        style = getInt(R.styleable.NccStatus_style, 0)
        colorRes = getResourceId(
          R.styleable.NccStatus_colorRes, R.color.ncc_status_inline_background
        )
        iconRes = getResourceId(R.styleable.NccStatus_icon, 0)
        roundedCorners = getBoolean(R.styleable.NccStatus_roundedCorners, false)
        closeable = getBoolean(R.styleable.NccStatus_closeable, true)
        collapsible = getBoolean(R.styleable.NccStatus_collapsible, true)
      } finally {
        recycle()
      }
    }
  }

  @ColorRes
  private fun getCtaButtonColor() = when (style) {
    3 -> R.color.ncc_flat_button_text_light
    else -> R.color.ncc_flat_button_text_dark
  }

  @ColorRes
  private fun getStatusIconColor() = when (style) {
    3 -> R.color.ncc_flat_button_text_light
    else -> R.color.ncc_dark_icon
  }

  @ColorRes
  private fun getTextColor() = when (style) {
    3 -> R.color.ncc_status_primary_text
    else -> R.color.ncc_dark_primary_text
  }

  fun updateCtaView() {
    // The spacer takes the place of the button when there is no CTA text.
    binding.bottomMargin.visibility = if (ctaText == null) View.VISIBLE else View.GONE
    binding.ctaButton.run {
      ctaText?.let {
        text = SpannableStringBuilder(it).apply {
          if (ctaToExternalApp) {
            setSpan(UnderlineSpan(), 0, it.length, 0)
            context.getDrawable(R.drawable.ncc_outer_link)?.let { icon ->
              val sizePx = (19F * context.resources.displayMetrics.density).roundToInt()
              val offsetPx = (1F * context.resources.displayMetrics.density).roundToInt()
              val paddingPx = (3F * context.resources.displayMetrics.density).roundToInt()
              // The bounds run from offset to size, e.g. at density 2 that is 2 to 38, a 36px
              // square shifted by 2px.
              icon.setBounds(offsetPx, offsetPx, sizePx, sizePx)
              icon.setTint(context.getColor(resolveColor(getCtaButtonColor(), R.attr.ncc_buttonFlatText)))
              compoundDrawablePadding = paddingPx
              setCompoundDrawables(null, null, icon, null)
            }
          }
        }
        if (ctaToExternalApp) {
          // A period is added only when missing, e.g. "Help" becomes "Help. " followed by the
          // external-browser string.
          contentDescription = "${if (it.endsWith('.')) it else "$it."} " +
            resources.getString(R.string.ncc_open_link_in_external_browser)
        } else {
          // This clears a link icon left by an earlier external-link state.
          setCompoundDrawables(null, null, null, null)
          contentDescription = null
        }
      } ?: run { text = null }
      gravity = if (ctaLabelGravity == 0) Gravity.LEFT else Gravity.CENTER
      visibility = if (ctaText != null) View.VISIBLE else View.GONE
      setOnClickListener {
        if (onCtaClicked != null) {
          onCtaClicked!!.invoke(it)
        }
      }
    }
  }

  fun setCtaText(ctaText: String?) {
    this.ctaText = ctaText
    updateCtaView()
  }

  fun setCtaTextGravity(gravity: Int) {
    ctaLabelGravity = gravity
    updateCtaView()
  }

  fun setCtaToExternalApp(ctaToExternalApp: Boolean) {
    this.ctaToExternalApp = ctaToExternalApp
    updateCtaView()
  }

  fun updateIcon(iconRes: Int, tint: Boolean) {
    this.iconRes = iconRes
    binding.iconView.run {
      // Visibility is reset first so that changing the type away from 2 brings the icon back.
      visibility = View.VISIBLE
      // Precedence: type 2 hides the icon even when a custom one is set; a custom iconRes is
      // tinted only when tint is true; otherwise type 1 gets the warning icon and any other type
      // gets the info icon.
      if (type == 2) {
        visibility = View.GONE
      } else if (iconRes != 0) {
        setImageResource(iconRes)
        if (tint) {
          drawable.setTint(
            context.getColor(
              resolveColor(R.color.ncc_dark_primary_text, R.attr.ncc_primaryText)
            )
          )
        }
      } else if (type == 1) {
        setImageResource(R.drawable.ncc_status_warning)
        drawable.setTint(iconColor)
      } else {
        setImageResource(R.drawable.ncc_status_info)
        drawable.setTint(iconColor)
      }
    }
  }

  /**
   * Styles 1 and 3 return the given colour resource. Other styles resolve the theme attribute with
   * references followed and return its resource id, which callers pass to getColor.
   */
  fun resolveColor(@ColorRes defaultValue: Int, @AttrRes attr: Int) =
    if (style == 1 || style == 3) defaultValue else
      TypedValue().let { typedValue ->
        context.theme.resolveAttribute(attr, typedValue, true)
        typedValue.resourceId
      }

  fun setTitle(title: String?) {
    this.title = title
    binding.titleLabel.run {
      setText(this@NccStatus.title)
      // The title is shown only when it is non-null, not blank and the style is not 2.
      visibility = if (this@NccStatus.title != null && !this@NccStatus.title!!.isBlank() && style != 2) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }
  }

  fun setText(text: CharSequence) {
    // The cache is dropped because the text changed, so the cut must be recomputed even at the
    // same width.
    cachedWidth = null
    cachedText = null
    this.text = text.toString()
    val fullText = this.text
    binding.fullTextLabel.run {
      setText(text)
      if (collapsible) {
        setOnClickListener {
          animateExpansion(collapsed)
          if (collapsed) {
            if (onExpand != null) {
              onExpand!!.invoke(it)
            }
          } else {
            if (onCollapse != null) {
              onCollapse!!.invoke(it)
            }
          }
        }
      } else {
        // When not collapsible, the full label is fully opaque with unlimited lines, and the
        // truncated label is removed below.
        alpha = 1F
        maxLines = Integer.MAX_VALUE
      }
      // LinkMovementMethod lets clickable spans in the text respond to taps.
      movementMethod = LinkMovementMethod.getInstance()
    }
    binding.truncatedTextLabel.run {
      if (collapsible) {
        setOnClickListener {
          animateExpansion(collapsed)
          if (collapsed) {
            if (onExpand != null) {
              onExpand!!.invoke(it)
            }
          } else {
            if (onCollapse != null) {
              onCollapse!!.invoke(it)
            }
          }
        }
        // Before the first layout the line count is 0, so this returns the plain text;
        // onSizeChanged rebuilds it once the label is measured.
        setText(buildReadMoreText(fullText.toString()))
      } else {
        visibility = View.GONE
      }
      movementMethod = LinkMovementMethod.getInstance()
    }
  }

  fun setType(type: Int) {
    this.type = type
    updateIcon(iconRes, true)
  }

  public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // A new width moves the line breaks, so the truncated copy is rebuilt; the cache matches only
    // an unchanged width.
    binding.truncatedTextLabel.setText(buildReadMoreText(text.toString()))
  }

  fun buildReadMoreText(it: String): SpannableStringBuilder {
    // reuse the last result while the label width is unchanged
    if (cachedWidth != null && binding.fullTextLabel.measuredWidth == cachedWidth && cachedText != null) {
      return cachedText!!
    }
    // With two lines or fewer nothing is cut, and the result is not cached.
    if (binding.fullTextLabel.lineCount <= 2) {
      return SpannableStringBuilder(it)
    }
    val readMore = resources.getString(R.string.ncc_read_more)
    // These indices come from the full label's layout, so it must be the same text that the label
    // holds.
    val secondLineStart = binding.fullTextLabel.layout.getLineStart(1)
    var secondLineEnd = binding.fullTextLabel.layout.getLineStart(2)
    val bounds = Rect()
    // This makes bounds.width() huge, so the loop below runs at least once.
    bounds.right = Int.MAX_VALUE
    binding.fullTextLabel.paint?.run {
      val textPadding = resources.getDimension(R.dimen.ncc_padding_large)
      // shorten the second line until it fits together with the ellipsis and the read-more label
      while (secondLineEnd > secondLineStart
        && bounds.width()
        .toFloat() > binding.fullTextLabel.measuredWidth - textPadding
      ) {
        // For example, if the second line spans chars 40 to 80, the first candidate is 40..79 plus
        // " … " plus the label. Trimming stops once the measured width is within measuredWidth
        // minus the large padding, or when the end reaches the line start.
        secondLineEnd--
        val text = it.substring(secondLineStart, secondLineEnd) + " \u2026 " + readMore
        getTextBounds(text, 0, text.length, bounds)
      }
    }
    // This keeps the whole first line plus the part of the second line that fitted.
    val truncatedText = it.substring(0, secondLineEnd)
    val readMoreColor = context.getColor(
      if (style == 1) R.color.ncc_light_blue
      else R.color.ncc_status_read_more_text
    )
    return (truncatedText + " \u2026 ").let { truncatedTextWithDots ->
      SpannableStringBuilder(truncatedTextWithDots).append(
        readMore,
        ForegroundColorSpan(readMoreColor),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      ).also {
        // The builder is cached before the underline span is added, but it is the same object, so
        // the cached copy also carries the underline.
        cachedText = it
        cachedWidth = binding.fullTextLabel.measuredWidth
        it.setSpan(
          UnderlineSpan(),
          truncatedTextWithDots.length,
          truncatedTextWithDots.length + readMore.length,
          0,
        )
      }
    }
  }

  /**
   * true folds the text: maxLines becomes 2, the full label fades out after 100ms and the
   * truncated one fades in at once. false reverses this: maxLines becomes lineCount, the full
   * label fades in at once and the truncated one fades out after 100ms. Each fade lasts 200ms.
   */
  fun animateExpansion(expand: Boolean) {
    (rootView as? ViewGroup)?.run {
      // The delayed transition on the root view animates the resulting bound changes over 300ms
      // with overshoot.
      TransitionManager.beginDelayedTransition(
        this,
        ChangeBounds().apply {
          setDuration(300)
          setInterpolator(OvershootInterpolator())
        }
      )
    }
    binding.fullTextLabel.run {
      maxLines = if (expand) 2 else lineCount
    }
    binding.run {
      val to = if (expand) 1F else 0F
      val delay = if (expand) 0L else 100L
      fullTextLabel.animate()
        .alpha(1 - to)
        .setStartDelay(100 - delay)
        .setDuration(200)
      truncatedTextLabel.animate()
        .alpha(to)
        .setStartDelay(delay)
        .setDuration(200)
    }
    collapsed = !expand
  }
}
