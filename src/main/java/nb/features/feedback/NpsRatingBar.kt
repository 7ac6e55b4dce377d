/*
 * Draws a row of numbered rounded cells from 0 to maxRating-1 and lets the user pick one by touch.
 * Attributes are read first, clamping the cell count, and then paints and one RectF per cell are
 * created. onMeasure sizes the cells to fit the width, and onDraw positions the rects and paints
 * them. Touch handling and the accessibility helper both hit-test those same rects. Assigning
 * rating redraws the view and notifies the listener; -1 means no cell is selected.
 */
package nb.features.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import com.cydalia.ncc.R as NccResources
import app.ui.util.DisplayUtils

/**
 * Net promoter score (NPS) rating bar.
 * Like rating bars, but the customer can rate based on numbers (0-10 by default).
 */
class NpsRatingBar : View {

    /**
     * Receives the value on every rating assignment, including -1 when a touch lands outside all
     * cells.
     */
    interface OnRatingChangeListener {
        fun onRatingChanged(rating: Int)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // readAttributes must run first, because initPaints allocates one rect per cell from
        // maxRating, which is still 0 before that.
        readAttributes(attrs)
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        initPaints()
    }

    /**
     * The setter notifies on every assignment, even an unchanged one, so a drag within one cell
     * calls the listener repeatedly.
     */
    var rating = -1
        set(value) {
            field = value
            invalidate()

            ratingChangeListener?.onRatingChanged(rating)
        }

    /**
     * Number of cells. The default of 11 yields labels 0 to 10.
     */
    var maxRating = 0
        private set
    /**
     * Upper bound in pixels on one cell plus its gap; onMeasure shrinks this when the row would
     * not fit.
     */
    private var buttonWidth = 0
    private var cellWidth = 0
    private var cellHeight = 0
    private var cellGap = 0
    private var ratingChangeListener: OnRatingChangeListener? = null

    /**
     * Filled with positions only in onDraw. Before the first draw all rects are empty, so no touch
     * or hover hits a cell.
     */
    private val buttonRects = arrayListOf<RectF>()
    private val accessHelper = NpsAccessibilityHelper()
    private val textBounds = Rect()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun initPaints() {
        ViewCompat.setAccessibilityDelegate(this, accessHelper)

        buttonWidth = resources.getDimensionPixelSize(R.dimen.nps_max_button_width)

        backgroundPaint.color = context.getColor(R.color.feedback_nps_button_background)
        backgroundPaint.style = Paint.Style.FILL

        borderPaint.color = context.getColor(R.color.feedback_nps_button_border)
        borderPaint.style = Paint.Style.STROKE

        selectedBackgroundPaint.color = context.getColor(R.color.feedback_nps_button_background_selected)
        selectedBackgroundPaint.style = Paint.Style.FILL

        textPaint.color = context.getColor(R.color.feedback_nps_text)
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = resources.getDimensionPixelSize(NccResources.dimen.ncc_textsize_large).toFloat()

        selectedTextPaint.color = context.getColor(R.color.feedback_nps_text_selected)
        selectedTextPaint.style = Paint.Style.FILL
        selectedTextPaint.textSize = resources.getDimensionPixelSize(NccResources.dimen.ncc_textsize_large).toFloat()

        // Only allocation happens here; the coordinates are set on each draw.
        repeat(maxRating) {
            buttonRects.add(RectF())
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val styledAttr = context.theme.obtainStyledAttributes(attrs, R.styleable.NpsRatingBar, 0, 0)
        maxRating = styledAttr.getInt(R.styleable.NpsRatingBar_scoreNumber, 11)
        // The configured count is clamped to 5..11. For example, 20 becomes 11 and 3 becomes 5.
        if (maxRating > 11) maxRating = 11 //TODO to constants
        if (maxRating < 5) maxRating = 5
        styledAttr.recycle()
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // Hover events go to the helper first so explore-by-touch can focus single cells; only
        // unhandled events reach the default handling.
        return if (accessHelper.dispatchHoverEvent(event)) true else super.dispatchHoverEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips drawing before layout, when the cell sizes are not yet meaningful.
        if (width == 0 || height == 0) {
            return
        }

        var posX = paddingStart.toFloat()
        val posY = paddingTop.toFloat()
        val cornerRadius = resources.getDimensionPixelSize(NccResources.dimen.ncc_padding_x_small).toFloat()

        repeat(maxRating) { index ->
            buttonRects[index].set(posX, posY, posX + cellWidth, posY + cellHeight)
            val paint = if (index == rating) selectedBackgroundPaint else backgroundPaint

            //draw cell background + border
            canvas.drawRoundRect(buttonRects[index], cornerRadius, cornerRadius, paint)
            canvas.drawRoundRect(buttonRects[index], cornerRadius, cornerRadius, borderPaint)

            //draw cell text
            val indexText = index.toString()
            textPaint.getTextBounds(indexText, 0, indexText.length, textBounds)
            val textLength = textPaint.measureText(indexText).toInt()
            val textHeight = textBounds.bottom - textBounds.top
            // Centres the text horizontally by its measured width and vertically by its glyph
            // bounds. With a 60 px tall cell and text 20 px tall, the baseline is posY + 30 + 10.
            val textX = posX + (cellWidth / 2f) - (textLength / 2f)
            val textY = posY + (cellHeight / 2f) + (textHeight / 2f)

            canvas.drawText(indexText, textX, textY, if (index == rating) selectedTextPaint else textPaint)

            // Advances by cell plus gap. The last cell's trailing gap is never added.
            posX += cellWidth + cellGap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unspecified width falls back to the screen width. Horizontal padding is subtracted in
        // every case.
        val measuredWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST,
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> DisplayUtils.getScreenWidth(context) //MeasureSpec.UNSPECIFIED
        } - paddingEnd - paddingStart

        val numButtons = maxRating
        var buttonWidthCalculated = buttonWidth

        // Example: 11 cells, a 48 px max and 440 px available. 528 exceeds 440, so each cell plus
        // its gap becomes 40; the gap is 40/11 = 3, the cell 37 and the height 46.
        if ((numButtons * buttonWidthCalculated) > measuredWidth) {
            buttonWidthCalculated = measuredWidth / numButtons
        }

        cellWidth = buttonWidthCalculated
        cellGap = buttonWidthCalculated / numButtons
        cellWidth = buttonWidthCalculated - cellGap
        cellHeight = (cellWidth * 1.25f).toInt()

        val h = cellHeight + paddingTop + paddingBottom
        // Height ignores heightMeasureSpec. Width is cells plus inner gaps, for example 37*11 +
        // 3*10 = 437 plus padding.
        val w = (cellWidth * numButtons) + (cellGap * (numButtons - 1)) + paddingStart + paddingEnd

        setMeasuredDimension(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                var index = -1
                // Cells do not overlap, so at most one rect matches; its value-equal index is
                // kept.
                buttonRects.forEach {
                    if (it.contains(x, y)) {
                        index = buttonRects.indexOf(it)
                        return@forEach
                    }
                }
                // A touch in a gap or outside the row sets -1, which clears the selection.
                rating = index
            }
            // Cancel leaves the rating unchanged and only re-notifies the listener with the
            // current value.
            MotionEvent.ACTION_CANCEL -> ratingChangeListener?.onRatingChanged(rating)

        }

        invalidate()

        // Consuming every event keeps the following move and up events coming to this view.
        return true
    }

    fun setOnRatingBarChangeListener(listener: OnRatingChangeListener?) {
        ratingChangeListener = listener
    }

    private inner class NpsAccessibilityHelper : ExploreByTouchHelper(this@NpsRatingBar) {

        /**
         * -1 is ExploreByTouchHelper's host id, so points between cells are reported as the bar
         * itself.
         */
        override fun getVirtualViewAt(x: Float, y: Float): Int {
            var result = -1
            buttonRects.forEach {
                if (it.contains(x, y)) {
                    result = buttonRects.indexOf(it)
                    return@forEach
                }
            }
            return result
        }

        /**
         * Virtual view ids equal the cell numbers 0..maxRating-1.
         */
        override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
            repeat(maxRating) {
                virtualViewIds.add(it)
            }
        }

        /**
         * No accessibility action is handled, so such clicks do not change the rating.
         */
        override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

        /**
         * Announces the cell's number as a button. Its bounds are the drawn rect rounded outward
         * to whole pixels.
         */
        override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
            node.className = Button::class.simpleName // copy the default TalkBack for android Button clicks
            node.contentDescription = virtualViewId.toString()
            val rect = buttonRects[virtualViewId]
            val boundsRect = Rect()
            rect.roundOut(boundsRect)
            node.setBoundsInParent(boundsRect)
        }
    }
}
