// Top-level functions of app.utils.MiscUtils merged in by R8 from library internals, moved out because they compile
// only inside those libraries (their minified classes exist nowhere in the tree): Compose foundation / Material3 text
// selection and border helpers, OkHttp's TaskLogger, kotlinx-coroutines-play-services' Task.await and CameraX camera2's
// device quirks loader. No app code calls them (scheduling.TaskRunnerWorker, OkHttp's TaskRunner worker, is itself a
// library copy).
package app.utils

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.widget.EditText
import androidx.camera.camera2.internal.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.internal.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureNoResponseQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckQuirk
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.internal.compat.quirk.FlashTooSlowQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFlashNotFireQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk
import androidx.camera.camera2.internal.compat.quirk.IncorrectCaptureStateQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegCaptureDownsizingQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegHalCorruptImageQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraOutputConfigNullPointerQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraSurfaceCleanupQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.TemporalNoiseQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.listitems2.DradeVikListItem
import app.model.FeedbackForm
import app.model.Question
import app.state.EditKind
import app.state.SelectionAffinity
import app.state.TransformedText
import app.summary.SummaryKind
import appstate.ApplicationState
import border.BorderSpec
import camera.CameraInfo
import colormath.ColorMath
import executors.ExecutorHolder
import graphics.BorderStroke
import app.ui.color.Color2
import kotlinx.coroutines.suspendCancellableCoroutine
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import packing.PackedIntRange
import provider.InstitutionType
import scheduling.QueuedTask
import scheduling.TaskQueue
import scheduling.TaskRunner
import selection.SelectionFactory
import support.MessageFormatter
import support.QuirkSettingsSource
import com.google.android.gms.tasks.Task
import textrange.RangeChecks
import theme.ColorSchemeLocals
import theme.SelectionColors
import theme.SelectionLocals
import dradevik.DradeVik
import dradevik.DradeVik2
import java.util.Locale
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException


// MiscUtils.createSpec (Compose foundation's BorderStroke builder)
fun createSpec(width: Float, color: Long): BorderSpec {
    return BorderSpec(
        width,
        BorderStroke(color)
    )
}

// MiscUtils.logFormatted (OkHttp's TaskLogger log line, used only by the OkHttp TaskRunner copy scheduling.TaskRunnerWorker)
fun QueuedTask.logFormatted(queue: TaskQueue, v: String) {
    // The event text is padded to 22 characters so the task names line up. Longer text is not cut.
    TaskRunner.logger.fine("${queue.name} ${v.padEnd(22)}: ${name}")
}

// MiscUtils.awaitTask, renamed miscUtilsAwaitTask here so it does not clash with the one in TaskAwait.kt (kotlinx-coroutines-play-services' Task.await; app code uses app/utils/TaskAwait.kt, which delegates to the library)
/**
 * An already-finished task is answered at once, without registering a listener. Otherwise the
 * coroutine suspends until the listener fires on ExecutorHolder.executor.
 */
suspend fun <T> Task<T>.miscUtilsAwaitTask(): T {
    return if (this.isComplete) {
        // An exception is checked before cancellation, in both paths, so a task with an error
        // always rethrows that error.
        val e = exception
        if (e != null) {
            throw e
        } else if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        } else {
            result
        }
    } else {
        suspendCancellableCoroutine { cont ->
            this.addOnCompleteListener(ExecutorHolder.executor) { completed ->
                val error = completed.exception
                if (error == null) {
                    if (completed.isCanceled) {
                        // Cancelling the continuation makes the awaiting caller see a
                        // CancellationException.
                        cont.cancel()
                    } else {
                        cont.resume(completed.result)
                    }
                } else {
                    cont.resumeWithException(error)
                }
            }
        }
    }
}

// MiscUtils.mapOffsetToSelection (Compose foundation's text-field selection mapping over transformed text)
/**
 * Offsets and ranges are packed into a Long, with the first value in the high 32 bits and the
 * second in the low 32 bits. An offset of -1 returns otherOffset paired with -1 without consulting
 * the text mapping.
 */
fun mapOffsetToSelection(
    offset: Int,
    otherOffset: Int,
    transformedText: TransformedText
): Long {
    if (offset == -1) {
        // Packed pair: first value in the high 32 bits, -1 in the low 32 bits
        return (otherOffset.toLong() shl 32) or (0xffffffffL and -1L)
    }
    // The handle is the start handle only when it lies strictly after the other offset. Equal
    // offsets count as the end handle.
    val isStartHandle: Boolean = offset > otherOffset
    val layout = transformedText.mappingState?.value
    val offsetMapping = layout?.offsetMapping
    val b = if (offsetMapping != null) {
        offsetMapping.map(offset, false)
    } else {
        // With no offset mapping available, the offset is treated as a collapsed range,
        // offset..offset.
        PackedIntRange.packIntRange(offset, offset)
    }
    val originalRange = transformedText.mapOffset(b)
    val editKind = when {
        // The kind is chosen by whether the transformed range (b) and the original range are
        // collapsed. Collapsed in b but not in the original is Insertion. Not collapsed in b but
        // collapsed in the original falls through to Deletion.
        RangeChecks.isCollapsed(b) && RangeChecks.isCollapsed(originalRange) -> EditKind.Untransformed
        !RangeChecks.isCollapsed(b) && !RangeChecks.isCollapsed(originalRange) -> EditKind.Replacement
        RangeChecks.isCollapsed(b) && !RangeChecks.isCollapsed(originalRange) -> EditKind.Insertion
        else -> EditKind.Deletion
    }
    val result: Long
    when (editKind) {
        EditKind.Untransformed -> {
            result = SelectionFactory.create(
                offset, if (isStartHandle) {
                    SelectionAffinity.Start
                } else {
                    SelectionAffinity.End
                }
            )
        }

        EditKind.Insertion -> {
            // For an insertion, a handle already on its own edge of the original range stays
            // there. Otherwise it is moved to the opposite edge with the matching affinity.
            return if (isStartHandle) {
                if (offset == (originalRange shr 32).toInt()) {
                    SelectionFactory.create(offset, SelectionAffinity.Start)
                } else {
                    SelectionFactory.create((originalRange and 0xffffffffL).toInt(), SelectionAffinity.End)
                }
            } else {
                if (offset == (originalRange and 0xffffffffL).toInt()) {
                    SelectionFactory.create(offset, SelectionAffinity.End)
                } else {
                    SelectionFactory.create((originalRange shr 32).toInt(), SelectionAffinity.Start)
                }
            }
        }

        EditKind.Deletion -> {
            // Deletion returns the packed pair with -1 in the low 32 bits, the same shape as the
            // offset == -1 case above.
            return (offset.toLong() shl 32) or (0xffffffffL and -1L)
        }

        EditKind.Replacement -> {
            // A start handle takes the original range's end, and an end handle takes its start,
            // each with the opposite affinity.
            if (isStartHandle) {
                val originalEnd = (originalRange and 0xffffffffL).toInt()
                result =
                    SelectionFactory.create(originalEnd, SelectionAffinity.Start)
            } else {
                val originalStart = (originalRange shr 32).toInt()
                result =
                    SelectionFactory.create(originalStart, SelectionAffinity.End)
            }
        }
    }
    return result
}

// MiscUtils.rememberSelectionColors (Compose Material3's text selection colours)
@Composable
fun rememberSelectionColors(
    primaryColor: Long = ColorSchemeLocals.colorScheme.current.primary(),
    handleColor: Long = Color2.withAlpha(0.6f, ColorSchemeLocals.colorScheme.current.onSecondaryContainer()),
    backgroundColor: Long = ColorSchemeLocals.colorScheme.current.surface()
): SelectionColors {
    val colorSchemeVar = ColorSchemeLocals.colorScheme
    val onSecondaryContainer = colorSchemeVar.current.onSecondaryContainer()
    val contentColorLocal = SelectionLocals.contentColor
    val contentColor = contentColorLocal.current.value
    if (colorSchemeVar.current.isLight()) {
        ColorMath.luminance(contentColor)
    } else {
        ColorMath.luminance(contentColor)
    }
    val handleColor2 = Color2.withAlpha(0.38f, onSecondaryContainer)
    val contentColor2 = contentColorLocal.current.value
    if (colorSchemeVar.current.isLight()) {
        ColorMath.luminance(contentColor2)
    } else {
        ColorMath.luminance(contentColor2)
    }
    val backgroundColor2 = Color2.withAlpha(0.38f, primaryColor)
    // The SelectionColors object is rebuilt only when one of these five colors changes. The
    // content color reads above are not keys.
    return remember(
        primaryColor,
        handleColor,
        backgroundColor,
        handleColor2,
        backgroundColor2
    ) {
        SelectionColors(
            backgroundColor,
            Color2.withAlpha(0.0f, backgroundColor),
            primaryColor,
            Color2.withAlpha(0.0f, primaryColor),
            handleColor2,
            Color2.withAlpha(0.0f, handleColor2),
            backgroundColor2,
            primaryColor,
            handleColor,
            handleColor2,
            backgroundColor2
        )
    }
}

// MiscUtils.formatDuration (OkHttp's TaskLogger duration format, used only by scheduling.TaskRunnerWorker)
fun Long.formatDuration(): String {
    // Rounds half away from zero: 500 is added for positive values and subtracted for negative
    // ones before the integer division, which truncates toward zero. Examples: 1_499 ns gives
    // (1_499 + 500) / 1_000 = 1 µs, and -1_500 ns gives (-1_500 - 500) / 1_000 = -2 µs. Zero lands
    // in the third branch: (0 - 500) / 1_000 truncates to 0 µs.
    val formatted = if (this <= -999500000L)
        // The bounds sit at 999_500 rather than 1_000_000 so that a value that would round up to
        // 1000 of a unit moves to the next unit instead. For example, 999_499 ns gives 999 µs, but
        // 999_500 ns gives (999_500 + 500_000) / 1_000_000 = 1 ms.
        MessageFormatter.appendUnit(StringBuilder(), (this - 500000000) / 1000000000, " s ").toString()
    else if (this <= -999500L)
        MessageFormatter.appendUnit(StringBuilder(), (this - 500000) / 1000000, " ms").toString()
    else if (this <= 0L)
        MessageFormatter.appendUnit(StringBuilder(), (this - 500) / 1000, " µs").toString()
    else if (this < 999500L)
        MessageFormatter.appendUnit(StringBuilder(), (this + 500) / 1000, " µs").toString()
    else if (this < 999500000L)
        MessageFormatter.appendUnit(StringBuilder(), (this + 500000) / 1000000, " ms").toString()
    else
        MessageFormatter.appendUnit(StringBuilder(), (this + 500000000) / 1000000000, " s ").toString()
    // Every unit label is three characters (" s ", " ms", " µs"), and the result is right-aligned
    // to at least six characters so durations line up in a column. Longer results are not cut.
    return String.format("%6s", formatted)
}

// MiscUtils.collectDeviceQuirks (CameraX camera2's DeviceQuirksLoader)
/**
 * Each check works out whether this device matches and passes that boolean to quirkSettings, which
 * gives the final answer. Quirks are added in the order the checks appear.
 */
fun collectDeviceQuirks(
    cameraInfoInternal: CameraInfo
): ApplicationState {
    val quirkSettings = try {
        // get() blocks the calling thread until the settings are available. Both failure types are
        // rethrown as AssertionError.
        QuirkSettingsSource.stateObservable.fetch().get()
    } catch (e: ExecutionException) {
        throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
    } catch (e: InterruptedException) {
        throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
    }
    val result = ArrayList<Any>()
    val supportedHardwareLevel2 =
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY. A null level counts as no match.
    if (quirkSettings.isQuirkEnabled(
            AeFpsRangeLegacyQuirk::class.java,
            supportedHardwareLevel2 != null && supportedHardwareLevel2 == 2
        )
    ) {
        result.add(AeFpsRangeLegacyQuirk(cameraInfoInternal))
    }
    val supportedHardwareLevel3 =
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    if (quirkSettings.isQuirkEnabled(AspectRatioLegacyApi21Quirk::class.java, false)) {
        result.add(AspectRatioLegacyApi21Quirk())
    }
    // Model and device lists are compared after case conversion with Locale.US, so the result does
    // not depend on the user's locale. Each list must be stored in the case used here: lower for
    // some checks, upper for others.
    if (quirkSettings.isQuirkEnabled(
            JpegHalCorruptImageQuirk::class.java,
            JpegHalCorruptImageQuirk.a.contains(Build.DEVICE.lowercase(Locale.US))
        )
    ) {
        result.add(JpegHalCorruptImageQuirk())
    }
    // LENS_FACING 0 is the front camera and 1 is the back camera.
    if (quirkSettings.isQuirkEnabled(
            JpegCaptureDownsizingQuirk::class.java,
            JpegCaptureDownsizingQuirk.a.contains(Build.MODEL.lowercase(Locale.US)) && cameraInfoInternal.characteristic(
                CameraCharacteristics.LENS_FACING
            ) == 0
        )
    ) {
        result.add(JpegCaptureDownsizingQuirk())
    }
    val supportedHardwareLevel4 =
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    if (quirkSettings.isQuirkEnabled(
            CamcorderProfileResolutionQuirk::class.java,
            supportedHardwareLevel4 != null && supportedHardwareLevel4 == 2
        )
    ) {
        result.add(CamcorderProfileResolutionQuirk(cameraInfoInternal))
    }
    val contains = ("samsungexynos7420".equals(Build.HARDWARE, ignoreCase = true) || "universal7420".equals(
        Build.HARDWARE, ignoreCase = true
    )) && cameraInfoInternal.characteristic(CameraCharacteristics.LENS_FACING) == 1
    if (quirkSettings.isQuirkEnabled(CaptureNoResponseQuirk::class.java, contains)) {
        result.add(CaptureNoResponseQuirk())
    }
    val supportedHardwareLevel5 =
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    if (quirkSettings.isQuirkEnabled(
            LegacyCameraOutputConfigNullPointerQuirk::class.java,
            supportedHardwareLevel5 != null && supportedHardwareLevel5 == 2
        )
    ) {
        result.add(LegacyCameraOutputConfigNullPointerQuirk())
    }
    // The hardware level is only read on API levels below Q
    val supportedHardwareLevel6 = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    } else {
        null
    }
    // From API level Q onward, the level is null here, so this check passes false.
    if (quirkSettings.isQuirkEnabled(
            LegacyCameraSurfaceCleanupQuirk::class.java,
            supportedHardwareLevel6 != null && supportedHardwareLevel6 == 2
        )
    ) {
        result.add(LegacyCameraSurfaceCleanupQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            ImageCaptureWashedOutImageQuirk::class.java,
            ImageCaptureWashedOutImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) && cameraInfoInternal.characteristic(
                CameraCharacteristics.LENS_FACING
            ) == 1
        )
    ) {
        result.add(ImageCaptureWashedOutImageQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            CameraNoResponseWhenEnablingFlashQuirk::class.java,
            CameraNoResponseWhenEnablingFlashQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) && cameraInfoInternal.characteristic(
                CameraCharacteristics.LENS_FACING
            ) == 1
        )
    ) {
        result.add(CameraNoResponseWhenEnablingFlashQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            YuvImageOnePixelShiftQuirk::class.java,
            "motorola".equals(
                Build.BRAND,
                ignoreCase = true
            ) && "MotoG3".equals(Build.MODEL, ignoreCase = true) || "samsung".equals(
                Build.BRAND, ignoreCase = true
            ) && "SM-G532F".equals(
                Build.MODEL, ignoreCase = true
            ) || "samsung".equals(Build.BRAND, ignoreCase = true) && "SM-J700F".equals(
                Build.MODEL, ignoreCase = true
            ) || "samsung".equals(Build.BRAND, ignoreCase = true) && "SM-A920F".equals(
                Build.MODEL, ignoreCase = true
            ) || "samsung".equals(Build.BRAND, ignoreCase = true) && "SM-J415F".equals(
                Build.MODEL, ignoreCase = true
            ) || "xiaomi".equals(Build.BRAND, ignoreCase = true) && "Mi A1".equals(
                Build.MODEL, ignoreCase = true
            )
        )
    ) {
        result.add(YuvImageOnePixelShiftQuirk())
    }
    // The first matching model prefix decides
    var containQuirk = false
    run {
        // Models are matched by prefix. The first matching prefix ends the loop, and that camera's
        // lens facing alone decides the result.
        FlashTooSlowQuirk.a.forEach { model ->
            if (Build.MODEL.uppercase(Locale.US).startsWith(model)) {
                val lensFacing = cameraInfoInternal.characteristic(CameraCharacteristics.LENS_FACING)
                containQuirk = lensFacing == 1
                return@run
            }
        }
    }
    if (quirkSettings.isQuirkEnabled(FlashTooSlowQuirk::class.java, containQuirk)) {
        result.add(FlashTooSlowQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            AfRegionFlipHorizontallyQuirk::class.java,
            Build.BRAND.equals(
                "SAMSUNG",
                true
            ) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && cameraInfoInternal.characteristic(
                CameraCharacteristics.LENS_FACING
            ) == 0
        )
    ) {
        result.add(AfRegionFlipHorizontallyQuirk())
    }
    val supportedHardwareLevel7 =
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    if (quirkSettings.isQuirkEnabled(
            ConfigureSurfaceToSecondarySessionFailQuirk::class.java,
            supportedHardwareLevel7 != null && supportedHardwareLevel7 == 2
        )
    ) {
        result.add(ConfigureSurfaceToSecondarySessionFailQuirk())
    }
    val supportedHardwareLevel8 =
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    if (quirkSettings.isQuirkEnabled(
            PreviewOrientationIncorrectQuirk::class.java,
            supportedHardwareLevel8 != null && supportedHardwareLevel8 == 2
        )
    ) {
        result.add(PreviewOrientationIncorrectQuirk())
    }
    val supportedHardwareLevel9 =
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    if (quirkSettings.isQuirkEnabled(
            CaptureSessionStuckQuirk::class.java,
            supportedHardwareLevel9 != null && supportedHardwareLevel9 == 2
        )
    ) {
        result.add(CaptureSessionStuckQuirk())
    }
    // && binds tighter than ||, so a model in list a matches whatever the lens facing is. Only
    // list b also requires the front camera.
    if (quirkSettings.isQuirkEnabled(
            ImageCaptureFlashNotFireQuirk::class.java,
            ImageCaptureFlashNotFireQuirk.b.contains(Build.MODEL.lowercase(Locale.US)) && cameraInfoInternal.characteristic(
                CameraCharacteristics.LENS_FACING
            ) == 0 || ImageCaptureFlashNotFireQuirk.a.contains(
                Build.MODEL.lowercase(
                    Locale.US
                )
            )
        )
    ) {
        result.add(ImageCaptureFlashNotFireQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            ImageCaptureWithFlashUnderexposureQuirk::class.java,
            ImageCaptureWithFlashUnderexposureQuirk.a.contains(Build.MODEL.lowercase(Locale.US)) && cameraInfoInternal.characteristic(
                CameraCharacteristics.LENS_FACING
            ) == 1
        )
    ) {
        result.add(ImageCaptureWithFlashUnderexposureQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            ImageCaptureFailWithAutoFlashQuirk::class.java,
            ImageCaptureFailWithAutoFlashQuirk.a.contains(Build.MODEL.lowercase(Locale.US)) && cameraInfoInternal.characteristic(
                CameraCharacteristics.LENS_FACING
            ) == 0
        )
    ) {
        result.add(ImageCaptureFailWithAutoFlashQuirk())
    }
    val supportedHardwareLevel10 =
        cameraInfoInternal.characteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    if (quirkSettings.isQuirkEnabled(
            IncorrectCaptureStateQuirk::class.java,
            supportedHardwareLevel10 != null && supportedHardwareLevel10 == 2
        )
    ) {
        result.add(IncorrectCaptureStateQuirk())
    }
    // The first matching model decides
    var containQuirk2 = false
    run {
        // Unlike the prefix check above, this one needs an exact model match.
        TorchFlashRequiredFor3aUpdateQuirk.b.forEach { model ->
            if (Build.MODEL.uppercase(Locale.US) == model) {
                val lensFacing = cameraInfoInternal.characteristic(CameraCharacteristics.LENS_FACING)
                containQuirk2 = lensFacing == 0
                return@run
            }
        }
    }
    if (quirkSettings.isQuirkEnabled(TorchFlashRequiredFor3aUpdateQuirk::class.java, containQuirk2)) {
        result.add(TorchFlashRequiredFor3aUpdateQuirk(cameraInfoInternal))
    }
    if (quirkSettings.isQuirkEnabled(
            PreviewStretchWhenVideoCaptureIsBoundQuirk::class.java,
            "HUAWEI".equals(
                Build.MANUFACTURER,
                ignoreCase = true
            ) && "HUAWEI ALE-L04".equals(Build.MODEL, ignoreCase = true) || "Samsung".equals(
                Build.MANUFACTURER, ignoreCase = true
            ) && "sm-j320f".equals(
                Build.MODEL, ignoreCase = true
            ) || "Samsung".equals(Build.MANUFACTURER, ignoreCase = true) && "sm-j700f".equals(
                Build.MODEL, ignoreCase = true
            ) || "Samsung".equals(Build.MANUFACTURER, ignoreCase = true) && "sm-j111f".equals(
                Build.MODEL, ignoreCase = true
            ) || "OPPO".equals(Build.MANUFACTURER, ignoreCase = true) && "A37F".equals(
                Build.MODEL, ignoreCase = true
            ) || "Samsung".equals(Build.MANUFACTURER, ignoreCase = true) && "sm-j510fn".equals(
                Build.MODEL, ignoreCase = true
            )
        )
    ) {
        result.add(PreviewStretchWhenVideoCaptureIsBoundQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            PreviewDelayWhenVideoCaptureIsBoundQuirk::class.java,
            "Huawei".equals(Build.MANUFACTURER, ignoreCase = true)
        )
    ) {
        result.add(PreviewDelayWhenVideoCaptureIsBoundQuirk())
    }
    // The "pixel 4 xl" match applies only on API level Q exactly.
    if (quirkSettings.isQuirkEnabled(
            ImageCaptureFailedWhenVideoCaptureIsBoundQuirk::class.java,
            ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.e() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.f() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.i() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.g() || "pixel 4 xl".equals(
                Build.MODEL,
                ignoreCase = true
            ) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || "motorola".equals(Build.BRAND, ignoreCase = true) && "moto e13".equals(
                Build.MODEL, ignoreCase = true
            ) || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.h()
        )
    ) {
        result.add(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            TemporalNoiseQuirk::class.java,
            "Pixel 8".equals(Build.MODEL, ignoreCase = true) && cameraInfoInternal.characteristic(
                CameraCharacteristics.LENS_FACING
            ) == 0
        )
    ) {
        result.add(TemporalNoiseQuirk())
    }
    // The SDK_INT check comes first because Build.SOC_MANUFACTURER exists only from API level S.
    // Short-circuiting keeps older devices from reading it. A hardware name starting with "ums"
    // matches on any brand.
    if (quirkSettings.isQuirkEnabled(
            ImageCaptureFailedForVideoSnapshotQuirk::class.java,
            ImageCaptureFailedForVideoSnapshotQuirk.a.contains(Build.MODEL.lowercase(Locale.US)) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && "Spreadtrum".equals(
                Build.SOC_MANUFACTURER,
                ignoreCase = true
            ) || Build.HARDWARE.lowercase(Locale.US)
                .startsWith("ums") || "itel".equals(
                Build.BRAND, ignoreCase = true
            ) && Build.HARDWARE.lowercase(Locale.US)
                .startsWith("sp") || "HUAWEI".equals(
                Build.BRAND, ignoreCase = true
            ) && "FIG-LX1".equals(Build.MODEL, ignoreCase = true)
        )
    ) {
        result.add(ImageCaptureFailedForVideoSnapshotQuirk())
    }
    if (quirkSettings.isQuirkEnabled(
            AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk::class.java,
            "samsung".equals(
                Build.BRAND,
                ignoreCase = true
            ) && Build.MODEL.lowercase(Locale.US).startsWith("sm-m556")
        )
    ) {
        result.add(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk())
    }
    // Item type names are logged once the full list is built.
    val a = ApplicationState(result)
    ApplicationState.logItemTypeNames(a)
    return a
}

// MiscUtils.isPrintableKeyDown (Compose foundation's typed-key check)
fun KeyEvent.isPrintableKeyDown(): Boolean {
    // Only key-down events count. Keys without a character report unicode char 0, which is an ISO
    // control character, so they are excluded too.
    return (getAction() == KeyEvent.ACTION_DOWN) && !Character.isISOControl(this.getUnicodeChar())
}
