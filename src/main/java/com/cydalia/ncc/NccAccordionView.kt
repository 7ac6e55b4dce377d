/*
 * Builds a card-style accordion with a header (title, subtitle, arrow), a content container and a
 * footer. Every constructor inflates and binds these views once in bindViews. Property setters and
 * ObservableProperty delegates push each new value straight into the bound views, so state lives
 * in fields and is mirrored into view text, visibility and click listeners. The collapse delegate
 * animates content and footer through updateExpandedState and stores the state in
 * SharedPreferences under a key built from collapseStateKey. onAttachedToWindow reads that state
 * back, applies margins and card styling and picks an accessibility delegate, while onClick either
 * reports a click to a listener or toggles collapse.
 */
package com.cydalia.ncc

import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import app.ui2.HeaderTitleAccessibilityDelegate
import carousel.binding.AccordionBinding
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Acts as its own click listener: bindViews registers this on the header and arrow, and
 * alwaysCollapsed can move it to the whole layout.
 */
class NccAccordionView : CardView, View.OnClickListener {

  /**
   * Null only until bindViews runs in the constructor; the binding getter throws while it is null,
   * whereas the setters use ?. and simply skip the view update.
   */
  private var _binding: AccordionBinding? = null

  var onMainClickListener: (() -> Unit)? = null
  var onCollapseChangeListener: ((Boolean) -> Unit)? = null
  var onAlwaysCollapsedItemClickListener: (() -> Unit)? = null

  /**
   * Fallback collapse state read in onAttachedToWindow when there are no SharedPreferences or the
   * key is absent, so it must be set before attachment.
   */
  var initiallyCollapsed: Boolean = false

  /**
   * Property initializers run before the constructor body, so _binding is still null here and each
   * of these three delegates starts with null; the views only change on a later assignment.
   */
  var title: CharSequence? by titleObservable(_binding?.headerTitleText?.text)
  var subtitle: CharSequence? by subtitleObservable(_binding?.headerSubtitleText?.text)
  var footer: CharSequence? by footerObservable(_binding?.footerText?.text)

  var showCustomSubtitleContent: Boolean by subtitleContentVisibilityObservable(false)

  /**
   * The delegate applies and persists a value only while collapsible is true; assigning the same
   * value again still runs that step, because ObservableProperty calls afterChange on every set.
   */
  var collapse: Boolean by collapseStatePersister(false)

  var isReorderIconVisible: Boolean by reorderIconVisibilityObservable(false)

  /**
   * Read only in onAttachedToWindow, so it must be false before attachment for the host's own
   * margins to be kept.
   */
  var canAdjustMargins: Boolean = true

  var hideAccordionAndFooter: Boolean = false
    set(value) {
      // The chevron shows exactly when arrow and footer are hidden; the other views for this mode
      // are adjusted in onAttachedToWindow.
      _binding?.chevron?.visibility = if (value) VISIBLE else GONE
      field = value
    }

  var collapsible: Boolean = true
    set(value) {
      // The stored flag can only become false while hideAccordionAndFooter is true: with it false,
      // collapsible = false stores true yet still drops the click listeners and hides the arrow.
      // The collapse delegate reads the stored flag.
      field = value || !hideAccordionAndFooter
      setClickListenersEnabled(value)
      _binding?.arrowButton?.visibility = if (value && !hideAccordionAndFooter) VISIBLE else INVISIBLE
    }

  var hideEmptyFooter: Boolean = false
    set(value) {
      field = value
      // Reads the current footer text; the footer delegate never touches the separator, so this
      // setter is what keeps the separator in step after the footer changes.
      val emptyFooter = footer.isNullOrEmpty() && value
      _binding?.footerSeparator?.visibility = if (emptyFooter) GONE else VISIBLE
      _binding?.footerText?.visibility = if (emptyFooter) GONE else VISIBLE
    }

  var alwaysCollapsed: Boolean = false
    set(value) {
      field = value
      if (value) {
        // In this mode the flag may be false and the collapse delegate would then ignore the
        // assignment, so it is raised first so that collapse is applied and stored, then lowered
        // again.
        if (hideAccordionAndFooter) {
          collapsible = true
        }
        if (!collapse) {
          collapse = true
        }
        if (hideAccordionAndFooter) {
          _binding?.footerSeparator?.visibility = View.INVISIBLE
          collapsible = false
        }
      }
      _binding?.arrowButton?.visibility = if (value || hideAccordionAndFooter) INVISIBLE else VISIBLE
      // The content background is set only while always collapsed and removed otherwise.
      _binding?.accordionViewLayout?.background = if (value) context.getDrawable(R.drawable.ncc_widget_content_background) else null
      // While always collapsed, the whole accordion reacts to clicks instead of the header
      if (value) {
        binding.headerLayout.setOnClickListener(null)
        binding.arrowButton.setOnClickListener(null)
        binding.accordionViewLayout.setOnClickListener(this)
      } else {
        binding.headerLayout.setOnClickListener(this)
        binding.arrowButton.setOnClickListener(this)
        binding.accordionViewLayout.setOnClickListener(null)
      }
      binding.accordionViewLayout.setClickable(value)
      binding.headerLayout.setClickable(!value)
      binding.arrowButton.setClickable(!value)
    }

  /**
   * Resolved from the theme on the first setEnabled(false) and reused afterwards.
   */
  private val disabledAlphaLazy = lazy { resolveDisabledAlpha(this) }

  /**
   * requireNotNull throws IllegalArgumentException if this is read before bindViews has set
   * _binding.
   */
  private val binding: AccordionBinding get() = requireNotNull(_binding)

  private val disabledAlpha: Float
    get() {
      return disabledAlphaLazy.value
    }

  private val headerTitle: View
    get() {
      return findViewById(R.id.accordion_header_title_text)
    }

  /**
   * Not initialised at declaration; every constructor assigns it. The id-based default is taken
   * during construction, so a later setId leaves the key unchanged.
   */
  var collapseStateKey: String

  var sharedPreferences: SharedPreferences? = null

  private val collapseStateCompleteKey: String
    get() {
      // With collapseStateKey "news" the stored key is "pref_collapse_state_news"; accordions that
      // share a key share one stored state.
      return "pref_collapse_state_$collapseStateKey"
    }

  private val accordionState: Int
    get() {
      // Picks a format string resource; targetDescription fills it with the title or with the
      // title and subtitle.
      return if (collapse) {
        R.string.ncc_accordion_collapsed
      } else {
        R.string.ncc_accordion_expanded
      }
    }

  private val headerWithSubtitle: String
    get() {
      return context.getString(R.string.ncc_accordion_subtitle_accessibility,
          title.toString(), subtitle.toString())
    }

  private val headerWithSubtitleWithoutSpan: String
    get() {
      return context.getString(R.string.ncc_accordion_subtitle_without_span_accessibility,
          title.toString(), subtitle.toString())
    }

  private val targetDescription: String
    get() {
      // With no subtitle only the title is used, otherwise the subtitle picks one of two formats
      // by whether it carries an ImageSpan. title.toString() on a null title yields the text
      // "null".
      return if (subtitle.isNullOrEmpty()) {
        context.getString(accordionState, title.toString())
      } else {
        // A subtitle without image spans can be read out as plain text
        if (!subtitle.isNullOrEmpty() && subtitle?.let { SpannableString.valueOf(it) }
                ?.let { it.getSpans(0, it.length, ImageSpan::class.java) }.isNullOrEmpty()) {
          context.getString(accordionState, headerWithSubtitleWithoutSpan)
        } else {
          context.getString(accordionState, headerWithSubtitle)
        }
      }
    }

  private val targetDescriptionForHeader: String
    get() {
      return context.getString(R.string.ncc_header, title.toString())
    }

  val header: View
    get() {
      return findViewById(R.id.accordion_header_layout)
    }

  val subtitleContentContainer: ViewGroup
    get() {
      return findViewById(R.id.accordion_header_subtitle_content)
    }

  // The container bound when the layout is inflated: hosts give it an id of their own (HomeWidgetGroupFragment), so it
  // isn't looked up by its layout id.
  val contentContainer: ViewGroup
    get() {
      return contentContainerView
    }

  /**
   * Set once in bindViews; reading contentContainer before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var contentContainerView: ViewGroup

  val footerView: View
    get() {
      return findViewById(R.id.accordion_footer_text)
    }

  constructor(context: Context) : super(context, null) {
    collapseStateKey = id.toString()
    bindViews()
  }

  /**
   * The only constructor that sets sharedPreferences; with the others the state is stored only
   * once the property is set before a collapse change.
   */
  constructor(context: Context, sharedPref: SharedPreferences, stateKey: String) : super(context, null) {
    sharedPreferences = sharedPref
    collapseStateKey = stateKey
    bindViews()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    collapseStateKey = id.toString()
    bindViews()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    collapseStateKey = id.toString()
    bindViews()
  }

  /**
   * Returns null without touching storage when sharedPreferences is null; apply writes
   * asynchronously, and the removed key follows the current collapseStateKey.
   */
  fun clearCollapseState(): Unit? = sharedPreferences?.let {
    val editor = it.edit()
    editor.remove(collapseStateCompleteKey)
    editor.apply()
  }

  /**
   * beginDelayedTransition must run before the visibility change so ChangeBounds captures the old
   * bounds and animates the card over 300 ms. The parameter shadows the collapse property.
   */
  fun updateExpandedState(collapse: Boolean) {
    _binding?.accordionViewLayout?.let { card ->
      val changeBoundsTransition = ChangeBounds()
      changeBoundsTransition.duration = 300
      changeBoundsTransition.interpolator = DecelerateInterpolator()
      TransitionManager.beginDelayedTransition(card, changeBoundsTransition)
    }
    _binding?.contentFooterLayout?.visibility = (if (collapse) GONE else VISIBLE)
    _binding?.arrowButton?.setImageResource(if (collapse) R.drawable.ncc_arrow_down else R.drawable.ncc_arrow_up)
  }

  /**
   * Used by bindViews and the collapsible setter; alwaysCollapsed rewires the listeners itself.
   */
  fun setClickListenersEnabled(enabled: Boolean) {
    val clickListener = if (enabled) this else null
    binding.headerLayout.setOnClickListener(clickListener)
    binding.arrowButton.setOnClickListener(clickListener)
    binding.headerLayout.isClickable = enabled
    binding.arrowButton.isClickable = enabled
  }

  fun bindViews() {
    // Inflates with this card as root, so the layout's views become its children before they are
    // looked up.
    LayoutInflater.from(context).inflate(R.layout.ncc_accordion_view_layout, this)

    val arrowButton = ViewBindings.findChildViewById<ImageButton>(this, R.id.accordion_arrow_button)
    val contentContainer = ViewBindings.findChildViewById<LinearLayout>(this, R.id.accordion_content_container)
    val contentFooterLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.accordion_content_footer_layout)
    val footerSeparator = ViewBindings.findChildViewById<NccSeparator>(this, R.id.accordion_footer_separator)
    val footerText = ViewBindings.findChildViewById<TextView>(this, R.id.accordion_footer_text)
    val headerLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.accordion_header_layout)
    val headerSubtitleContent = ViewBindings.findChildViewById<FrameLayout>(this, R.id.accordion_header_subtitle_content)
    val headerSubtitleText = ViewBindings.findChildViewById<TextView>(this, R.id.accordion_header_subtitle_text)
    val headerTitleText = ViewBindings.findChildViewById<TextView>(this, R.id.accordion_header_title_text)
    val reorderIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.accordion_reorder_icon)
    val accordionViewLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.accordion_view_layout)
    val chevron = ViewBindings.findChildViewById<ImageView>(this, R.id.chevron)

    // Every view is required; the first missing one is reported by its resource name
    val requiredViews = listOf(
        R.id.accordion_arrow_button to arrowButton,
        R.id.accordion_content_container to contentContainer,
        R.id.accordion_content_footer_layout to contentFooterLayout,
        R.id.accordion_footer_separator to footerSeparator,
        R.id.accordion_footer_text to footerText,
        R.id.accordion_header_layout to headerLayout,
        R.id.accordion_header_subtitle_content to headerSubtitleContent,
        R.id.accordion_header_subtitle_text to headerSubtitleText,
        R.id.accordion_header_title_text to headerTitleText,
        R.id.accordion_reorder_icon to reorderIcon,
        R.id.accordion_view_layout to accordionViewLayout,
        R.id.chevron to chevron
    )

    for ((viewId, view) in requiredViews) {
      if (view == null) {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(viewId)}")
      }
    }

    // The assertion cannot fail after the loop above. The container is kept in its own field
    // because AccordionBinding is not given it.
    contentContainerView = contentContainer!!
    _binding = AccordionBinding(this, arrowButton,
        contentFooterLayout, footerSeparator, footerText,
        headerLayout, headerSubtitleContent, headerSubtitleText,
        headerTitleText, reorderIcon, accordionViewLayout, chevron)
    setClickListenersEnabled(true)
    // The footer text forwards clicks to onMainClickListener regardless of collapsible or
    // alwaysCollapsed.
    binding.footerText.setOnClickListener { onMainClickListener?.invoke() }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The cast throws ClassCastException unless the parent supplies MarginLayoutParams; width and
    // height are forced on every attach.
    val marginLayoutParams = layoutParams as MarginLayoutParams
    marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    if (canAdjustMargins) {
      val (xMargin, yMargin) = Pair(
          resources.getDimensionPixelSize(R.dimen.ncc_margin_small),
          resources.getDimensionPixelSize(R.dimen.ncc_margin_x_small)
      )
      // Top uses the extra-small margin, while left, right and bottom use the small one.
      marginLayoutParams.setMargins(xMargin, yMargin, xMargin, xMargin)
    }
    layoutParams = marginLayoutParams
    if (hideAccordionAndFooter) {
      initiallyCollapsed = false
      // With hideAccordionAndFooter true this stores false, so the collapse assignment below is
      // neither applied to the views nor persisted.
      collapsible = false
      hideEmptyFooter = true
      _binding?.footerSeparator?.visibility = View.GONE
      _binding?.arrowButton?.visibility = View.GONE
      _binding?.headerLayout?.background = context.getDrawable(R.drawable.ncc_widget_content_background)
    }
    cardElevation = 0f
    radius = resources.getDimension(R.dimen.ncc_accordion_card_radius)
    isTransitionGroup = true
    setCardBackgroundColor(context.getColor(R.color.ncc_light_secondary_background))
    // Restores the stored state or initiallyCollapsed; the delegate then animates the content to
    // match and writes the value back when collapsible. The listener receives the restored state
    // on every attach.
    collapse = sharedPreferences?.getBoolean(collapseStateCompleteKey, initiallyCollapsed)
        ?: initiallyCollapsed
    onCollapseChangeListener?.invoke(collapse)
    if (collapsible) {
      header.accessibilityDelegate = AccordionAccessibilityDelegate(this)
    } else {
      headerTitle.accessibilityDelegate = HeaderTitleAccessibilityDelegate(this)
    }
  }

  override fun onClick(view: View?) {
    // Order sets precedence: alwaysCollapsed wins over hideAccordionAndFooter, and only otherwise
    // is collapse toggled.
    if (alwaysCollapsed) {
      onAlwaysCollapsedItemClickListener?.invoke()
    } else if (hideAccordionAndFooter) {
      onMainClickListener?.invoke()
    } else {
      // When collapsible is false the value still flips and reaches the listener, but the delegate
      // neither updates the views nor stores it.
      collapse = !collapse
      onCollapseChangeListener?.invoke(collapse)
      if (collapsible) {
        // A fresh delegate is installed after each toggle.
        header.accessibilityDelegate = AccordionAccessibilityDelegate(this)
      }
    }
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    // Only the root's alpha changes: 1.0 when enabled, otherwise the theme's disabled alpha or
    // 0.5.
    binding.root.alpha = if (enabled) 1.0f else disabledAlpha
  }

  fun setFooterEnabled(value: Boolean) {
    // Ignored while arrow and footer are hidden.
    if (!hideAccordionAndFooter) {
      _binding?.footerText?.isEnabled = value
    }
  }

  private fun subtitleContentVisibilityObservable(initialValue: Boolean) = object : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      // Exactly one of subtitle text and custom content is visible after this; a later subtitle
      // assignment sets the text view's visibility by its own rule.
      _binding?.headerSubtitleText?.visibility = if (newValue) GONE else VISIBLE
      _binding?.headerSubtitleContent?.visibility = if (newValue) VISIBLE else GONE
    }
  }

  private fun collapseStatePersister(initialValue: Boolean) = object : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      // The state is only applied and stored while the accordion can collapse
      if (collapsible) {
        // The property already holds newValue at this point.
        updateExpandedState(collapse)
        sharedPreferences?.let {
          val editor = it.edit()
          editor.putBoolean(collapseStateCompleteKey, newValue)
          editor.apply()
        }
      }
    }
  }

  private fun reorderIconVisibilityObservable(initialValue: Boolean) = object : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
      _binding?.reorderIcon?.visibility = if (newValue) VISIBLE else GONE
    }
  }

  private fun titleObservable(initialValue: CharSequence?) = object : ObservableProperty<CharSequence?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: CharSequence?, newValue: CharSequence?) {
      _binding?.headerTitleText?.text = newValue
    }
  }

  private fun subtitleObservable(initialValue: CharSequence?) = object : ObservableProperty<CharSequence?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: CharSequence?, newValue: CharSequence?) {
      _binding?.headerSubtitleText?.text = newValue
      // A null or empty subtitle hides the subtitle line, so subtitle = "" leaves only the title.
      _binding?.headerSubtitleText?.visibility = if (newValue.isNullOrEmpty()) GONE else VISIBLE
    }
  }

  private fun footerObservable(initialValue: CharSequence?) = object : ObservableProperty<CharSequence?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: CharSequence?, newValue: CharSequence?) {
      _binding?.footerText?.text = newValue
      // While arrow and footer are hidden, footer visibility is left to onAttachedToWindow;
      // otherwise only an empty footer with hideEmptyFooter true is hidden.
      if (!hideAccordionAndFooter) {
        _binding?.footerText?.visibility = if (newValue.isNullOrEmpty() && hideEmptyFooter) GONE else VISIBLE
      }
    }
  }

  companion object {
    @JvmStatic
    fun resolveDisabledAlpha(view: NccAccordionView): Float =
        TypedValue().let {
          // The true argument makes resolveAttribute follow references; when the theme lacks
          // ncc_disabledAlpha, 0.5 is used.
          if (view.context.theme.resolveAttribute(R.attr.ncc_disabledAlpha, it, true)) {
            it.float
          } else {
            0.5f
          }
        }

    @JvmStatic
    fun collapseStateCompleteKeyOf(accordion: NccAccordionView) = accordion.collapseStateCompleteKey

    @JvmStatic
    fun targetDescriptionOf(accordion: NccAccordionView) = accordion.targetDescription

    @JvmStatic
    fun targetDescriptionForHeaderOf(accordion: NccAccordionView) = accordion.targetDescriptionForHeader
  }

}
