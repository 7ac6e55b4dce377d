package nb.features.products_common.payment.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.BalanceAccountPickerBinding
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.products_common.R

/** View that shows labels and balances of an account to pick. */
class BalanceAccountPicker
(

    context: Context,

    attrs: AttributeSet?,

    defStyleAttr: Int,

) : FrameLayout (
    context, attrs, defStyleAttr
)
{
    // Used for XML inflation and passes a default style attribute of 0.
    constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // Assigned at the end of init, which every accessor below depends on.
    private lateinit var binding: BalanceAccountPickerBinding

    init
    {
        // Inflated with attachToRoot false and then added with addView, so the layout root becomes
        // this FrameLayout's only child.
        LayoutInflater

            .from(context)

            .inflate (
                R.layout.balance_account_picker, this, false
            )

            .also(::addView)

            .run {

                // The balance view layout is required, but not kept in the binding.

                ViewBindings.findChildViewById<LinearLayout> (this, R.id.balance_view_layout)
                    ?: throw NullPointerException (
                        "Missing required view with ID: ${resources.getResourceName(R.id.balance_view_layout)}"
                    )

                // The cast throws ClassCastException if the layout root is not a RelativeLayout.
                BalanceAccountPickerBinding (
                    root                 = this as RelativeLayout,

                    bottomText           = ViewBindings.findChildViewById<TextView> (this, R.id.bottom_text)
                        ?: throw NullPointerException (
                            "Missing required view with ID: ${resources.getResourceName(R.id.bottom_text)}"
                        ),

                    errorText            = ViewBindings.findChildViewById<TextView> (this, R.id.error_text)
                        ?: throw NullPointerException (
                            "Missing required view with ID: ${resources.getResourceName(R.id.error_text)}"
                        ),

                    middleText           = ViewBindings.findChildViewById<TextView> (this, R.id.middle_text)
                        ?: throw NullPointerException (
                                "Missing required view with ID: ${resources.getResourceName(R.id.middle_text)}"
                            ),

                    topText              = ViewBindings.findChildViewById<TextView> (this, R.id.top_text)
                        ?: throw NullPointerException (
                                "Missing required view with ID: ${resources.getResourceName(R.id.top_text)}"
                            ),

                    valueBalanceView     = ViewBindings.findChildViewById<BalanceView> (this, R.id.value_balance_view)
                        ?: throw NullPointerException (
                            "Missing required view with ID: ${resources.getResourceName(R.id.value_balance_view)}"
                        ),

                    valueOtherBalanceView = ViewBindings.findChildViewById<BalanceView> (this, R.id.value_other_balance_view)
                        ?: throw NullPointerException (
                            "Missing required view with ID: ${resources.getResourceName(R.id.value_other_balance_view)}"
                        ),
                )
            }

            .also { binding = it }
    }

    // GONE also frees the space the error text took up.
    fun hideErrorLabel()
    {
        binding.errorText.visibility = View.GONE
    }

    /** Property that gives direct access to the view used for showing texts at the middle. */
    val secondaryLabel: TextView get() = binding.middleText

    /** Property that gives direct access to the view used for showing texts at the bottom. */
    val tertiaryLabel: TextView get() = binding.bottomText

    // Disabling a FrameLayout does not disable its children, so each child view is set explicitly.
    override fun setEnabled (enabled: Boolean)
    {
        // Call super and set enabled State.

        super.setEnabled(enabled)

        // Disable/enable children

        isClickable         = enabled
        // Clickable and focusable follow the enabled state, so a disabled picker ignores taps and
        // focus.
        isFocusable         = enabled

        binding.topText.isEnabled     = enabled
        binding.middleText.isEnabled  = enabled
        binding.bottomText.isEnabled  = enabled

        binding.valueBalanceView      .isEnabled = enabled
        binding.valueOtherBalanceView .isEnabled = enabled
    }

    /** Function that is used to set the error label. */
    fun setErrorLabel (text: String)
    {
        // Update view.

        binding.errorText.text = text

        // The label is made visible before it is announced.
        binding.errorText.visibility = View.VISIBLE

        // Make error label announced right away.

        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
            .run {

                // The announcement is only sent when accessibility services are enabled.
                if (isEnabled && text != null)
                {
                    AccessibilityEvent

                        .obtain()

                        .apply {

                            // TYPE_ANNOUNCEMENT makes services speak the text right away without
                            // moving focus.
                            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT

                            this.text.add(text)
                        }

                        .run (::sendAccessibilityEvent)
                }
            }
    }

    /** Sets the label to show primarily. */
    fun setPrimaryLabel (text: String)
    {
        binding.topText.text = text
    }

    /** Sets the label to show secondarily. */
    fun setSecondaryLabel (text: String)
    {
        binding.middleText.apply {

            // Long secondary text stays on one line and is cut off with an ellipsis at the end.
            isSingleLine = true

            // The run block always gives END, whatever the text is.
            @Suppress("ReplaceSingleLineLet")
            ellipsize = text.run { TextUtils.TruncateAt.END }
        }

        binding.middleText.text = text
    }

    /** Sets the hint of the secondary label. */
    fun setSecondaryLabelHint (text: String)
    {
        binding.middleText.hint = text
    }

    /** Sets an optional description of the other balance. */
    fun setSecondaryValueDescription (text: String?)
    {
        binding.valueOtherBalanceView.apply {

            // Null and empty text are treated the same: the view is cleared and hidden.
            when (text.isNullOrEmpty())
            {
                // Null or no text. Let's hide it.

                true ->
                {
                    this.text = null

                    visibility = View.GONE
                }

                // Ensure we only have one line of text with ellipsize.

                else ->
                {
                    // Single line with end ellipsis keeps the description to one row.
                    isSingleLine = true
                    @Suppress("ReplaceSingleLineLet")
                    ellipsize = text.run { TextUtils.TruncateAt.END }

                    this.text = text

                    visibility = View.VISIBLE
                }
            }
        }
    }

    /** Sets the tertiary label, hidden when there is none. */
    fun setTertiaryLabel (text: String?)
    { binding.bottomText.run {
        
        // Only null hides the label. An empty string leaves it visible but blank.
        visibility = if(text != null) View.VISIBLE else View.GONE

        this.text = text
    }}

    /** Sets the description of the balance. */
    fun setValueDescription (text: String)
    { binding.valueBalanceView.apply {

        // Ensure we only have one line of text with ellipsize.

        isSingleLine = true

        @Suppress("ReplaceSingleLineLet")
        ellipsize    = text.run { TextUtils.TruncateAt.END }

        this.text = text

        // Always shown after setting, even when the text is empty.
        visibility = View.VISIBLE
    }}
}
