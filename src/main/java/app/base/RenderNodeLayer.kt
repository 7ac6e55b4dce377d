/*
 * Wraps a platform RenderNode as a RenderLayer, forwarding transform, alpha, elevation, shadow,
 * outline and clipping settings straight to the node. Bounds are kept twice: in the
 * left/top/right/bottom fields, which the getters and width/height read, and in the node itself,
 * so setPosition and the offset methods update both. The first instance created runs a one-time
 * pass over the node's accessors in init. Content is recorded into the node by drawInto and drawn
 * onto a display-list canvas by drawOnCanvas.
 */
package app.base

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import app.graphics.CanvasSlot
import app.graphics.GraphicsPath

class RenderNodeLayer(view: AndroidComposeView) : RenderLayer {
    /**
     * needsInit is shared by every instance, so the init pass runs for the first layer
     * constructed; it is cleared only after the last call, so an exception partway through leaves
     * it set and the next instance repeats the pass.
     */
    companion object {
        @JvmField
        var needsInit = true
    }

    @JvmField
    val renderNode: RenderNode = RenderNode.create("Compose", view)

    /**
     * Copies of the node's edges; only setPosition and the two offset methods write them, and
     * width and height are computed from them without asking the node.
     */
    @JvmField
    var left = 0
    @JvmField
    var top = 0
    @JvmField
    var right = 0
    @JvmField
    var bottom = 0
    /**
     * Cached because getClipToBounds returns this field instead of reading the node; it starts
     * false and changes only through setClipToBounds.
     */
    @JvmField
    var clipToBounds = false

    init {
        // One-time pass that calls each RenderNode accessor once.
        if (needsInit) {
            // Most steps write a property back with its own current value, so the node keeps its
            // state; the exceptions set clip-to-bounds to false, zero the bounds, discard the
            // display list and set the layer type to none.
            @Suppress("DEPRECATION")
            renderNode.setScaleX(renderNode.scaleX)

            @Suppress("DEPRECATION")
            renderNode.setScaleY(renderNode.scaleY)

            @Suppress("DEPRECATION")
            renderNode.setTranslationX(renderNode.translationX)

            @Suppress("DEPRECATION")
            renderNode.setTranslationY(renderNode.translationY)

            @Suppress("DEPRECATION")
            renderNode.setElevation(renderNode.elevation)

            @Suppress("DEPRECATION")
            renderNode.setRotation(renderNode.rotation)

            @Suppress("DEPRECATION")
            renderNode.setRotationX(renderNode.rotationX)

            @Suppress("DEPRECATION")
            renderNode.setRotationY(renderNode.rotationY)

            @Suppress("DEPRECATION")
            renderNode.setCameraDistance(renderNode.cameraDistance)

            @Suppress("DEPRECATION")
            renderNode.setPivotX(renderNode.pivotX)

            @Suppress("DEPRECATION")
            renderNode.setPivotY(renderNode.pivotY)

            renderNode.setClipToOutline(renderNode.getClipToOutline())

            @Suppress("DEPRECATION")
            renderNode.setClipToBounds(false)

            @Suppress("DEPRECATION")
            renderNode.setAlpha(renderNode.alpha)

            @Suppress("DEPRECATION")
            renderNode.isValid

            @Suppress("DEPRECATION")
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)

            @Suppress("DEPRECATION")
            renderNode.offsetLeftAndRight(0)

            @Suppress("DEPRECATION")
            renderNode.offsetTopAndBottom(0)

            ShadowColorHelper.setAmbientShadowColor(
                renderNode, ShadowColorHelper.getAmbientShadowColor(
                    renderNode
                )
            )

            ShadowColorHelper.setSpotShadowColor(
                renderNode, ShadowColorHelper.getSpotShadowColor(
                    renderNode
                )
            )

            DisplayListHelper.discardDisplayList(
                renderNode
            )

            @Suppress("DEPRECATION")
            renderNode.setLayerType(View.LAYER_TYPE_NONE)

            @Suppress("DEPRECATION")
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())

            needsInit = false
        }
    }

    override fun setPivotX(r: Float) {
        @Suppress("DEPRECATION")
        renderNode.setPivotX(r)
    }

    override fun setPivotY(r: Float) {
        @Suppress("DEPRECATION")
        renderNode.setPivotY(r)
    }

    override fun setAlpha(alpha: Float) {
        @Suppress("DEPRECATION")
        renderNode.setAlpha(alpha)
    }

    override fun getAlpha(): Float {
        @Suppress("DEPRECATION")
        return renderNode.getAlpha()
    }

    override fun setScaleX(r: Float) {
        @Suppress("DEPRECATION")
        renderNode.setScaleX(r)
    }

    override fun setScaleY(r: Float) {
        @Suppress("DEPRECATION")
        renderNode.setScaleY(r)
    }

    override fun setTranslationY(r: Float) {
        @Suppress("DEPRECATION")
        renderNode.setTranslationY(r)
    }

    /**
     * Writes the field and the node together so that getClipToBounds, which reads only the field,
     * stays in step with the node.
     */
    override fun setClipToBounds(clipToBounds: Boolean) {
        this.clipToBounds = clipToBounds
        @Suppress("DEPRECATION")
        renderNode.setClipToBounds(clipToBounds)
    }

    override fun getClipToBounds(): Boolean {
        return clipToBounds
    }

    /**
     * The node receives the negated value, so a caller's 8 arrives as -8.
     */
    override fun setCameraDistance(distance: Float) {
        @Suppress("DEPRECATION")
        renderNode.setCameraDistance(-distance)
    }

    override fun getElevation(): Float {
        @Suppress("DEPRECATION")
        return renderNode.getElevation()
    }

    override fun setElevation(elevation: Float) {
        @Suppress("DEPRECATION")
        renderNode.setElevation(elevation)
    }

    override fun setSpotShadowColor(color: Int) {
        ShadowColorHelper
            .setSpotShadowColor(
                renderNode,
                color
            )
    }

    override fun setAmbientShadowColor(color: Int) {
        ShadowColorHelper
            .setAmbientShadowColor(
                renderNode,
                color
            )
    }

    override fun getTop(): Int {
        return top
    }

    override fun getLeft(): Int {
        return left
    }

    override fun getRight(): Int {
        return right
    }

    override fun getBottom(): Int {
        return bottom
    }

    override fun getMatrix(matrix: Matrix) {
        @Suppress("DEPRECATION")
        renderNode.getMatrix(matrix)
    }

    /**
     * Computed from the cached edges, e.g. left 10 and right 50 give width 40; a layer never
     * positioned reports 0.
     */
    override fun getWidth(): Int {
        return right - left
    }

    override fun getHeight(): Int {
        return bottom - top
    }

    override fun resetRotationX() {
        @Suppress("DEPRECATION")
        renderNode.setRotationX(0f)
    }

    override fun resetRotationY() {
        @Suppress("DEPRECATION")
        renderNode.setRotationY(0f)
    }

    override fun resetRotationZ() {
        @Suppress("DEPRECATION")
        renderNode.setRotation(0f)
    }

    override fun resetTranslationX() {
        @Suppress("DEPRECATION")
        renderNode.setTranslationX(0f)
    }

    /**
     * The fields are stored before forwarding, so they take the new edges even when the node's own
     * boolean result is false.
     */
    override fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        @Suppress("DEPRECATION")
        return renderNode.setLeftTopRightBottom(left, top, right, bottom)
    }

    override fun setClipToOutline(clipToOutline: Boolean) {
        renderNode.setClipToOutline(clipToOutline)
    }

    override fun isClipToOutline(): Boolean {
        return renderNode.getClipToOutline()
    }

    /**
     * Works only with a display-list canvas; any other Canvas fails the cast with
     * ClassCastException.
     */
    override fun drawOnCanvas(canvas: Canvas) {
        @Suppress("DEPRECATION")
        (canvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    /**
     * Moves both edges by the same offset so height is unchanged, e.g. top 20, bottom 80 and
     * offset 5 give 25 and 85; the node is shifted to match.
     */
    override fun offsetTopAndBottom(offset: Int) {
        top += offset
        bottom += offset
        @Suppress("DEPRECATION")
        renderNode.offsetTopAndBottom(offset)
    }

    override fun offsetLeftAndRight(offset: Int) {
        left += offset
        right += offset
        @Suppress("DEPRECATION")
        renderNode.offsetLeftAndRight(offset)
    }

    override fun isValid(): Boolean {
        @Suppress("DEPRECATION")
        return renderNode.isValid
    }

    override fun setOutline(path: Outline) {
        @Suppress("DEPRECATION")
        renderNode.setOutline(path)
    }

    override fun enableOverlappingRendering(): Boolean {
        @Suppress("DEPRECATION")
        return renderNode.setHasOverlappingRendering(true)
    }

    override fun enableLayer() {
        @Suppress("DEPRECATION")
        renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
        @Suppress("DEPRECATION")
        renderNode.setHasOverlappingRendering(true)
    }

    override fun discardDisplayList() {
        DisplayListHelper.discardDisplayList(renderNode)
    }

    override fun discard() {}

    /**
     * Records into the node at the layer's current width and height by swapping the scope canvas's
     * internal canvas for the node's recording canvas, so block draws through the usual wrapper.
     * The optional clip sits inside a save/restore pair so it does not outlast block. The previous
     * internal canvas is put back before end, which receives the same canvas that start returned.
     */
    override fun drawInto(scope: CanvasSlot, clip: GraphicsPath?, block: LayerHost.DrawBlock) {
        val user = renderNode.start(getWidth(), getHeight())
        val oldComposeCanvas = scope.canvas
        val oldInternalCanvas = oldComposeCanvas.internalCanvas
        oldComposeCanvas.internalCanvas = user as Canvas
        clip?.let {
            oldComposeCanvas.save()
            oldComposeCanvas.clipPath(it)
        }
        block.invoke(oldComposeCanvas)
        clip?.let { oldComposeCanvas.restore() }
        scope.canvas.internalCanvas = oldInternalCanvas
        renderNode.end(user)
    }
}
