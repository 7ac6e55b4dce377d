/*
 * Supplies images for Html-parsed text. getDrawable returns an empty ProxyDrawable at once and
 * starts a Coil load; when the load succeeds, the loaded image becomes the proxy's delegate and
 * the proxy gets its final bounds. Images wider than three quarters of the screen are turned into
 * a bitmap and scaled down with their aspect ratio kept, while narrower ones are used at intrinsic
 * size. If a load fails, onError does nothing, so the proxy keeps no delegate and draws nothing.
 */
package app.advisors.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.graphics.drawable.toDrawable
import app.app.di.injectLazy
import app.ui.util.DisplayUtils
import coil3.Image
import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.target.Target
import nb.common.networking.coil.NonAuthenticatingCoil

class HtmlImageGetter(private val context: Context) : Html.ImageGetter {
    /**
     * Kotlin's Lazy resolves the loader on the first access of value, inside getDrawable.
     */
    private val imageLoader: Lazy<ImageLoader> = injectLazy(ImageLoader::class.java, NonAuthenticatingCoil.create())

    override fun getDrawable(source: String): Drawable {
        val proxy = ProxyDrawable(context)

        // allowHardware(false) asks Coil for a software bitmap, which the code below reads and
        // rescales.
        imageLoader.value.enqueue(ImageRequest.Builder(context)
                .data(source)
                .allowHardware(false)
                .target(object : Target {
                    override fun onStart(placeholder: Image?) {}

                    override fun onSuccess(result: Image) {
                        val drawable = result.asDrawable(context.resources)
                        val intrinsicWidth = drawable.intrinsicWidth
                        val intrinsicHeight = drawable.intrinsicHeight
                        val context = proxy.context
                        val screenWidth = DisplayUtils.getScreenWidth(context)
                        val width = intrinsicWidth.toDouble()
                        val threeQuarterWidth = screenWidth * 0.75
                        // Example: on a 1080 px wide screen the limit is 810; a 1620x900 image
                        // gives shrinkRatio 2 and ends at 810x450.
                        if (width > threeQuarterWidth) {
                            val shrinkRatio = width / threeQuarterWidth
                            val shrunkImageWidth = width / shrinkRatio
                            val shrunkImageHeight = intrinsicHeight / shrinkRatio
                            val width = intrinsicWidth
                            val height = intrinsicHeight

                            // Before shrinking, the image becomes a bitmap at its intrinsic size.
                            // A BitmapDrawable's bitmap is reused, or rescaled when its size
                            // differs; any other drawable is drawn into a new ARGB_8888 bitmap.
                            val bitmap = if (drawable is BitmapDrawable) {
                                val bitmapDrawable = drawable as BitmapDrawable
                                if (bitmapDrawable.bitmap == null) {
                                    throw IllegalArgumentException("bitmap is null")
                                }
                                if (!(width == bitmapDrawable.bitmap.width && height == bitmapDrawable.bitmap.height)) {
                                    Bitmap.createScaledBitmap(bitmapDrawable.bitmap, width, height, true)
                                } else bitmapDrawable.bitmap
                            } else {
                                // The bounds are saved and restored because drawing at
                                // 0,0,width,height changes the drawable's own bounds.
                                val oldBounds = drawable.bounds
                                val left = oldBounds.left
                                val top = oldBounds.top
                                val right = oldBounds.right
                                val bottom = oldBounds.bottom

                                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                drawable.setBounds(0, 0, width, height)
                                val canvas = Canvas(bitmap)
                                drawable.draw(canvas)

                                // restore bounds
                                drawable.setBounds(left, top, right, bottom)

                                bitmap
                            }
                            // The shrunk sizes are truncated to Int, and filtering is off for this
                            // final scale.
                            val finalBitmap = Bitmap.createScaledBitmap(bitmap, shrunkImageWidth.toInt(), shrunkImageHeight.toInt(), false)
                            val drawableShrinkedByRatio: Drawable = finalBitmap.toDrawable(context.resources)
                            drawableShrinkedByRatio.setBounds(0, 0, shrunkImageWidth.toInt(), shrunkImageHeight.toInt())
                            // Setting the proxy's bounds gives the text layout the image's final
                            // size.
                            proxy.delegate = drawableShrinkedByRatio
                            proxy.setBounds(0, 0, shrunkImageWidth.toInt(), shrunkImageHeight.toInt())
                        } else {
                            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            proxy.delegate = drawable
                            proxy.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        }
                    }

                    override fun onError(error: Image?) {}

                })
                .build())

        return proxy
    }

    /**
     * Extends BitmapDrawable with a null bitmap so it can be returned before any image exists;
     * draw paints nothing until delegate is set.
     */
    class ProxyDrawable(val context: Context) : BitmapDrawable(context.resources, null as Bitmap?) {
        var delegate: Drawable? = null

        @SuppressLint("WrongCall")
        override fun draw(canvas: Canvas) {
            delegate?.draw(canvas)
        }
    }
}
