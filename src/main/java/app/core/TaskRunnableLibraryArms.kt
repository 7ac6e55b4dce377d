// Arms of app.core.TaskRunnable merged in by R8 from libraries' internals, moved out verbatim because they
// compile only inside those libraries: kind 0 (the one-shot guard over the minified TimeValue, as
// CallbackRunnableLibraryArms kind 0), kind 1 (androidx.emoji2's FontRequestEmojiCompatConfig font loader),
// kind 2 (the video encoder's pending flush, EncoderState) and kind 4 (CameraX camera2's scheduled reopen of an
// OPENING camera). No app code builds kinds 0 to 2 or calls the (TimeValue, Bitmap) constructor; kind 4 is built
// only by app.calvafen.DispatchRunnable kind 4, CameraX's matching reopen arm.
package app.core

import android.graphics.Bitmap
import android.os.Trace
import app.camera3.CameraController
import app.encoder.EncoderState

//    /**
//     * The bitmap argument is ignored; this constructor always builds kind 0.
//     */
//    public constructor(timeValue: TimeValue, bitmap: Bitmap) : this(0, timeValue)

/** TaskRunnable kind 0; [target] is the runnable's target. */
fun taskRunnableArm0(kind: Int, target: Any?) {
        when (kind) {
            0 -> {
                val timeValue = target as TimeValue
                // Finishes before starting, the reverse of CallbackRunnable kind 0, and does not
                // throw.
                timeValue.finishOnce()
                timeValue.startOnce()
            }
        }
}

/** TaskRunnable kind 1; [target] is the runnable's target. */
fun taskRunnableArm1(kind: Int, target: Any?) {
        when (kind) {
            1 -> {
                val loader = target as androidx.emoji2.text.e_2.b_2
                // If the callback h is already cleared, loading is skipped entirely; the check
                // runs under lock d.
                synchronized(loader.d) {
                    if (loader.h == null) return
                }
                try {
                    val fontFamilyResult = loader.c()
                    val resultCode = fontFamilyResult.e
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any nonzero result code aborts the load; the catch below reports it through
                    // callback a.
                    if (resultCode != 0) throw RuntimeException("fetchFonts result is not OK. ($resultCode)")

                    val metadataList: P2.j_2
                    try {
                        // Trace sections nest and each is ended in its own finally, so begin and
                        // end calls stay balanced even when loading throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.a
                        val fontInfo = arrayOf(fontFamilyResult)
                        Trace.beginSection(A3.a_2.d("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            q2.h_2.a.b(context, fontInfo, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val byteBuffer = q2.n_2.d(loader.a, fontFamilyResult.a)
                        // Both the typeface and the font's byte buffer are required; either
                        // missing is reported as a failure.
                        if (byteBuffer == null || typeface == null) throw RuntimeException("Unable to open file.")

                        metadataList = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            P2.j_2(typeface, P2.i_2.a(byteBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under lock d; if it was cleared during loading,
                    // the result is dropped.
                    synchronized(loader.d) {
                        val metadataRepoLoaderCallback = loader.h
                        metadataRepoLoaderCallback?.b(metadataList)
                    }
                    // loader.b() runs on both the success and the failure path.
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        val metadataRepoLoaderCallback = loader.h
                        metadataRepoLoaderCallback?.a(e)
                    }
                    loader.b()
                }
            }
        }
}

/** TaskRunnable kind 2; [target] is the runnable's target. */
fun taskRunnableArm2(kind: Int, target: Any?) {
        when (kind) {
            2 -> {
                val encoderState = target as EncoderState
                // Work happens only while pending is set; pendingTask is cleared before the flush
                // and pending reset after, so a repeat run does nothing.
                if (encoderState.pending) {
                    encoderState.pendingTask = null
                    encoderState.flush()
                    encoderState.pending = false
                }
            }
        }
}

/** TaskRunnable kind 4; [target] is the runnable's target. */
fun taskRunnableArm4(kind: Int, target: Any?) {
        when (kind) {
            4 -> {
                val task = target as CameraController.Observer.ObserverTask
                val controller = task.observer.controller
                // Only an OPENING camera is moved to REOPENING and rescheduled; any other state
                // returns unchanged.
                if (controller.state != CameraController.CameraState.OPENING) {
                    controller.state.toString()
                    controller.toString()
                    return
                }
                controller.toString()
                controller.changeState(CameraController.CameraState.REOPENING)
                controller.handler.schedule()
            }
        }
}
