/*
 * Builds a slider view that wraps an AppCompatSeekBar inflated from one of two layouts. Each
 * constructor calls readAttributes before initViews, so sliderType already holds the XML value
 * when the layout is chosen. initViews keeps the layout's own progress drawable, and
 * updateProgressDrawable restores it when sliderType is 0. Any other value gets a rounded gradient
 * drawable built from array resources. The range, progress, enabled state and listener are
 * forwarded to the inner seek bar.
 */
package com.cydalia.ncc

import android.content.Context
import android.content.res.TypedArray
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.cydalia.ncc.internal.NccLinearLayout
import kotlin.math.roundToInt
import app.ui2.ProgressUpdater

class NccSlider: NccLinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(attrs)
        initViews()
    }

    var sliderType: Int = 0
        set(value) {
            field = value
            // The setter first runs inside readAttributes, before initViews assigns seekBar.
            // Reading the lateinit field then would throw, so the drawable update waits for
            // initViews.
            if (this::seekBar.isInitialized) {
                updateProgressDrawable()
            }
        }

    internal lateinit var seekBar: AppCompatSeekBar
    private lateinit var normalSeekBarProgressDrawable: Drawable

    private fun updateProgressDrawable() {
        if (sliderType == 0) {
            seekBar.progressDrawable = normalSeekBarProgressDrawable
        } else {
            var colors: IntArray
            var positions: FloatArray
            // The array is nullable so the finally block recycles it only if obtainTypedArray
            // returned.
            var array: TypedArray? = null
            try {
                colors = resources.getIntArray(R.array.ncc_slider_colors)

                array = resources.obtainTypedArray(R.array.ncc_slider_color_positions)
                positions = FloatArray(array.length())
                for (i in 0 until positions.size) {
                    positions[i] = array.getFloat(i, 0f)
                }
            } finally {
                array?.recycle()
            }
            // Both checks run on every non-zero update. Bad resources throw here rather than
            // building a drawable.
            if (colors.isEmpty() || positions.isEmpty()) {
                throw IllegalArgumentException("colors or positions empty")
            }
            if (colors.size != positions.size) {
                throw IllegalArgumentException("Position count does not match color count")
            }

            // This is 5dp rounded to whole pixels; for example, density 2.75 gives 13.75, which
            // rounds to 14px.
            val dp5 = (5 * context.resources.displayMetrics.density).roundToInt().toFloat()
            // There are eight entries because RoundRectShape takes an x and a y radius for each of
            // the four corners.
            val outerR = floatArrayOf(dp5, dp5, dp5, dp5, dp5, dp5, dp5, dp5)

            val shaderFactory = object : ShapeDrawable.ShaderFactory() {
                // resize receives the drawable's bounds, so the gradient runs diagonally from the
                // top-left to the bottom-right corner of the bar.
                override fun resize(width: Int, height: Int): Shader {
                    return LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
                            colors, positions, Shader.TileMode.REPEAT)
                }
            }
            // XOR blend filter; BlendMode is only available from API 29
            val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                // The filter colour 0 is fully transparent black.
                BlendModeColorFilter(0, BlendMode.XOR)
            } else {
                PorterDuffColorFilter(0, PorterDuff.Mode.XOR)
            }
            val newRect = PaintDrawable().apply {
                shape = RoundRectShape(outerR, null, null)
                setShaderFactory(shaderFactory)
                colorFilter = filter
            }

            seekBar.progressDrawable = newRect
        }
    }

    private fun initViews() {
        // The layout is picked once, at construction. Later sliderType changes only swap the
        // progress drawable and never re-inflate.
        inflate(context, if (sliderType == 1) {
            R.layout.ncc_slider_bold
        } else {
            R.layout.ncc_slider_regular
        }, this)
        seekBar = findViewById<AppCompatSeekBar>(R.id.seekbar).apply {
            // The original drawable is captured before updateProgressDrawable can replace it.
            normalSeekBarProgressDrawable = progressDrawable
        }
        updateProgressDrawable()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.NccSlider, 0, 0).apply {
            try {
                sliderType = getInt(R.styleable.NccSlider_sliderType, 0)
                getInt(R.styleable.NccSlider_gradientType, 0)
            } finally {
                recycle()
            }
        }
    }

    var max: Int
            get() = seekBar.max
            set(value) {
                seekBar.max = value
            }

    var min: Int
            get() = seekBar.min
            set(value) {seekBar.min = value}

    var progress: Int
        get() = seekBar.progress

        set(value) {
            // The value is posted as a ProgressUpdater to the seek bar's queue. A read of progress
            // right after this assignment can still return the old value.
            seekBar.post(ProgressUpdater(this, value))
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // This keeps the inner seek bar's enabled state matching the container's.
        seekBar.isEnabled = enabled
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        // Callbacks come from the inner seek bar, so their SeekBar argument is seekBar, not this
        // view.
        seekBar.setOnSeekBarChangeListener(listener)
    }
}
