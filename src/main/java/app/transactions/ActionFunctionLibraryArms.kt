// Arms of ActionFunction merged in by R8 from coil3's internal code (BitmapFactoryDecoder), moved out because they compile only inside that library.
package app.transactions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import cr.E_2
import cr.w_2
import kotlin.math.roundToInt

/** ActionFunction kind 7 (coil3 BitmapFactoryDecoder decode body). */
fun ActionFunction.actionFunctionArm7(): Any? {
    return run {
                val options = BitmapFactory.Options()
                val a = receiver as b4.b_2
                val local = a.a.J0()

                val outHolder = b4.b_2.a_2(local)

                val desc = w_2.b(outHolder)

                // Decode the image bounds only to avoid allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(E_2.a(desc.j()), null, options)
                outHolder.b?.let { throw it }

                options.inJustDecodeBounds = false

                val transform = if (a.d.a(options.outMimeType))
                {
                    val exif = S2.a_2(b4.j_2(E_2.a(desc.j())))

                    val flipped = exif.d(1, "Orientation").let { it == 2 || it == 7 || it == 4 || it == 5 }

                    val degrees = when (exif.d(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    b4.i_2(degrees, flipped)
                } else {
                    b4.i_2.c
                }
                outHolder.b?.let { throw it }

                options.inMutable = false
                val engine = a.b
                val colorSpace = m4.h_2.c
                if (Y3.f_2.b(engine, colorSpace) != null) {
                    options.inPreferredColorSpace = Y3.f_2.b(engine, colorSpace)
                }
                options.inPremultiplied = Y3.f_2.b(engine, m4.h_2.d)
                var bitmapConfig: Bitmap.Config? = Y3.f_2.b(engine, m4.h_2.b)
                val rotation = transform.b
                val flip = transform.a

                // Disable hardware bitmaps to apply a transformation on the bitmap.
                if ((flip || rotation > 0) && (bitmapConfig == null || bitmapConfig == Bitmap.Config.HARDWARE)) {
                    bitmapConfig = Bitmap.Config.ARGB_8888
                }

                if (Y3.f_2.b(engine, m4.h_2.g) && bitmapConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    bitmapConfig = Bitmap.Config.RGB_565
                }

                options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 && bitmapConfig != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else bitmapConfig

                val outWidth = options.outWidth
                val outHeight = options.outHeight

                if (outWidth > 0 && outHeight > 0) {
                    val srcWidth = if (rotation == 90 || rotation == 270) outHeight else outWidth
                    val srcHeight = if (rotation == 90 || rotation == 270) outWidth else outHeight

                    val size = Y3.f_2.b(engine, m4.g_2.b)
                    val scaleMode = engine.c
                    val sampler = b4.g_2.a(srcWidth, srcHeight, engine.b, scaleMode, size)

                    // The target width and height are packed into one long.
                    val dstWidth = (sampler shr 32).toInt()
                    val dstHeight = (sampler and 0xffffffffL).toInt()

                    // Calculate the sample size.
                    val samplePowerOfTwo = Integer.highestOneBit(srcWidth / dstWidth)
                    val samplePowerOfTwo2 = Integer.highestOneBit(srcHeight / dstHeight)

                    val sampleSize = when (scaleMode.ordinal) {
                        0 -> minOf(samplePowerOfTwo, samplePowerOfTwo2)
                        1 -> maxOf(samplePowerOfTwo, samplePowerOfTwo2)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Set the sample size.
                    options.inSampleSize = sampleSize.coerceAtLeast(1)

                    // Calculate the rest of the scale from the sampled size to the target size.
                    val sampled = options.inSampleSize.toDouble()
                    val dstSampleSizeFactor = dstWidth / (srcWidth / sampled)
                    val dstSampleSizeFactor2 = dstHeight / (srcHeight / sampled)

                    var scale = when (scaleMode.ordinal) {
                        0 -> maxOf(dstSampleSizeFactor, dstSampleSizeFactor2)
                        1 -> minOf(dstSampleSizeFactor, dstSampleSizeFactor2)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (engine.d == n4.c_2.INEXACT) {
                        scale = scale.coerceAtMost(1.0)
                    }

                    val exact = scale == 1.0
                    options.inScaled = !exact
                    if (!exact) {
                        if (scale > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // Decode the bitmap.
                var bitmap = desc.use {
                    BitmapFactory.decodeStream(E_2.a(it), null, options)
                }
                outHolder.b?.let { throw it }
                checkNotNull(bitmap) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode " +
                            "the image data read from the image source (e.g. network, disk, or memory) " +
                            "as it's not encoded as a valid image format."
                }

                val context = engine.a
                bitmap.density = context.resources.displayMetrics.densityDpi

                if (flip || rotation > 0) {
                    val matrix = Matrix()
                    val cx = bitmap.width / 2f
                    val cy = bitmap.height / 2f

                    if (flip) {
                        matrix.postScale(-1f, 1f, cx, cy)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), cx, cy)
                    }

                    // Move the translation of the bounding box to (0, 0).
                    val mappedRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(mappedRect)

                    if (mappedRect.left != 0f || mappedRect.top != 0f) {
                        matrix.postTranslate(-mappedRect.left, -mappedRect.top)
                    }

                    val modifiableBitmap = if (rotation == 90 || rotation == 270) {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    // Apply the transformation.
                    Canvas(modifiableBitmap).drawBitmap(bitmap, matrix, b4.n_2.a)
                    bitmap.recycle()
                    bitmap = modifiableBitmap
                }

                val image = Y3.l_2.b(BitmapDrawable(context.resources, bitmap))
                b4.f_2(image, options.inSampleSize > 1 || options.inScaled)
    }
}
