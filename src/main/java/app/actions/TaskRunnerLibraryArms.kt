// Arms of TaskRunner merged in by R8 from library internals (kind 11: androidx.navigation NavDeepLink's pathPattern lazy; kind 14: coil-svg's SvgDecoder on AndroidSVG), moved out because they compile only inside those libraries.
// Also its default arm: kotlinx.serialization's PolymorphicSerializer descriptor ("kotlinx.serialization.Polymorphic", open kind, with the holder's base class); no app code builds it.
package app.actions

import app.callbacks.StageLogger
import app.descriptor.DescriptorBuilders
import app.descriptor.ElementDescriptor
import app.descriptor.PolymorphicDescriptor
import app.descriptor.ScalarKinds
import polymorphic.PolymorphicHolder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import app.image.BitmapWrapper
import app.image.OptionReader
import decode.RenderResult
import decode.SizeCalculator
import image.result.OptionKey
import androidx.navigation.NavDeepLink as NavigationViewModel
import parse.CssParser
import parse.ParserHolder
import parse.SvgDocument
import parse.SvgParser
import svg.RenderKeys
import svg.RenderRequest
import svg.SvgRenderer
import ui.drawing.ColorFilterHolder
import kotlin.math.roundToInt

/** TaskRunner kind 11 (NavDeepLink pathPattern lazy). */
fun TaskRunner.taskRunnerArm11(): Any? {
                // A null pattern returns null. Otherwise a new case-insensitive Regex is compiled
                // on each call, and an invalid pattern throws PatternSyntaxException.
                val pattern = (target as NavigationViewModel).pattern ?: return  null
                return Regex(pattern, RegexOption.IGNORE_CASE)
}

/** TaskRunner kind 14 (coil-svg SvgDecoder decode body). */
fun TaskRunner.taskRunnerArm14(): Any? {
                val request = target as RenderRequest

                    val source = request.source
                    // use closes the source after parsing, also when parsing throws.
                    val document = source.open().use { buffered ->
                        SvgParser().parse(buffered.inputStream())
                    }
                    val colorFilter = ColorFilterHolder(document)
                    document.root ?: throw IllegalArgumentException("SVG document is empty")
                    val viewBox = document.root!!.viewBox
                    val rectF = viewBox?.let { box ->
                        RectF(box.x, box.y, box.right(), box.bottom())
                    }
                    val viewBoxFloat = rectF?.let {
                        floatArrayOf(it.left, it.top, it.right, it.bottom)
                    }
                    val nativeW: Float
                    val nativeH: Float
                    if (viewBoxFloat != null) {
                        // The native size comes from the viewBox; for example, a 0 0 24 24 box
                        // gives 24 x 24.
                        nativeW = viewBoxFloat[2] - viewBoxFloat[0]
                        nativeH = viewBoxFloat[3] - viewBoxFloat[1]
                    } else {
                        nativeW = if (document.root != null) {
                            document.documentBox().width
                        } else {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                        nativeH = if (document.root != null) {
                            document.documentBox().height
                        } else {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                    }
                    // A non-positive native dimension falls back to 512 for the size request.
                    val reqWidth = if (nativeW > 0.0f) nativeW.roundToInt() else 512
                    val reqHeight = if (nativeH > 0.0f) nativeH.roundToInt() else 512
                    val requestedSource = request.options
                    val slice =
                        OptionReader.readOption(requestedSource, OptionKey.boundingSize)
                    val fitMode = requestedSource.fitMode
                    val packedSize = SizeCalculator.calculate(
                        reqWidth,
                        reqHeight,
                        requestedSource.size,
                        fitMode,
                        slice
                    )
                    // Width is packed in the high 32 bits, height in the low 32 bits
                    val targetW = (packedSize shr 32).toInt()
                    // The mask keeps the low 32 bits; a packed (300 shl 32) or 200 gives 300 x
                    // 200.
                    val targetH = (packedSize and 4294967295L).toInt()
                    var finalW = targetW
                    var finalH = targetH
                    // Scaling needs both native dimensions positive; otherwise the calculated
                    // target size is used unchanged.
                    if (nativeW > 0.0f && nativeH > 0.0f) {
                        val scaleX = targetW / nativeW
                        val scaleY = targetH / nativeH
                        val scale: Float
                        // Example: a 24 x 12 native size with a 48 x 48 target gives scaleX 2 and
                        // scaleY 4. Ordinal 0 takes the max (96 x 48, covering the target);
                        // ordinal 1 takes the min (48 x 24, fitting inside it).
                        when (fitMode.ordinal) {
                            0 -> {
                                scale = Math.max(scaleX, scaleY)
                            }
                            1 -> {
                                scale = Math.min(scaleX, scaleY)
                            }
                            else -> {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                        // toInt truncates, so fractional results round down.
                        finalW = (nativeW * scale).toInt()
                        finalH = (nativeH * scale).toInt()
                        // Without a viewBox, a percentage width and height would not scale the
                        // content. A box spanning the native size lets the renderer map it onto
                        // finalW x finalH.
                        if (viewBoxFloat == null) {
                            val fullDocBox = floatArrayOf(0.0f, 0.0f, nativeW, nativeH)
                            val boxX = fullDocBox[0]
                            val boxY = fullDocBox[1]
                            val boxWidth = fullDocBox[2] - boxX
                            val boxHeight = fullDocBox[3] - boxY
                            document.root ?: throw IllegalArgumentException("SVG document is empty")
                            document.root!!.viewBox =
                                SvgDocument.Box(boxX, boxY, boxWidth, boxHeight)
                        }
                    }
                    if (document.root != null) {
                        // A 100% size makes the root fill the renderer's finalW x finalH viewport.
                        document.root!!.width = SvgParser.parseLength("100%")
                        if (document.root != null) {
                            document.root!!.height = SvgParser.parseLength("100%")
                            val renderOptionsCss =
                                OptionReader.readOption(requestedSource, RenderKeys.css)
                            // CSS from the render options is optional; when present, its parser
                            // replaces the holder's value.
                            if (renderOptionsCss != null) {
                                val customParser = ParserHolder()
                                val customCssParser = CssParser(CssParser.Mode.RenderOptions)
                                val inputBuffer = CssParser.Input(renderOptionsCss)
                                inputBuffer.rewind()
                                customParser.primaryParser = customCssParser.parse(inputBuffer)
                                colorFilter.value = customParser
                            }
                            val value = colorFilter.value as ParserHolder?
                            val svgRenderer =
                                SvgRenderer(document, value, finalW, finalH)
                            // ARGB_8888 keeps transparency at 4 bytes per pixel, about 1 MiB for
                            // 512 x 512. createBitmap throws IllegalArgumentException if either
                            // size truncated to 0.
                            val bitmap = Bitmap.createBitmap(
                                finalW,
                                finalH,
                                Bitmap.Config.ARGB_8888
                            )
                            svgRenderer.draw(Canvas(bitmap))
                            return RenderResult(BitmapWrapper(bitmap), true)
                        } else {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                    } else {
                        throw IllegalArgumentException("SVG document is empty")
                    }
}

/** TaskRunner's default arm (kotlinx.serialization PolymorphicSerializer descriptor). */
fun TaskRunner.taskRunnerArmPolymorphic(): Any? {
                // This builds an open polymorphic descriptor with a fixed serial name and no type
                // parameters, then pairs it with the holder's base class.
                val openKind = ScalarKinds.Open
                val typeParameters = arrayOf<ElementDescriptor>()
                val holder = target as PolymorphicHolder
                val descriptor = DescriptorBuilders.build(
                    "kotlinx.serialization.Polymorphic",
                    openKind,
                    typeParameters,
                    StageLogger(15, holder)
                )
                val baseClass = holder.baseClass
                return PolymorphicDescriptor(descriptor, baseClass)
}
