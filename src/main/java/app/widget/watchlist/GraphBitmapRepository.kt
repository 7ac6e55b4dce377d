/*
 * Renders intraday price curves for the watchlists that widgets show into day and night bitmaps
 * and caches them as files. buildBitmaps collects the selected list ids from the widget manager
 * and adds the first list. It scales each instrument's INTRADAY rates to 0..10 and calls drawGraph
 * twice per instrument. saveBitmaps then empties the graph_images cache directory and writes every
 * image, so the cache holds only the latest call's output.
 */
package app.widget.watchlist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.base.toWatchlistItems
import app.widget.NdmWidgetManager
import app.watchlist.model.Watchlist
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import kotlin.math.max
import nb.features.platformwidget.savings.R
import watchlist.widget.WatchlistWidgetConfiguration

class GraphBitmapRepository(private val context: Context, private val widgetManager: NdmWidgetManager) {
    /**
     * Day and night images for one instrument id; saveBitmaps skips a null image, though
     * buildBitmaps always supplies both.
     */
    data class BitmapContainer(val id: String, val dayMode: Bitmap?, val nightMode: Bitmap?)

    /**
     * Draws the points as a smooth line over a gradient-filled area, using each point's index as x
     * and its value as height, on a bitmap sized by the graph dimension resources.
     */
    private fun drawGraph(
        points: List<Float>,
        isDaymode: Boolean,
        todaysChangePct: BigDecimal?,
    ): Bitmap {

        /**
         * A null change counts as positive and gets the positive colours.
         */
        val isNegative = todaysChangePct != null && todaysChangePct < BigDecimal.ZERO
        val graphLineColor = when {
            (isNegative && isDaymode) -> R.color.savings_widget_graph_negative_day
            isNegative -> R.color.savings_widget_graph_negative_night
            isDaymode -> R.color.savings_widget_graph_positive_day
            else -> R.color.savings_widget_graph_positive_night
        }

        val graphWidth = context.resources.getDimension(R.dimen.savings_watchlist_widget_graph_width).toInt()
        val graphHeight = context.resources.getDimension(R.dimen.savings_watchlist_widget_graph_height).toInt()
        val padding = context.resources.getDimension(R.dimen.savings_watchlist_widget_graph_padding)
        /**
         * These are truncated distinct values. Scaled input that contains 0 and 10 gives the range
         * 0..10, which keeps the checks below passing.
         */
        val yValues = points.distinct().map { it.toInt() }
        val xValues = points.indices.toList()
        val graphColor65 = Color(context.getColor(graphLineColor))
        val graphColor35ToInt = Color(context.getColor(graphLineColor)).copy(alpha = 0.35f)
        val gradientEndColor = Color(context.getColor(com.cydalia.ncc.R.color.ncc_transparent))
        val graphLineStrokeWidth = context.resources.getDimension(R.dimen.savings_watchlist_widget_graph_line_width)

        check(points.size == xValues.size) { "Number of points indices must be equal to number of provided xValues" }
        check(points.min() >= yValues.min()) { "Points must be within range given by yValues.\npoints.min() = ${points.min()}, yValues.min() = ${yValues.min()}" }
        check(points.max() <= yValues.max()) { "Points must be within range given by yValues.\npoints.max() = ${points.max()}, yValues.max() = ${yValues.max()}" }

        val bitmap = Bitmap.createBitmap(graphWidth, graphHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        /**
         * Spreads the indices across the padded width, so the last point lands at graphWidth -
         * padding, where the fill path drops down.
         */
        val xScale = (graphWidth - 2 * padding) / (xValues.max() - xValues.min())
        val maxNumDecimals = yValues.max() - yValues.min()
        /**
         * max(1, …) keeps the divisor nonzero when every point is 0. For example, height 100,
         * padding 5 and range 10 give yScale 9, and a point of 5 maps to y = 100 - 45 - 5 = 50.
         * Larger values sit higher because canvas y grows downward.
         */
        val yScale = (graphHeight - 2 * padding) / max(1, maxNumDecimals)
        val screenPoints = points.indices.map { i ->
            PointF(
                xValues[i] * xScale + padding,
                graphHeight - points[i] * yScale - padding
            )
        }
        val controlPoints1 = mutableListOf<PointF>()
        val controlPoints2 = mutableListOf<PointF>()
        /**
         * Both control points sit at the segment's horizontal midpoint, one at each end's height,
         * so the curve leaves and reaches every point flat.
         */
        for (i in 1 until screenPoints.size) {
            controlPoints1.add(PointF((screenPoints[i].x + screenPoints[i - 1].x) / 2, screenPoints[i - 1].y))
            controlPoints2.add(PointF((screenPoints[i].x + screenPoints[i - 1].x) / 2, screenPoints[i].y))
        }
        val path = Path().apply {
            reset()
            moveTo(screenPoints.first().x, screenPoints.first().y)
            lineTo(screenPoints.first().x, screenPoints.first().y)

            for (i in 0 until screenPoints.size - 1) {
                cubicTo(
                    controlPoints1[i].x, controlPoints1[i].y,
                    controlPoints2[i].x, controlPoints2[i].y,
                    screenPoints[i + 1].x, screenPoints[i + 1].y,
                )
            }
        }
        /**
         * Copies the curve and closes it along the bottom padding line to enclose the area under
         * it.
         */
        val fillPath = Path(path).apply {
            lineTo(graphWidth - padding, graphHeight - padding)
            lineTo(padding, graphHeight - padding)
            close()
        }
        /**
         * The gradient runs from the bitmap's top down to the lowest curve point, fading from the
         * line colour at 35% alpha to the ncc_transparent colour. CLAMP keeps that end colour
         * below it.
         */
        val backgroundGradient = Paint().apply {
            shader = LinearGradient(0f, 0f, 0f, screenPoints.maxOf { it.y }, graphColor35ToInt.toArgb(), gradientEndColor.toArgb(), Shader.TileMode.CLAMP)
        }
        /**
         * The fill is drawn first so the stroke drawn next stays on top.
         */
        canvas.drawPath(fillPath, backgroundGradient)
        Paint().apply {
            strokeWidth = graphLineStrokeWidth
            style = Paint.Style.STROKE
            color = graphColor65.toArgb()
        }.also { strokePaint ->
            canvas.drawPath(path, strokePaint)
        }
        return bitmap
    }

    /** Caches the graph images of [watchlist] for the widgets, as [buildBitmaps] does. */
    suspend fun store(watchlist: List<Watchlist>) = buildBitmaps(watchlist)

    /**
     * Draws graphs only for lists that some widget selects, plus the first list, then replaces the
     * whole cache with the result.
     */
    suspend fun buildBitmaps(watchlist: List<Watchlist>) {
        val watchlistIds = widgetManager.getWidgetIds().mapNotNull { id ->
            val conf = widgetManager.getWatchlistConfiguration(id) { json, value ->
                json.decodeFromString(WatchlistWidgetConfiguration.serializer(), value)
            } as WatchlistWidgetConfiguration?
            conf?.selectedWatchlistId
        }.toMutableList()
        // The first list gets graphs even when no widget has picked it.
        watchlist.getOrNull(0)?.id?.also { watchlistIds.add(it) }

        // A list selected by several widgets still passes once. An instrument in two lists gets
        // two containers, and the later save overwrites the same files.
        val bitmaps = watchlist.filter { watchlistIds.contains(it.id) }
            .flatMap {
                // Only the first INTRADAY history is used, and units with a null rate are dropped.
                it.toWatchlistItems()
                    .mapNotNull { savingsItem ->
                        savingsItem.priceHistory
                            ?.firstOrNull { priceHistory -> priceHistory.period == "INTRADAY" }
                            ?.units
                            ?.mapNotNull { unit -> unit.rate?.toFloat() }
                            .orEmpty()
                            .let { prices ->
                                // Scale the prices to the range 0..10
                                val scaledPoints = if (prices.isEmpty()) {
                                    emptyList()
                                } else {
                                    val min = prices.minOrNull() ?: 0f
                                    val max = prices.maxOrNull() ?: 0f
                                    // Exact min and max map straight to 0 and 10, so equal prices
                                    // all become 0 and the division never sees a zero range. For
                                    // example, prices 100, 105 and 110 give 0, 5 and 10.
                                    prices.map { price ->
                                        if (price == min) 0f
                                        else if (price == max) 10f
                                        else {
                                            10f * ((price - min) / (max - min))
                                        }
                                    }
                                }
                                // An instrument without intraday rates gets no container, so its
                                // old images disappear when the cache is cleared.
                                if (scaledPoints.isNotEmpty()) {
                                    BitmapContainer(
                                        id = savingsItem.instrumentId,
                                        dayMode = drawGraph(points = scaledPoints, isDaymode = true, todaysChangePct = savingsItem.dailyChangePct),
                                        nightMode = drawGraph(points = scaledPoints, isDaymode = false, todaysChangePct = savingsItem.dailyChangePct),
                                    )
                                } else null
                            }
                    }
            }
        saveBitmaps(bitmaps)
    }

    /**
     * Day images end in _true and night images in _false.
     */
    private fun bitmapFile(dir: File, id: String, isDaymode: Boolean) = File(dir, "${id}_${isDaymode}.bmp")

    /**
     * Encodes to PNG in memory, then writes the bytes, replacing any file of that name; PNG is
     * lossless, so the quality 85 has no effect.
     */
    private suspend fun saveBitmap(dir: File, id: String, bitmap: Bitmap, isDaymode: Boolean) {
        val file = bitmapFile(dir, id, isDaymode)
        val os = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, os)
        file.writeBytes(os.toByteArray())
    }

    private suspend fun saveBitmaps(containers: List<BitmapContainer>) {
        // Files directly inside an existing directory are deleted first.
        val cachePathDir = File(context.cacheDir, "graph_images")
        if (!cachePathDir.exists()) cachePathDir.mkdirs()
        else cachePathDir.listFiles()?.forEach { it.delete() }
        containers.forEach { container ->
            container.dayMode?.also { saveBitmap(cachePathDir, container.id, it, true) }
            container.nightMode?.also { saveBitmap(cachePathDir, container.id, it, false) }
        }
    }
}
