/*
 * Wraps a measured layout as one line of items, passing width, height, alignment lines and
 * placement straight to the wrapped measurable while holding the line's start, sizes, gap and item
 * list. copyShifted moves the line by an amount along its axis. It first checks the new start
 * against the grid and the first and last items against the line limits. Then it rewrites each
 * movable item's packed offset in place and returns a new line over the same items list. Because
 * the items are shared, the receiver's items move as well.
 */
package app.ui.layout

import app.coroutine.TaskScope
import app.ui.callbacks.LayoutOffsets
import app.ui.geometry.LayoutAxis
import app.ui.modifier.LineModifier
import app.util.AlignmentMarker
import app.util.MeasuredLayout
import kotlin.math.min

class LayoutLine(
    @JvmField val textMeasurer: CardsUiState?,
    @JvmField val start: Int,
    @JvmField val hasLeadingOverflow: Boolean,
    @JvmField val spacing: Float,
    @JvmField val measurable: MeasuredLayout,
    @JvmField val scale: Float,
    @JvmField val isFinal: Boolean,
    @JvmField val textLayout: TaskScope,
    @JvmField val modifier: LineModifier,
    @JvmField val lineIndex: Int,
    @JvmField val measureBlock: Function1<Any, Any?>,
    @JvmField val items: List<TcpEntry>,
    @JvmField val maxSize: Int,
    @JvmField val endSize: Int,
    @JvmField val gap: Int,
    @JvmField val layoutDirection: LayoutAxis,
    @JvmField val paddingStart: Int,
    @JvmField val paddingEnd: Int
) : CardHeaderSection, MeasuredLayout {

    override val width: Int get() = measurable.width
    override val height: Int get() = measurable.height

    override fun getAlignmentLines(): Map<AlignmentMarker, Int> = measurable.getAlignmentLines()

    override fun applyPlacement() {
        measurable.applyPlacement()
    }

    override fun getPlacementBlock(): Function1<Any, Unit> = measurable.getPlacementBlock()

    /**
     * Returns null without changing anything when the line is final, empty, has no grid, would
     * start outside the grid, has a fixed first or last item, or is shifted too far for the limits
     * below; offsets change only after every check passes.
     */
    fun copyShifted(shiftAmount: Int, updateMaxIntrinsics: Boolean): LayoutLine? {
        if (isFinal || items.isEmpty()) return null
        val grid = textMeasurer ?: return null

        val targetStart = start - shiftAmount
        // Example: start 3 with shiftAmount 5 gives targetStart -2, which is below 0, so null is
        // returned.
        if (targetStart !in 0 until grid.sizeWithSpacing) return null

        val firstMeasurable = items.first()
        val lastMeasurable = items.last()

        if (firstMeasurable.isFixed || lastMeasurable.isFixed) return null

        val scaleFactor = layoutDirection
        val overflowLimit = maxSize
        val lineEnd = endSize
        // Example for a positive shift of 5: first item axis size 10 with maxSize 40 gives 30, and
        // last item axis size 30 with endSize 50 gives 20; the min is 20, which is above 5, so the
        // shift goes ahead. A shift equal to the limit is refused.
        if (shiftAmount < 0) {
            val maxNegativeShift = min(LayoutOffsets.axisSize(firstMeasurable, scaleFactor) + firstMeasurable.mainAxisSize - overflowLimit, LayoutOffsets.axisSize(lastMeasurable, scaleFactor) + lastMeasurable.mainAxisSize - lineEnd)
            if (maxNegativeShift <= -shiftAmount) return null
        } else {
            val maxPositiveShift = min(overflowLimit - LayoutOffsets.axisSize(firstMeasurable, scaleFactor), lineEnd - LayoutOffsets.axisSize(lastMeasurable, scaleFactor))
            if (maxPositiveShift <= shiftAmount) return null
        }

        // Offsets hold two ints: the first in the high 32 bits, the second in the low 32 bits.
        // Vertical items move along the second one, the others along the first one.
        for (item in items) {
            if (!item.isFixed) {
                val x = item.packedOffset
                if (item.isVertical) {
                    // Each half is masked back to 32 bits so a negative sum cannot spill its sign
                    // bits into the other half; for example, offsets 100 and 20 shifted by 5
                    // become 100 and 25.
                    item.packedOffset = ((x shr 32).toInt().toLong() shl 32) or (((x and 0xffffffffL).toInt() + shiftAmount).toLong() and 0xffffffffL)
                } else {
                    item.packedOffset = (((x shr 32).toInt() + shiftAmount).toLong() shl 32) or ((x and 0xffffffffL).toInt().toLong() and 0xffffffffL)
                }

                // When asked, the item's per-index entries found through its animator with the
                // item key get the same axis shift; indexes with no entry are skipped.
                if (updateMaxIntrinsics) {
                    val placeables = item.placeables
                    for (i in 0 until placeables.size) {
                        val placeable = item.animator.find(i, item.key)
                        if (placeable != null) {
                            val packed = placeable.packedOffset
                            placeable.packedOffset = ((if (item.isVertical) (packed shr 32).toInt() else (packed shr 32).toInt() + shiftAmount).toLong() shl 32) or
                                ((if (item.isVertical) (packed and 0xffffffffL).toInt() + shiftAmount else (packed and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
                        }
                    }
                }

            }
        }

        // Ends up true when the line already had leading overflow or the shift is positive; for
        // example, no overflow and a shift of -3 gives false.
        var shouldNotifyParent = hasLeadingOverflow
        if (!shouldNotifyParent && shiftAmount <= 0) {
            shouldNotifyParent = false
        } else {
            shouldNotifyParent = true
        }

        // The copy keeps every field except start, the overflow flag and spacing, which records
        // shiftAmount as a float.
        return LayoutLine(
            textMeasurer = textMeasurer,
            start = targetStart,
            hasLeadingOverflow = shouldNotifyParent,
            spacing = shiftAmount.toFloat(),
            measurable = measurable,
            scale = scale,
            isFinal = isFinal,
            textLayout = textLayout,
            modifier = modifier,
            lineIndex = lineIndex,
            measureBlock = measureBlock,
            items = items,
            maxSize = overflowLimit,
            endSize = lineEnd,
            gap = gap,
            layoutDirection = scaleFactor,
            paddingStart = paddingStart,
            paddingEnd = paddingEnd
        )
    }

    override fun getGap(): Int = gap

    override fun getPaddingEnd(): Int = endSize

    override fun getPaddingStart(): Int = paddingStart

    override fun getMaxSize(): Int = maxSize

    override fun getTextMeasurer(): LayoutAxis = layoutDirection

    override fun getItems(): List<TcpEntry> = items

    // Width in the high 32 bits, height in the low 32 bits.
    override fun getPackedSize(): Long = (measurable.width.toLong() shl 32) or (measurable.height.toLong() and 0xffffffffL)

    override fun getCrossAxisSize(): Int = paddingEnd

    override fun getNegatedMaxSize(): Int = -maxSize
}
