/*
 * Scales height by screen density onto the highlight and the WebView height; for example, 100 at
 * density 2.5 gives 250.
 */
package app.productcard

internal class HighlightResizeTask(
    internal val holder: HighlightWebHolder,
    private val height: Float,
) : Runnable {
    override fun run() {
        holder.productHighlight.height = (height * holder.activity.resources
            .displayMetrics.density).toInt()
        holder.webView.layoutParams.height = holder.productHighlight.height
    }

}
