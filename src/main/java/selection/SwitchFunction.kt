/*
 * Runs one of three tasks chosen by kind, casting source to the type that task needs. Kind 0
 * computes the on-screen rectangle to use for a selection handle's overlay and returns Rect.Zero
 * whenever there is nothing to show. SwitchCollector kind 0 treats Rect.Zero as the signal to hide
 * the overlay. Kind 1 runs a traced "preload()" step for an app info provider. Any other kind maps
 * the telephony manager's current data network type to a string.
 */
package selection

import app.bridge2.ServiceComponents
import app.device.AppInfoProvider
import app.ui3.CardDetailsSection
import bounds.RectFactory
import device.info.TelephonyInfoCollector
import androidx.compose.ui.geometry.Rect
import geometry.OffsetResult
import app.logging3.ListPagingHelper
import app.compose.core.MultiSourceSupplier
import textlayout.LayoutUtils

class SwitchFunction(private val kind: Int, private val source: Any) : () -> Any? {
    override fun invoke(): Any? {

        when (this.kind) {
            0 -> {
                // Visible part of the cursor or selection area in root coordinates, or the empty bounds.
                val handle = this.source as SelectionHandle
                val collapsed = LayoutUtils.isCollapsed(handle.textSource.current().selection)
                var result = Rect.Zero
                // Bounds are computed only in two cases: Cursor mode with a collapsed selection,
                // or Selection mode with a non-collapsed one. In either case no handle may be
                // dragging, and usesTouchInput, which trackInputType keeps up to date, must be
                // true. Every other case returns Rect.Zero.
                if ((collapsed && handle.currentMode() == DriverFilePathsProvider.Cursor ||
                        !collapsed && handle.currentMode() == DriverFilePathsProvider.Selection) &&
                    handle.draggingHandle() == null && handle.usesTouchInput.value
                ) {
                    val coordinates = handle.coordinates()
                    val visibleBounds: Rect?
                    if (coordinates != null) {
                        visibleBounds = CardDetailsSection.boundsOf(coordinates)
                    } else {
                        visibleBounds = null
                    }
                    // If coordinates() returned null, visibleBounds is null and the result stays
                    // Rect.Zero.
                    if (visibleBounds != null) {
                        val rootCoordinates = handle.coordinates()
                        val origin: OffsetResult?
                        if (rootCoordinates != null) {
                            origin = OffsetResult(rootCoordinates.resolve(visibleBounds.topLeft()))
                        } else {
                            origin = null
                        }
                        // origin is unwrapped with !!, so this step needs coordinates() to return
                        // non-null again, as it did for visibleBounds.
                        val visibleRect = RectFactory.fromOffsetAndSize(origin!!.packedValue, visibleBounds.size())
                        val textState = handle.textSource.current()
                        val textCollapsed = LayoutUtils.isCollapsed(textState.selection)
                        var contentRect: Rect?
                        if (textCollapsed) {
                            val cursorBounds = handle.cursorBounds()
                            val cursorCoordinates = handle.coordinates()
                            contentRect = RectFactory.fromOffsetAndSize(
                                cursorCoordinates?.resolve(cursorBounds.topLeft()) ?: 0L,
                                cursorBounds.size()
                            )
                        } else {
                            // For a range, the resolved points from boundsFor(true) and
                            // boundsFor(false) supply the x extent and the bottom edge. A missing
                            // coordinates object makes that point 0L.
                            val startPosition = handle.coordinates()?.resolve(handle.boundsFor(true)) ?: 0L
                            val endPosition = handle.coordinates()?.resolve(handle.boundsFor(false)) ?: 0L
                            val startCoordinates = handle.coordinates()
                            val layoutState = handle.layoutState
                            val selection = textState.selection
                            // Offsets are packed as x in the high and y in the low 32 bits.
                            val startTop: Float
                            if (startCoordinates != null) {
                                // selection shr 32 takes the high half of the packed selection,
                                // and the mask on the end side takes the low half. The line top is
                                // packed with x = 0 and resolved, and only the low y half of the
                                // result is kept.
                                val top = layoutState.layoutResult()?.cursorBounds((selection shr 32).toInt())?.top ?: 0.0f
                                startTop = Float.fromBits(
                                    (startCoordinates.resolve(
                                        (top.toRawBits().toLong() and 0xffffffffL) or (0.0f.toRawBits().toLong() shl 32)
                                    ) and 0xffffffffL).toInt()
                                )
                            } else {
                                startTop = 0.0f
                            }
                            val endCoordinates = handle.coordinates()
                            val endTop: Float
                            if (endCoordinates != null) {
                                val top = layoutState.layoutResult()?.cursorBounds((selection and 0xffffffffL).toInt())?.top ?: 0.0f
                                endTop = Float.fromBits(
                                    (endCoordinates.resolve(
                                        (0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                                    ) and 0xffffffffL).toInt()
                                )
                            } else {
                                endTop = 0.0f
                            }

                            // The rectangle runs from the smaller to the larger handle x. The top
                            // is the higher of the two line tops and the bottom is the lower
                            // handle y. For example, handles at (40, 30) and (10, 50) with tops 12
                            // and 32 give Rect(10, 12, 40, 50).
                            val minX = minOf(Float.fromBits((startPosition shr 32).toInt()), Float.fromBits((endPosition shr 32).toInt()))
                            val maxX = maxOf(Float.fromBits((startPosition shr 32).toInt()), Float.fromBits((endPosition shr 32).toInt()))
                            val minY = minOf(startTop, endTop)
                            val maxY = maxOf(Float.fromBits((startPosition and 0xffffffffL).toInt()), Float.fromBits((endPosition and 0xffffffffL).toInt()))
                            contentRect = Rect(minX, minY, maxX, maxY)
                        }
                        // A content rectangle that misses the visible area is dropped, so
                        // Rect.Zero is returned. Otherwise only the part inside the visible area
                        // is kept.
                        if (!visibleRect.overlaps(contentRect)) {
                            contentRect = null
                        }
                        if (contentRect != null) {
                            result = contentRect.intersect(visibleRect)
                        }
                    }
                }
                return result
            }

            1 -> {
                val provider = this.source as AppInfoProvider
                // Runs the work under the "preload()" trace label and returns Unit whatever that
                // work produces.
                ListPagingHelper.runTraced(provider, "preload()", MultiSourceSupplier(5, provider))
                return Unit
            }

            else -> {
                val collector = this.source as TelephonyInfoCollector
                // Passes both the collector and the raw network type code, so the string depends
                // on what getNetworkTypeString does with that code.
                return TelephonyInfoCollector.getNetworkTypeString(
                    collector,
                    (collector.components as ServiceComponents).systemServices.getTelephonyManager().getDataNetworkType()
                )
            }
        }
    }
}
