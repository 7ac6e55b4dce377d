/*
 * Shows a card whose header row can fold a content container away and bring it back, with an arrow
 * that reflects the state. A tap on the header or the arrow goes to onClick, which flips collapse.
 * Its observer then calls updateCollapseState, which animates the resize, notifies
 * onCollapseChangeListener, hides or shows the container and swaps the arrow. Child views are
 * bound once in the constructors, and card styling and accessibility delegates are applied when
 * the view is attached. The collapsible flag decides whether toggles reach the UI and which
 * delegate is installed.
 */
package nb.features.profiletab.consent.view

import app.profiletab.consent.ConsentAccessibilityDelegate
import accessibility.HeaderTitleAccessibilityDelegate
import databinding.ProfileAboutConsentsBinding
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import com.cydalia.ncc.R
import theme.resolveThemeResourceId
import nb.features.profiletab.R as ProfileTabResources
import kotlin.properties.Delegates

class ProfileAboutConsents : CardView, View.OnClickListener {

    private var collapsible: Boolean = true
    private var _binding: ProfileAboutConsentsBinding? = null
    /**
     * Throws if read before bindViews succeeds; bindViews runs in both constructors and either
     * sets _binding or throws, so this is non-null once construction finishes.
     */
    private val binding: ProfileAboutConsentsBinding get() = requireNotNull(_binding)
    /**
     * The starting value is read while the property initializers run, before bindViews has set
     * _binding, so it starts as null; each later assignment is copied into the toggle text.
     */
    var title: CharSequence? by Delegates.observable(_binding?.accordionToggleText?.text) { _, _, newValue ->
        _binding?.accordionToggleText?.text = newValue
    }

    /**
     * The new value is stored even when the card is not collapsible; only the animation and
     * visibility update are skipped, while accordionState still reads the stored value.
     */
    var collapse: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (collapsible) {
            updateCollapseState(newValue)
        }
    }

    /**
     * Receives the new collapse value, before the container's visibility changes.
     */
    var onCollapseChangeListener: ((Boolean) -> Unit)? = null
    private val applyMargins = true
    val header: View get() = findViewById(ProfileTabResources.id.accordion_toggle)
    /**
     * The header row and the arrow share this card as their click handler, so a tap on either
     * toggles; false clears both listeners and makes both non-clickable.
     */
    fun setInteractive(interactive: Boolean) {
        val listener = if (interactive) this else null
        binding.accordionToggle.setOnClickListener(listener)
        binding.accordionToggleImage.setOnClickListener(listener)
        binding.accordionToggle.isClickable = interactive
        binding.accordionToggleImage.isClickable = interactive
    }

    fun setAccordionTopText(text: CharSequence) {
        _binding?.accordionTop?.text = text
    }

    // Alpha of the card while it is disabled, read from the theme
    private val disabledAlpha: Float by lazy {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.disabledAlpha, typedValue, true)
        typedValue.float
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The binding root is this card, so the whole card fades.
        binding.root.alpha = if (enabled) 1f else disabledAlpha
    }

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        bindViews()
    }

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    ) {
        bindViews()
    }

    private fun setCollapsible(collapsible: Boolean) {
        this.collapsible = collapsible
        this.setInteractive(collapsible)
        // INVISIBLE hides the arrow but keeps the space it takes in the layout.
        _binding?.accordionToggleImage?.visibility =
            if (!collapsible) View.INVISIBLE else View.VISIBLE
    }

    fun getContentContainer(): ViewGroup {
        return findViewById(ProfileTabResources.id.accordion_bottom_container)
    }

    /**
     * The lookups are nested so that _binding is built only when all six views exist; id always
     * holds the id being looked up, so the error names the first one missing.
     */
    fun bindViews() {
        LayoutInflater.from(context).inflate(ProfileTabResources.layout.profile_about_consents, this)
        // Id of the view being looked up, reported when it is missing
        var id = ProfileTabResources.id.accordion_bottom_container
        val accordionBottomContainer = ViewBindings.findChildViewById<LinearLayout>(this, id)
        if (accordionBottomContainer != null) {
            id = ProfileTabResources.id.accordion_toggle
            val accordionToggle = ViewBindings.findChildViewById<LinearLayout>(this, id)
            if (accordionToggle != null) {
                id = ProfileTabResources.id.accordion_toggle_image
                val accordionToggleImage = ViewBindings.findChildViewById<ImageButton>(this, id)
                if (accordionToggleImage != null) {
                    id = ProfileTabResources.id.accordion_toggle_text
                    val accordionToggleText = ViewBindings.findChildViewById<TextView>(this, id)
                    if (accordionToggleText != null) {
                        id = ProfileTabResources.id.accordion_top
                        val accordionTop = ViewBindings.findChildViewById<TextView>(this, id)
                        if (accordionTop != null) {
                            id = ProfileTabResources.id.accordion_view_layout
                            val accordionViewLayout = ViewBindings.findChildViewById<LinearLayout>(this, id)
                            if (accordionViewLayout != null) {
                                _binding = ProfileAboutConsentsBinding(
                                    this,
                                    accordionBottomContainer,
                                    accordionToggle,
                                    accordionToggleImage,
                                    accordionToggleText,
                                    accordionTop,
                                    accordionViewLayout
                                )
                                setInteractive(interactive = true)
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent must supply MarginLayoutParams, or this cast throws ClassCastException.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.width = ViewGroup.MarginLayoutParams.MATCH_PARENT
        params.height = ViewGroup.MarginLayoutParams.WRAP_CONTENT
        if (applyMargins) {
            (resources.getDimensionPixelSize(R.dimen.ncc_margin_small) to resources.getDimensionPixelSize(
                R.dimen.ncc_margin_x_small
            )).let {
                // The small margin goes on left, right and bottom; the extra-small one is used
                // only for the top.
                params.setMargins(it.first, it.second, it.first, it.first)
            }
        }
        layoutParams = params
        cardElevation = 0f
        radius = resources.getDimension(R.dimen.ncc_accordion_card_radius)
        // Makes activity transitions treat the card as one unit.
        setTransitionGroup(true)
        setCardBackgroundColor(
            context.getColor(
                resolveThemeResourceId(
                    context,
                    R.attr.ncc_secondaryBackground
                )
            )
        )
        // A collapsible card gets its delegate on the whole header; otherwise it goes on the title
        // text alone.
        if (collapsible) {
            header.accessibilityDelegate = ConsentAccessibilityDelegate(this)
        } else {
            headerTitle.accessibilityDelegate = HeaderTitleAccessibilityDelegate(this)
        }

    }

    private val headerTitle: View get() = findViewById(R.id.accordion_header_title_text)
    override fun onClick(view: View?) {
        // Assigning collapse fires its observer, which runs updateCollapseState only for a
        // collapsible card.
        collapse = !collapse
        if (collapsible) {
            header.accessibilityDelegate = ConsentAccessibilityDelegate(this)
        }
    }

    private fun updateCollapseState(collapsed: Boolean) {
        _binding?.accordionViewLayout?.run {
            // This has to start before the visibility change below, so that ChangeBounds records
            // the old bounds and animates the resize over 300 ms with deceleration; if the order
            // were swapped, the card would jump at once.
            TransitionManager.beginDelayedTransition(
                this,
                ChangeBounds().apply {
                    setDuration(300)
                    setInterpolator(DecelerateInterpolator())
                }
            )
        }
        // collapse already holds the new value here, because Delegates.observable calls back after
        // storing it, so the listener gets the same value as collapsed.
        onCollapseChangeListener?.invoke(collapse)
        // GONE removes the container from layout, so a collapsed card shrinks to its header.
        _binding?.accordionBottomContainer?.visibility = if (collapsed) View.GONE else View.VISIBLE
        _binding?.accordionToggleImage?.setImageResource(if (collapsed) R.drawable.ncc_arrow_down else R.drawable.ncc_arrow_up)
    }

    /**
     * Fills the collapsed or expanded format string with the title, so screen readers hear both
     * the title and the current state.
     */
    private val targetDescription: String get() = context.getString(accordionState, title.toString())
    private val targetDescriptionForHeader: String get() = context.getString(R.string.ncc_header, title.toString())

    private val accordionState: Int get() = if (collapse) R.string.ncc_accordion_collapsed else R.string.ncc_accordion_expanded

    /** The card's description for screen readers: its title and whether it is open. */
    fun getAccordionDescription(): String = targetDescription

    /** The title read out as a header, for a card that cannot collapse. */
    fun getHeaderDescription(): String = targetDescriptionForHeader
}
