/*
 * Builds a form input field on a ConstraintLayout that combines an editable text box with a name
 * label, an optional marker, a bottom hint, an error label, a character counter, a clear button
 * and optional right-hand and search buttons. The two constructors run readAttributes first and
 * then initViews. readAttributes stores XML attribute values in flag fields and in config, and
 * initViews inflates the layout and applies those values through the public setters. After that,
 * the field itself acts as a TextWatcher on the inner editor: each edit runs the ErrorLogic
 * callback and refreshes the counter. Focus changes reach several listeners through one
 * FocusListenerList, and a global focus listener records the text at the moment the editor gains
 * focus. Error state is kept in status and is compared by message only, so setError and clearError
 * skip work when the message has not changed.
 */
package com.cydalia.ncc

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
import android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.KeyListener
import android.text.style.TtsSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import colors.ColorStateLists
import com.cydalia.ncc.internal.NccConstraintLayout
import fonts.FontLoader
import inputconfig.CounterFormat
import inputconfig.InputFormat
import inputconfig.InputState
import kotlin.math.max
import kotlin.math.roundToInt

@Suppress("TooManyFunctions")
open class NccInputField : NccConstraintLayout, TextWatcher, ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Holds an error message together with whether it is shown. Two instances are equal when both
     * fields match, and NONE is the cleared state that clearError restores.
     */
    class Status(val message: CharSequence, val showError: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Status
            return showError == other.showError && message == other.message
        }

        override fun hashCode(): Int {
            var result = showError.hashCode()
            result = 31 * result + message.hashCode()
            return result
        }

        companion object {
            val NONE = Status("", false)
        }
    }

    /**
     * Default error logic, which always resolves to Status.NONE, so typing never raises an error
     * until setErrorLogicCallback installs another callback.
     */
    object NoErrorLogic : ErrorLogic {
        override fun resolve(inputField: NccInputField): Status {
            return Status.NONE
        }
    }

    /**
     * Holds the input type, line counts, length limits, counter settings and background resource.
     * readAttributes fills it, and initViews and the setters read it back.
     */
    private val config =
        InputState()

    /**
     * These flag fields store attribute values read before any child view exists. Each matching
     * setter writes both the flag and the live property, so the two stay in step.
     */
    private var fieldNameFlag: String? = null
    private var bottomHintFlag: String? = null
    private var optionalFlag = false
    private var gravityFlag = 0
    private var counterEnabledFlag = false
    private var imeOptions: Int = EditorInfo.IME_NULL
    private var fullscreenEditorFlag = false

    private lateinit var inputField: View
    private lateinit var inputContainer: NccErrorStateTextInputLayout
    @get:JvmName("inputView")
    lateinit var input: NccTextInputEditText
        private set
    private lateinit var clearButton: ImageButton
    private lateinit var counterLabel: TextView
    private lateinit var nameLabel: TextView
    private lateinit var errorLabel: TextView
    private lateinit var bottomHintLabel: TextView
    private lateinit var optionalLabel: TextView
    private lateinit var infoContainer: View
    private lateinit var rightButtonsContainer: View
    private var leftButtonContainer: View? = null
    private var searchButton: ImageButton? = null
    private lateinit var rightTextButton: Button
    private lateinit var rightImageButton: ImageButton
    private lateinit var rightImageButtonLabel: TextView

    // ------------------------------------
    //
    // Configuration
    //
    // ------------------------------------
    var counterFormat: CounterFormat = CounterFormat()
    /**
     * Public and replaceable, but nothing in this class reads it.
     */
    var inputFormat: InputFormat = InputFormat()
    private var editable = true
    private var enabled = true
    private var inputWatcherEnabled = true
    internal var formattingEnabled = true
    private var hintAsPreview = false
    private var accessibilityTalkBackReadCharByChar = false
    private var hintText: String? = null
    private var rightTextButtonText: String? = null
    private var rightTextButtonEnabled: Boolean = false
    private var rightButtonIconRes: Int = 0
    private var rightButtonIconDescriptionRes: Int = 0
    private var clearButtonEnabled = true

    /**
     * Captured in initViews from the padding and layout params at that moment. setHasEndMargin and
     * setHasBottomMargin restore these captured values rather than re-reading them.
     */
    private var endPadding = 0
    private var bottomMarginError = 0
    var inputFieldClickListener: View.OnClickListener? = null
        private set
    var rightTextButtonClickListener: View.OnClickListener? = null
        private set
    var rightImageButtonClickListener: View.OnClickListener? = null
        private set
    private var searchEnabled = false

    /**
     * Property initializers run before the constructor body, so this holds null until initViews
     * calls setFieldName with the value read from attributes.
     */
    private var fieldName: String? = fieldNameFlag
    private var bottomHint: String? = bottomHintFlag
    internal val maxInputLength = -1

    /**
     * The initializer writes the backing field directly without calling the setter, so it stays
     * false until initViews calls setOptional. The setter needs optionalLabel and infoContainer,
     * so it must not run before the views are found.
     */
    var optional = optionalFlag
        @JvmName("assignOptional") set(value) {
            field = value
            optionalFlag = value
            optionalLabel.visibility = if (value) View.VISIBLE else View.GONE
            infoContainer.visibility = if (value || !fieldName.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    /**
     * These copies are initialized to the flags' default values, before readAttributes runs.
     * initViews later applies the real flags through setGravity, setCounterEnabled, an explicit
     * assignment and setClearButtonEnabled.
     */
    private var gravity = gravityFlag
    private var counterEnabled = counterEnabledFlag
    private var fullscreenEditor = fullscreenEditorFlag
    private var clearButtonState = clearButtonEnabled

    // ------------------------------------
    //
    // Callbacks
    //
    // ------------------------------------
    private var errorLogic: ErrorLogic? = NO_ERROR_LOGIC

    /**
     * Called from onTextChanged with this field after every edit, unless the input watcher is off
     * or behaviour.manualErrors is set. The returned Status is passed to setErrorStatus.
     */
    interface ErrorLogic {
        fun resolve(inputField: NccInputField): Status
    }

    /**
     * The error state currently shown. setError and clearError update it, and updateNameLabelColor
     * reads showError to pick the label colour.
     */
    private var status = Status.NONE
    /**
     * One listener object installed on the inner editor, because a View holds a single
     * OnFocusChangeListener. Every listener added with addFocusChangeListener is called through
     * it.
     */
    private val focusListeners = FocusListenerList()

    /** How the field treats its error text; see [Behaviour]. */
    class Behaviour {
        /**
         * When true, typing never resolves the error logic: the error shown changes only through
         * setError and clearError, as the screen decides.
         */
        var manualErrors: Boolean = false
    }

    /**
     * Read on every text change, so changing manualErrors takes effect at once.
     */
    val behaviour = Behaviour()

    /**
     * readAttributes must run before initViews, because initViews inflates the layout and
     * configures it from the flags and config that readAttributes fills.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        initViews()
    }

    /**
     * Picks the layout by checking whether both the number-class bit and the decimal flag are set.
     * For example, TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL inflates the numeric layout,
     * while TYPE_CLASS_NUMBER alone gets the standard one. Views are then looked up and configured
     * in a fixed order: setters that touch labels run only after findViewById.
     */
    fun initViews() {
        val inflater = inflate(
            context,
            if ((config.inputType and (TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)) == (TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)) {
                R.layout.ncc_numeric_input_field
            } else {
                R.layout.ncc_input_field
            },
            this
        )
        // When a root is given, inflate attaches the layout to it and returns that root, so
        // inputField is this view itself until setInputField replaces it.
        inputField = inflater

        input = findViewById(R.id.input_editfield)
        infoContainer = findViewById(R.id.info_container)
        inputContainer = findViewById(R.id.input_container)
        leftButtonContainer = findViewById(R.id.left_button_container)
        rightButtonsContainer = findViewById(R.id.right_button_container)

        nameLabel = findViewById(R.id.field_name)
        optionalLabel = findViewById(R.id.optional_text)
        counterLabel = findViewById(R.id.char_counter_label)
        errorLabel = findViewById(R.id.error_label)
        bottomHintLabel = findViewById(R.id.bottom_hint_label)
        clearButton = findViewById(R.id.clear_button)
        searchButton = findViewById(R.id.search_button)
        rightTextButton = findViewById(R.id.text_button)
        rightImageButton = findViewById(R.id.image_button)
        rightImageButtonLabel = findViewById(R.id.image_button_label)

        rightTextButtonEnabled = !rightTextButtonText.isNullOrEmpty()

        // Gives this view a fixed id when the host layout gave it none.
        if (inflater.id == 0) inflater.id = R.id.input_field

        // Add paddings to the whole input field
        val horizontal = resources.getDimensionPixelSize(R.dimen.ncc_padding_medium)
        // The padding applied here is what initViews later captures as endPadding, unless a
        // background resource set further down changes it.
        val vertical = resources.getDimensionPixelSize(R.dimen.ncc_padding_small)
        inputField.setPadding(horizontal, vertical, horizontal, vertical)

        val attr = TypedValue()
        context.theme.resolveAttribute(R.attr.ncc_secondaryBackground, attr, false)
        // Because the attribute is resolved without following references, attr.data holds a colour
        // resource id, and getColor turns that id into the colour.
        inputField.setBackgroundColor(context.getColor(attr.data))
        this.isFocusable = true

        setOptional(optionalFlag)
        setFieldName(fieldNameFlag)
        setBottomHint(bottomHintFlag)

        // Add TextChangedListener
        input.addTextChangedListener(this)

        // Update hint font
        if (inputContainer.hintTextFontId > 0) {
            // A missing font resource is swallowed, and the container keeps its default typeface.
            try {
                val font = FontLoader.load(inputField.context, inputContainer.hintTextFontId)
                inputContainer.typeface = font
            } catch (e: Resources.NotFoundException) {
                // Ignore
            }
        }

        // Set click listener to input.
        if (!editable) {
            // A read-only field can still be tapped: the editor cannot take focus and instead
            // forwards clicks to inputFieldClickListener. That listener is read at click time, so
            // it can be set after construction.
            input.isFocusable = false
            input.isLongClickable = false
            input.setSingleLine(false)
            input.setOnClickListener { inputFieldClickListener?.onClick(it) }
        }

        if (!enabled) {
            inputContainer.isEnabled = false
            input.isEnabled = false
            nameLabel.isEnabled = false
            optionalLabel.isEnabled = false
            bottomHintLabel.isEnabled = false
            counterLabel.isEnabled = false
        }

        // hintText comes from attributes, and setHintText re-enables the hint only long enough to
        // apply it.
        hintText?.let { setHintText(it) }

        // Both calls replace the input filters with a single LengthFilter. When both limits are
        // set, the second call runs last, so counterMaxLength becomes the active input limit and
        // config.maxLength.
        if (config.maxLength > -1) {
            setMaxInputLength(config.maxLength)
        }

        if (config.counterMaxLength > -1) {
            setMaxInputLength(config.counterMaxLength)
        }

        if (config.backgroundRes != 0) {
            inputField.setBackgroundResource(config.backgroundRes)
        }

        // These values are taken after padding, background and margins are settled. They are the
        // values that setHasEndMargin(true) and setHasBottomMargin(true) restore.
        endPadding = inputField.paddingEnd
        bottomMarginError = (errorLabel.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

        // setCounterEnabled also calls updateCounter, so an enabled counter shows its first value
        // before any text is typed.
        setInputType(config.inputType)
        setCounterEnabled(counterEnabledFlag)

        if (config.maxLines > 0) input.maxLines = config.maxLines
        if (config.labelMaxLines > 0) nameLabel.maxLines = config.labelMaxLines
        if (config.lines > 0) input.setLines(config.lines)
        if (config.minLines > 0) input.minLines = config.minLines

        // Counts the enabled right-side items. For example, a clear button with an icon button and
        // no text button gives 2, and hasRightButtonSpace is true whenever the count is above 0.
        getInput().rightSideItemsCount = listOf(clearButtonEnabled, rightTextButtonEnabled, rightButtonIconRes != 0).count { it }
        getInput().hasRightButtonSpace = clearButtonEnabled || rightTextButtonEnabled || rightButtonIconRes != 0

        // With a Done action on a multi-line field, horizontal scrolling is turned off so long
        // text wraps across lines instead of scrolling sideways.
        if ((imeOptions and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE &&
            config.lines > 1
        ) {
            setHorizontallyScrolling(false)
        }

        // The property initializer saw only the default false, so the value read from attributes
        // is copied in before setImeOptions decides the extract-UI flag from it.
        fullscreenEditor = fullscreenEditorFlag
        setImeOptions(imeOptions)
        setGravity(gravityFlag)
        // Focus on the editor marks the name label as selected, which updateNameLabelColor turns
        // into the activated colour.
        addFocusChangeListener { _, hasFocus ->
            nameLabel.isSelected = hasFocus
            updateNameLabelColor()
        }
        addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows only while there is text and focus is inside this field.
                // hasFocus is true when this view or any child holds focus.
                setClearButtonVisible(!s.isNullOrEmpty() && hasFocus())
            }
        })

        // In preview mode the hint starts hidden and shows while the editor has focus. On blur it
        // is hidden again only if a hint text exists. setSearchEnabled at the end of initViews
        // sets isHintEnabled again and overrides this first value.
        inputContainer.isHintEnabled = !hintAsPreview
        if (hintAsPreview) {
            addFocusChangeListener { _, hasFocus ->
                // Toggle hint if previewing
                if (!hasFocus && getHintText()?.isNotEmpty() == true) {
                    // Hiding the floating hint when focus leaves lets the hint act as a preview
                    // only while editing.
                    inputContainer.isHintEnabled = false
                } else if (hasFocus) {
                    inputContainer.isHintEnabled = true
                }
            }
        }
        if (formattingEnabled) {
            // Refreshes the counter on every focus change in either direction.
            addFocusChangeListener { _, _ ->
                updateCounter()
            }
        }

        input.setOnEditorActionListener { _, _, event ->
            if (TextUtils.isEmpty(getTextString()) && event != null &&
                event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // Returning false for Enter on empty text leaves the key to the default handling.
                return@setOnEditorActionListener false
            } else {
                // In all other cases, the action is consumed only while the editor has a selection
                // or cursor and focus is in this field.
                return@setOnEditorActionListener getSelectionStart() > -1 && hasFocus()
            }
        }

        // The text button shows only when a button text came from attributes, because
        // rightTextButtonEnabled was derived from that text above.
        if (rightTextButtonEnabled) {
            rightTextButton.text = rightTextButtonText
            setRightTextButtonVisible(true)
            rightTextButton.isEnabled = enabled
        }

        if (rightButtonIconRes != 0) {
            rightImageButton.setImageResource(rightButtonIconRes)
            // Here references are resolved, so attr.data is the final colour value, and it is used
            // as the tint without getColor.
            context.theme.resolveAttribute(R.attr.ncc_inputFieldActivated, attr, true)
            rightImageButton.drawable.setTint(attr.data)
            setRightImageButtonVisible(true)
            rightImageButton.isEnabled = enabled
            if (rightButtonIconDescriptionRes != 0) {
                rightImageButton.contentDescription = context.getString(rightButtonIconDescriptionRes)
            }
        }

        // Both button listeners read the current listener field at click time, so setting it later
        // with the setter works.
        rightTextButton.setOnClickListener {
            rightTextButtonClickListener?.onClick(it)
        }

        rightImageButton.setOnClickListener {
            rightImageButtonClickListener?.onClick(it)
        }

        // The click handler is always attached, so enabling the clear button later still works.
        // Clearing the text also forwards a click on inputField and moves focus back to the input.
        run {
            // Setting empty text runs onTextChanged, so the error logic and counter see the
            // cleared field before the button is hidden and focus returns.
            clearButton.setOnClickListener {
                setTextInternal("")
                clearButton.visibility = View.GONE
                nameLabel.isSelected = false
                updateNameLabelColor()
                inputFieldClickListener?.onClick(inputField)
                requestInputFocus()
            }
        }

        // Applied last so its hint rule is the one in effect after construction.
        setSearchEnabled(searchEnabled)
    }

    /*
    * View
    */
    override fun onAttachedToWindow() {
        // Registers for global focus changes only while attached, so onGlobalFocusChanged can
        // track when the editor gains focus.
        super.onAttachedToWindow()
        inputField.viewTreeObserver.addOnGlobalFocusChangeListener(this)
    }

    /**
     * Removes the listener before detaching, which mirrors the registration in onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        inputField.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * For example, an info height of 40, a topMargin of 8 pixels and a container
     * baseline of 30 give 78.
     */
    override fun getBaseline(): Int {
        // Aligns this view with sibling baselines by adding the info row height and the
        // container's top margin to the container's own baseline.
        val hintHeight = infoContainer.measuredHeight
        val topMargin = (inputContainer.layoutParams as ConstraintLayout.LayoutParams).topMargin
        val topMarginPx = topMargin
        return hintHeight + topMarginPx + inputContainer.baseline
    }

    /**
     * Fires for focus moves anywhere in the window. The snapshot is taken only when focus enters
     * the editor from another view, so moving focus around inside the editor keeps the first
     * snapshot.
     */
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        inputField.isSelected = newFocus === input
        if (newFocus === input && oldFocus !== input) {
            textOnFocus = textString
        }
    }

    /** The text when the inner EditText last gained focus; null before it ever had focus. */
    private var textOnFocus: String? = null

    /** Whether the text differs from what it was when the field last gained focus. */
    val isTextChanged: Boolean
        get() = textOnFocus != null && textOnFocus != textString

    // ------------------------------------
    //
    // Getters
    //
    // ------------------------------------
    override fun isEnabled(): Boolean = enabled

    /**
     * Matches the input type exactly, so any other combination, such as a text type with one extra
     * flag, throws IllegalArgumentException.
     */
    fun getLayoutType(): Int {
        return when (config.inputType) {
            TYPE_CLASS_TEXT -> {
                1313685910
            }

            TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_MULTI_LINE -> {
                1313685911
            }

            TYPE_CLASS_NUMBER -> {
                1313685912
            }

            TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL -> {
                1313685913
            }

            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    fun getInputType(): Int {
        return input.inputType
    }

    fun getHintText(): String? = inputContainer.hint?.toString()

    fun getBottomHint(): String? = bottomHint

    fun getFieldName(): String? = fieldName

    fun getErrorMessage(): CharSequence? = errorLabel.text

    fun getError(): CharSequence? = inputContainer.error

    fun getEditable(): Editable? = input.text

    val textString: String
        @JvmName("textStringValue") get() = getTextString()

    /**
     * Returns an empty string when the editor has no text, so callers never receive null.
     */
    fun getTextString(): String {
        return if (input.text == null) "" else input.text.toString()
    }

    fun getTextLength(): Int {
        return getTextString().length
    }

    fun getSelectionEnd(): Int {
        return input.selectionEnd
    }

    fun getSelectionStart(): Int {
        return input.selectionStart
    }

    fun getImeOptions(): Int {
        return input.imeOptions
    }

    fun getInput(): NccTextInputEditText = input

    fun getInputField(): View = inputField

    fun setInputField(view: View) {
        inputField = view
    }

    fun getCounterLabel(): TextView = counterLabel

    fun getCounterText(): String = counterLabel.text.toString()

    fun getGravity(): Int = gravity

    /**
     * After initViews this may hold counterMaxLength instead of the maxLength attribute; see the
     * two setMaxInputLength calls there.
     */
    fun getMaxInputLength(): Int = config.maxLength

    /*
    * Setters
    */
    override fun setClickable(isClickable: Boolean) {
        // Passes the flag to the inner editor and container without calling super, so the
        // clickable state of this view itself stays unchanged.
        input.isClickable = isClickable
        inputContainer.isClickable = isClickable
    }

    /**
     * Mirrors the enabled state to every child control and stores it, so isEnabled reports the
     * stored flag.
     */
    override fun setEnabled(isEnabled: Boolean) {
        this.enabled = isEnabled
        inputContainer.isEnabled = isEnabled
        input.isEnabled = isEnabled
        nameLabel.isEnabled = isEnabled
        optionalLabel.isEnabled = isEnabled
        bottomHintLabel.isEnabled = isEnabled
        counterLabel.isEnabled = isEnabled
        clearButton.isEnabled = isEnabled
        input.isFocusable = isEnabled
        input.isFocusableInTouchMode = isEnabled
        rightTextButton.isEnabled = isEnabled
        rightImageButton.isEnabled = isEnabled

        // When re-enabling, the clear button setting saved in clearButtonState is restored and its
        // visibility recomputed against the current focus and text.
        if (!isEnabled) setClearButtonVisible(false) else setClearButtonEnabled(clearButtonState)
    }

    // ------------------------------------
    //
    // Configuration
    //
    // ------------------------------------
    /**
     * Adds an input filter which restricts the input
     */
    fun addInputFilter(filter: InputFilter?) {
        // Appends to the existing filters by copying them into an array one slot longer. A null
        // filter is ignored. setMaxInputLength and setFilters replace the whole array, so a filter
        // added before either call is dropped.
        filter ?: return
        val emptyList = input.filters
        val output = emptyList.copyOf(emptyList.size + 1)
        output[emptyList.size] = filter
        input.filters = output.requireNoNulls()
    }

    /**
     * The same list object is set again each time, so listeners accumulate in the order they were
     * added.
     */
    fun addFocusChangeListener(listener: View.OnFocusChangeListener) {
        focusListeners.listeners += listener
        input.onFocusChangeListener = focusListeners
    }

    class FocusListenerList : View.OnFocusChangeListener {
        val listeners = ArrayList<View.OnFocusChangeListener>()

        /**
         * Calls each registered listener in order with the same view and focus state.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            listeners.forEach {
                it.onFocusChange(v, hasFocus)
            }
        }
    }

    /**
     * Removes one registration of the listener. Calling setOnFocusChangeListener replaces the list
     * on the editor, and listeners stay inactive until add or remove installs the list again.
     */
    fun removeFocusChangeListener(listener: View.OnFocusChangeListener) {
        focusListeners.listeners -= listener
        input.onFocusChangeListener = focusListeners
    }

    /**
     * Callback to resolve status after text field changes.
     */
    fun setErrorLogicCallback(errorLogic: ErrorLogic?) {
        // Null turns error resolution off completely, because onTextChanged calls the callback
        // through a safe call.
        this.errorLogic = errorLogic
    }

    /**
     * Shows the typed text through [transformer] (null shows it as typed); the text itself, as
     * read back with getTextString, stays as typed.
     */
    fun setTextTransformer(transformer: android.text.method.TransformationMethod?) {
        input.transformationMethod = transformer
    }

    fun addTextWatcher(watcher: TextWatcher?) {
        input.addTextChangedListener(watcher)
    }

    fun removeTextWatcher(watcher: TextWatcher?) {
        input.removeTextChangedListener(watcher)
    }

    fun setAccessibilityTalkBackReadCharByChar(readCharByChar: Boolean) {
        this.accessibilityTalkBackReadCharByChar = readCharByChar
    }

    // ------------------------------------
    //
    // Functions
    //
    // ------------------------------------
    fun setFilters(filters: Array<InputFilter>?) {
        input.filters = filters
    }

    /**
     * Registers the formatting listener on the shared focus list and sets formattingEnabled.
     */
    fun setFormatting(formatting: View.OnFocusChangeListener) {
        formattingEnabled = true
        addFocusChangeListener(formatting)
    }

    /**
     * The action mode callback refuses to start, so no copy or paste toolbar appears, and
     * long-click is turned off as well.
     */
    fun disableLongClickSelection() {
        input.customSelectionActionModeCallback = object : android.view.ActionMode.Callback {
            override fun onCreateActionMode(mode: android.view.ActionMode?, menu: android.view.Menu?): Boolean = false
            override fun onPrepareActionMode(mode: android.view.ActionMode?, menu: android.view.Menu?): Boolean = false
            override fun onActionItemClicked(mode: android.view.ActionMode?, item: android.view.MenuItem?): Boolean = false
            override fun onDestroyActionMode(mode: android.view.ActionMode?) {}
        }
        input.isLongClickable = false
    }

    /**
     * Sets content description for the clear button.
     */
    fun setClearButtonAccessibleText(accessibleText: String) {
        clearButton.contentDescription = accessibleText
    }

    /**
     * Enables or disables the clear button.
     */
    fun setClearButtonEnabled(enabled: Boolean) {
        // clearButtonState records the choice so setEnabled(true) can restore it. The right-side
        // item count is then recomputed the same way as in initViews.
        clearButtonState = enabled
        clearButtonEnabled = enabled
        input.run {
            rightSideItemsCount = listOf(clearButtonEnabled, rightTextButtonEnabled, rightButtonIconRes != 0).count { it }
            hasRightButtonSpace = clearButtonEnabled || rightTextButtonEnabled || rightButtonIconRes != 0
        }
        setClearButtonVisible(enabled && hasFocus() && !getEditable().isNullOrEmpty())
    }

    /**
     * Setter for clear button visibility.
     */
    fun setClearButtonVisible(visible: Boolean) {
        // The clear button becomes visible only when it is enabled, the field is enabled and the
        // caller asks for it. Its description adds the hint when one exists, for example the
        // clear-button string followed by a space and the hint.
        if (clearButtonEnabled && enabled && visible) {
            clearButton.visibility = View.VISIBLE
            clearButton.contentDescription = getContext().getString(R.string.ncc_clear_button) +
                (getHintText()?.takeIf { it.isNotEmpty() }?.let { " $it" } ?: "")
        } else {
            clearButton.visibility = View.GONE
        }
        updateRightButtonsVisibility()
    }

    /**
     * Update the gravity of editor.
     */
    fun setGravity(gravity: Int) {
        // Stores the gravity in both the live property and the flag, then applies it to the
        // editor.
        this.gravity = gravity
        gravityFlag = gravity
        input.gravity = gravity
    }

    /**
     * Display character counter under the content
     */
    var isCounterEnabled: Boolean
        get() = counterEnabled
        @JvmName("assignCounterEnabled") set(value) = setCounterEnabled(value)

    /**
     * Stores the setting and refreshes the counter at once, so turning it on shows the current
     * length and turning it off hides the label.
     */
    fun setCounterEnabled(enabled: Boolean) {
        counterEnabled = enabled
        counterEnabledFlag = enabled
        updateCounter()
    }

    /** Counts the text without its spaces when [ignoreSpaces] is set. */
    fun setCounterIgnoreSpaces(ignoreSpaces: Boolean) {
        // Recounts immediately so the label reflects the new rule without waiting for the next
        // edit.
        config.counterIgnoreSpaces = ignoreSpaces
        updateCounter()
    }

    /**
     * With fullscreenEditor off, IME_FLAG_NO_EXTRACT_UI is forced on; with it on, that flag is
     * cleared. Every other bit of options passes through unchanged.
     */
    fun setImeOptions(options: Int) {
        val imeOptions = if (fullscreenEditor) options.and(EditorInfo.IME_FLAG_NO_EXTRACT_UI.inv()) else options.or(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        input.imeOptions = imeOptions
        this.imeOptions = imeOptions
    }

    fun setInputType(type: Int) {
        // The type is stored first so getLayoutType reports it. For a decimal number type the
        // method then returns, leaving the editor's own type as the inflated layout set it.
        config.inputType = type
        if ((type and (TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)) == (TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)) {
            return
        }
        // A multi-line type combined with a Done action sets only the raw type reported to the
        // keyboard, instead of the full input type.
        if ((type and TYPE_TEXT_FLAG_MULTI_LINE) > 1 && (imeOptions and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            input.setRawInputType(1)
        } else {
            input.inputType = type
        }
    }

    fun setLayoutBackground(background: Drawable) {
        inputContainer.background = background
    }

    fun setLayoutBackgroundColor(@ColorInt color: Int) {
        inputContainer.setBackgroundColor(color)
    }

    fun setInputBackground(background: Drawable) {
        input.background = background
    }

    fun setInputBackground(@ColorInt color: Int) {
        input.setBackgroundColor(color)
    }

    fun setTextColor(@ColorInt color: Int) {
        input.setTextColor(color)
    }

    fun setTextColor(colors: ColorStateList) {
        input.setTextColor(colors)
    }

    /**
     * Sets the max length shown by the counter.
     */
    fun setMaxCounterLength(maxLength: Int) {
        // Changes only the maximum passed to counterFormat. No filter is installed and the label
        // is not refreshed until the next count.
        config.counterMaxLength = maxLength
    }

    /**
     * Set bottom margin to error label
     */
    fun setHasBottomMargin(hasbottomMargin: Boolean) {
        // Chooses between the margin captured in initViews and 0.
        val bottomMargin = if (hasbottomMargin) bottomMarginError else 0
        (errorLabel.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = bottomMargin
    }

    fun setHasEndMargin(hasEndMargin: Boolean) {
        // The local value shadows the field: it is the captured end padding or 0. Only the end
        // side is changed; the other three paddings are copied from the current values.
        val endPadding = if (hasEndMargin) endPadding else 0
        inputField.setPadding(inputField.paddingLeft, inputField.paddingTop, endPadding, inputField.paddingBottom)
    }

    /**
     * Set max input length.
     */
    fun setMaxInputLength(maxLength: Int) {
        // Negative values are clamped, so -5 becomes 0 and the field then accepts no characters.
        // All existing filters are replaced by this one LengthFilter.
        config.maxLength = max(0, maxLength)

        val inputFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(config.maxLength))

        this.input.filters = inputFilters
    }

    /**
     * Enables or disables the hint.
     */
    fun setHintEnabled(enabled: Boolean) {
        inputContainer.isHintEnabled = enabled
    }

    /**
     * Setting the max number of lines to be displayed.
     */
    fun setMaxLines(maxLines: Int) {
        input.maxLines = maxLines
    }

    /**
     * Setting the minimum number of lines of the field.
     */
    fun setMinLines(minLines: Int) {
        input.minLines = minLines
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        input.setOnEditorActionListener(listener)
    }

    override fun setOnFocusChangeListener(focusChangeListener: View.OnFocusChangeListener) {
        // Replaces the editor's single listener, so the internal FocusListenerList and everything
        // registered through addFocusChangeListener stops receiving focus changes.
        input.onFocusChangeListener = focusChangeListener
    }

    /**
     * Displays "optional" in the UI
     */
    fun setOptional(optional: Boolean) {
        // Goes through the optional property setter, which also shows or hides the label and the
        // info row.
        this.optional = optional
    }

    /**
     * Expand lines in input layout
     */
    fun setLines(lines: Int) {
        // Stored in config so code that reads config.lines later sees the new count.
        config.lines = lines
        input.setLines(lines)
    }

    fun setHorizontallyScrolling(whether: Boolean) {
        input.setHorizontallyScrolling(whether)
    }

    fun setKeyListener(keyListener: KeyListener?) {
        input.keyListener = keyListener
    }

    /**
     *  This will override EditorInfo.IME_FLAG_NO_EXTRACT_UI which is enabled by default
     */
    fun setFullscreenEditor(fullscreen: Boolean) {
        // Only a real change re-derives the IME options from the editor's current options, so the
        // extract-UI flag is flipped without losing the other bits.
        if (fullscreenEditor != fullscreen) {
            fullscreenEditor = fullscreen
            fullscreenEditorFlag = fullscreen
            setImeOptions(getImeOptions())
        }
    }

    /**
     * The info row stays visible while the field is optional even with no name. The image button's
     * label reuses the field name.
     */
    fun setFieldName(fieldName: String?) {
        this.fieldName = fieldName
        fieldNameFlag = fieldName
        val hidden = fieldName.isNullOrEmpty()
        nameLabel.text = fieldName
        nameLabel.visibility = if (hidden) View.GONE else View.VISIBLE
        infoContainer.visibility = if (hidden && !optional) View.GONE else View.VISIBLE
        rightImageButtonLabel.text = fieldName
    }

    /*
    * Setters for Int resources
    */
    fun setFieldName(fieldNameRes: Int) {
        // Resolves the string through infoContainer's context and then applies the same rules as
        // the String overload.
        setFieldName(infoContainer.context.getString(fieldNameRes))
    }

    fun setHintText(hint: String?) {
        // The previous hint-enabled state is restored afterwards, so preview and search modes keep
        // the hint hidden after the text changes.
        val isHintEnabled = inputContainer.isHintEnabled
        inputContainer.isHintEnabled = true // enable to set hint text
        hintText = hint
        inputContainer.hint = hint
        inputContainer.isHintEnabled = isHintEnabled // restore previous state
    }

    fun setHintText(hintTextResId: Int) {
        setHintText(inputContainer.context.getString(hintTextResId))
    }

    fun setError(errorRes: Int) {
        // Resolves the resource and then follows the same path as setError with text, including
        // the duplicate-message check.
        val errorMessage = context.getString(errorRes)
        setError(errorMessage)
    }

    private fun setErrorStatus(status: Status) {
        // Compares messages only. For example, a resolved status whose message equals the current
        // one is ignored even if its showError differs, and a changed message with showError false
        // clears the error.
        if (this.status.message != status.message) {
            if (status.showError) {
                setError(status.message)
            } else {
                clearError()
            }
        }
    }

    fun setBottomHint(hint: String?) {
        // The label is hidden for null or empty hints but is given the text in both cases.
        bottomHint = hint
        bottomHintFlag = hint
        bottomHintLabel.visibility = if (hint.isNullOrEmpty()) View.GONE else View.VISIBLE
        bottomHintLabel.text = hint
    }

    /*
    * Helper methods
    */
    fun clearError() {
        // Resets status so the next setError with any new message goes through. The theme
        // attributes are resolved without following references and turned into colours with
        // getColor.
        status = Status.NONE
        errorLabel.visibility = View.GONE
        errorLabel.text = null
        input.hasError = false
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.ncc_inputFieldActivated, value, false)
        val color = context.getColor(value.data)
        clearButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        context.theme.resolveAttribute(R.attr.ncc_inputFieldHintColor, value, false)
        val hintColor = context.getColor(value.data)
        input.setHintTextColor(hintColor)
        updateNameLabelColor()
    }

    fun setError(errorMessage: CharSequence) {
        // The announcement is sent before the duplicate check, so accessibility users hear the
        // message again even when the visible state does not change.
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (am.isEnabled && errorMessage != null) {
            val e = AccessibilityEvent.obtain()
            // Event type needs to be accessibility announcement to always read out error.
            e.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            e.text.add(errorMessage)
            am.sendAccessibilityEvent(e)
        }

        val status = Status(errorMessage, true)
        // Compares by message only, so an unchanged message skips all the work that follows.
        if (this.status.message == status.message) {
            return
        }
        this.status = status

        errorLabel.text = errorMessage
        input.hasError = true

        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.ncc_inputFieldHighlight, value, false)
        val color = context.getColor(value.data)

        // The alert icon is sized from dp. At density 2.0, 16 dp gives 32 px for the icon and 4 dp
        // gives 8 px of padding.
        context.getDrawable(R.drawable.ncc_alert)?.let { icon ->
            val iconSize = (16f * context.resources.displayMetrics.density).roundToInt()
            val iconPadding = (4f * context.resources.displayMetrics.density).roundToInt()
            icon.setBounds(0, 0, iconSize, iconSize)
            icon.setTint(color)
            errorLabel.setCompoundDrawables(icon, null, null, null)
            errorLabel.compoundDrawablePadding = iconPadding
        }
        // Also change color of clear button
        clearButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        // The label is hidden when the message is empty, even though status still marks an error.
        errorLabel.visibility = if (errorLabel.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Colours the name label only while it is visible, matching updateNameLabelColor.
        if (nameLabel.visibility == View.VISIBLE) {
            nameLabel.setTextColor(color)
        }
    }

    /**
     * With ignore-spaces on, both ordinary spaces and no-break spaces are removed before counting,
     * so "12 34" counts as 4.
     */
    fun updateCounter() {
        if (config.counterIgnoreSpaces) {
            setCounterText(getTextString().replace("[ \u00a0]".toRegex(), "").length)
        } else {
            setCounterText(getTextLength())
        }
    }

    fun setCounterText(text: String) {
        // Shows free text only when the counter is on and the text is non-empty; otherwise the
        // label is hidden.
        if (counterEnabled && !TextUtils.isEmpty(text)) {
            counterLabel.visibility = View.VISIBLE
            counterLabel.text = text
        } else {
            counterLabel.visibility = View.GONE
        }
    }

    fun setCounterText(length: Int) {
        // The displayed string comes from counterFormat with the length and
        // config.counterMaxLength.
        if (counterEnabled) {
            counterLabel.visibility = View.VISIBLE
            counterLabel.text = counterFormat.format(length, config.counterMaxLength)
        } else {
            counterLabel.visibility = View.GONE
        }
    }

    fun setTextSize(size: Float) {
        input.textSize = size
    }

    fun setTypeface(font: Typeface) {
        input.setTypeface(font)
    }

    fun setText(text: CharSequence?) {
        // Every text change goes through setTextInternal, so the hint animation and accessibility
        // handling always apply.
        setTextInternal(text)
    }

    fun setTextInternal(text: CharSequence?) {
        // Hint animation is turned off while the text is replaced and then set back, so
        // programmatic text does not animate the floating hint.
        val isHintAnimationEnabled = inputContainer.isHintAnimationEnabled
        inputContainer.isHintAnimationEnabled = false
        val accessibleText: CharSequence?
        if (accessibilityTalkBackReadCharByChar) {
            // Wraps the whole text in a telephone TtsSpan so text-to-speech treats it as a
            // telephone number rather than as words. Null text stays null and clears the editor.
            accessibleText = text?.let {
                val builder = SpannableStringBuilder()
                builder.append(it)
                builder.setSpan(
                    TtsSpan.TelephoneBuilder(it.toString()).build(),
                    0,
                    it.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                SpannedString(builder)
            }
        } else {
            accessibleText = text
        }

        // The editor's text change runs onTextChanged and every added TextWatcher.
        input.setText(accessibleText)
        inputContainer.isHintAnimationEnabled = isHintAnimationEnabled
    }

    fun setSelection(index: Int) {
        input.setSelection(index)
    }

    fun setRightTextButtonClickListener(listener: View.OnClickListener?) {
        rightTextButtonClickListener = listener
    }

    fun setInputFieldClickListener(listener: View.OnClickListener) {
        inputFieldClickListener = listener
    }

    fun setRightImageButtonClickListener(listener: View.OnClickListener?) {
        rightImageButtonClickListener = listener
    }

    fun setInputContainerOnClickListener(listener: View.OnClickListener) {
        inputContainer.setOnClickListener(listener)
    }

    fun setRightTextButtonText(text: String?) {
        rightTextButtonText = text
        rightTextButton.text = text
    }

    fun setRightTextButtonVisible(visible: Boolean) {
        // The button is visible only when it is enabled and the caller asks for it, and the
        // container visibility is recomputed after the change.
        rightTextButton.visibility = if (rightTextButtonEnabled && visible) View.VISIBLE else View.GONE
        updateRightButtonsVisibility()
    }

    fun setRightTextButtonEnabled(enabled: Boolean) {
        // Recounts the right-side items, then shows the button only if it is enabled and has a
        // non-empty text.
        rightTextButtonEnabled = enabled
        input.let {
            it.rightSideItemsCount = listOf(clearButtonEnabled, rightTextButtonEnabled, rightButtonIconRes != 0).count { item -> item }
            it.hasRightButtonSpace = clearButtonEnabled || rightTextButtonEnabled || rightButtonIconRes != 0
        }
        setRightTextButtonVisible(enabled && !rightTextButtonText.isNullOrEmpty())
    }

    fun setRightImageButtonVisible(visible: Boolean) {
        // In this class rightButtonIconRes is set only from attributes, so without a buttonIcon
        // attribute the image button always stays hidden.
        rightImageButton.visibility = if (rightButtonIconRes != 0 && visible) View.VISIBLE else View.GONE
        updateRightButtonsVisibility()
    }

    fun setSearchEnabled(enabled: Boolean) {
        // Reserves left space in the editor for the search button and disables the floating hint
        // while search is on or while hint preview is active.
        searchEnabled = enabled
        input.hasLeftButtonSpace = enabled
        inputContainer.isHintEnabled = !enabled && !hintAsPreview
        // The left container is shown only when both the container and the search button exist in
        // the inflated layout.
        leftButtonContainer?.visibility = if (leftButtonContainer != null && searchButton != null && enabled) View.VISIBLE else View.GONE
    }

    fun setRightImageButtonContentDescription(id: Int) {
        rightImageButton.contentDescription = context.getString(id)
    }

    fun updateRightButtonsVisibility() {
        // The container collapses only when all three right-side buttons are GONE, so each
        // visibility setter calls this method after changing its button.
        rightButtonsContainer.visibility = if (rightImageButton.visibility == View.GONE &&
            rightTextButton.visibility == View.GONE && clearButton.visibility == View.GONE
        ) View.GONE else View.VISIBLE
    }

    fun clearInputFocus() {
        input.clearFocus()
    }

    fun showKeyboard() {
        // Both keyboard helpers do nothing when the input method service is unavailable.
        val imm = input.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        val imm = input.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    fun requestInputFocus() {
        input.requestFocus()
    }

    fun updateNameLabelColor() {
        // Colour priority is error highlight first, then the activated colour while selected, then
        // secondary text. A hidden label is left as it is.
        if (nameLabel.visibility == View.VISIBLE) {
            val theme = context.theme
            val value = TypedValue()
            if (status.showError) {
                theme.resolveAttribute(R.attr.ncc_inputFieldHighlight, value, false)
            } else {
                if (nameLabel.isSelected) {
                    theme.resolveAttribute(R.attr.ncc_inputFieldActivated, value, false)
                } else {
                    theme.resolveAttribute(R.attr.ncc_secondaryText, value, false)
                }
            }
            val labelColors = ColorStateLists.resolve(context, value.data)
            nameLabel.setTextColor(labelColors)
        }
    }

    fun isTextEqual(str: String): Boolean {
        return getTextString() == str
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Error resolution runs only when the input watcher is enabled from attributes and manual
        // errors are off.
        if (inputWatcherEnabled && !behaviour.manualErrors) {
            errorLogic?.let {
                setErrorStatus(it.resolve(this))
            }
        }
        if (counterEnabled) {
            // Counts the same way as updateCounter, but from the changed sequence passed in, not
            // from the editor text.
            setCounterText(if (config.counterIgnoreSpaces) """[ \u00A0]""".toRegex().replace(s, "").length else s.length)
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

    fun readAttributes(attrs: AttributeSet?) {
        // Reads each attribute with its default. The values go into flag fields and config, not
        // into views, because no child view exists yet.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NccInputField,
            0,
            0
        )
        try {
            optionalFlag = typedArray.getBoolean(R.styleable.NccInputField_optional, false)
            counterEnabledFlag = typedArray.getBoolean(R.styleable.NccInputField_counterEnabled, false)
            clearButtonEnabled = typedArray.getBoolean(R.styleable.NccInputField_clearButtonEnabled, true)
            clearButtonState = clearButtonEnabled
            searchEnabled = typedArray.getBoolean(R.styleable.NccInputField_searchEnabled, false)
            fullscreenEditorFlag = typedArray.getBoolean(R.styleable.NccInputField_fullscreenEditor, false)
            imeOptions = typedArray.getInt(R.styleable.NccInputField_android_imeOptions, 0)
            gravityFlag = typedArray.getInt(R.styleable.NccInputField_editorGravity, 0)
            fieldNameFlag = typedArray.getString(R.styleable.NccInputField_fieldName)
            bottomHintFlag = typedArray.getString(R.styleable.NccInputField_hintTextBottom)
            editable = typedArray.getBoolean(R.styleable.NccInputField_editable, true)
            enabled = typedArray.getBoolean(R.styleable.NccInputField_enabled, true)
            inputWatcherEnabled = typedArray.getBoolean(R.styleable.NccInputField_inputWatcherEnabled, true)
            formattingEnabled = typedArray.getBoolean(R.styleable.NccInputField_formattingEnabled, true)
            hintAsPreview = typedArray.getBoolean(R.styleable.NccInputField_hintAsPreview, false)
            config.inputType = typedArray.getInt(R.styleable.NccInputField_android_inputType, TYPE_CLASS_TEXT)
            config.lines = typedArray.getInt(R.styleable.NccInputField_lines, 1)
            config.minLines = typedArray.getInt(R.styleable.NccInputField_minLines, 0)
            config.maxLines = typedArray.getInt(R.styleable.NccInputField_maxLines, 0)
            config.labelMaxLines = typedArray.getInt(R.styleable.NccInputField_labelMaxLines, 0)
            config.maxLength = typedArray.getInt(R.styleable.NccInputField_maxLength, -1)
            config.counterMaxLength = typedArray.getInt(R.styleable.NccInputField_counterMaxLength, -1)
            config.counterIgnoreSpaces = typedArray.getBoolean(R.styleable.NccInputField_counterIgnoreSpaces, false)
            // Reads the decimal-places attribute for decimal number types.
            if ((config.inputType and (TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)) == (TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL)) {
                val defaultDecimals = 2
                typedArray.getInt(R.styleable.NccInputField_formatDecimalPlaces, defaultDecimals)
            }
            typedArray.getString(R.styleable.NccInputField_formatParam)
            config.backgroundRes = typedArray.getResourceId(R.styleable.NccInputField_android_background, 0)
            hintText = typedArray.getString(R.styleable.NccInputField_hintText)
            rightTextButtonText = typedArray.getString(R.styleable.NccInputField_buttonText)
            rightButtonIconRes = typedArray.getResourceId(R.styleable.NccInputField_buttonIcon, 0)
            rightButtonIconDescriptionRes = typedArray.getResourceId(R.styleable.NccInputField_buttonIconContentDescription, 0)
        } catch (e: RuntimeException) {
            // A failed read leaves fields read before the failure with their values, leaves later
            // fields at their defaults, and sets the hint text to empty. The typed array is
            // recycled in every case.
            hintText = ""
        } finally {
            typedArray.recycle()
        }
    }

    companion object {
        /**
         * Exposes the shared no-error logic that errorLogic starts with.
         */
        val NO_ERROR_LOGIC: ErrorLogic = NoErrorLogic
    }
}
